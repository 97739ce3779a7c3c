// Stand-in for the host's net.minecraft.nbt.ListTag: not its real code.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) {
        // Any mix of tag kinds is accepted here, while the host list keeps one element type and
        // refuses a tag of another.
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    // getCompound (empty when the element is not a compound)
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    boolean allCompounds() {
        return tags.stream().allMatch(tag -> tag instanceof CompoundTag);
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.tags.add(tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag list && list.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
