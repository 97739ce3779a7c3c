// Stand-in for the host's number and string tags: not its real code.
package net.minecraft.nbt;

// An immutable number, boolean-as-byte or string value.
record ValueTag(Object value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
