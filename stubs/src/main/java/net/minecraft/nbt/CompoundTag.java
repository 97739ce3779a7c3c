// Stand-in for the host's net.minecraft.nbt.CompoundTag: not its real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, so getAllKeys and toString follow put order, which the
     * host's hash-based tag does not promise.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    // putInt
    public void m_128405_(String key, int value) {
        tags.put(key, new ValueTag(value));
    }

    // putString
    public void m_128359_(String key, String value) {
        tags.put(key, new ValueTag(value));
    }

    // putBoolean (kept as a byte)
    public void m_128379_(String key, boolean value) {
        tags.put(key, new ValueTag((byte) (value ? 1 : 0)));
    }

    // putLong
    public void m_128356_(String key, long value) {
        tags.put(key, new ValueTag(value));
    }

    // put
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    // getInt (0 when absent)
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    // getString ("" when absent)
    public String m_128461_(String key) {
        return tags.get(key) instanceof ValueTag value && value.value() instanceof String text ? text : "";
    }

    // getBoolean (false when absent)
    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    // getLong (0 when absent)
    public long m_128454_(String key) {
        return number(key).longValue();
    }

    // getList: the list of compounds under key, empty when absent or of another kind
    public ListTag m_128437_(String key, int type) {
        // Only a list of compounds (type 10) is ever returned, while the host's tag returns a list
        // of whatever element type matches; any other type gives a new empty list here.
        if (type == 10 && tags.get(key) instanceof ListTag list && list.allCompounds()) {
            return list;
        }
        return new ListTag();
    }

    // getCompound (empty when absent)
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    // contains
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    // getAllKeys
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    private Number number(String key) {
        if (tags.get(key) instanceof ValueTag value && value.value() instanceof Number number) {
            return number;
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // This is the map's own text, not the host's SNBT form.
        return tags.toString();
    }
}
