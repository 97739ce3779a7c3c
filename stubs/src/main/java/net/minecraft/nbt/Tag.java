// Stand-in for the host's net.minecraft.nbt.Tag: not its real code.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
