// Stand-in for the host's net.minecraft.world.item.ItemStack: not its real code.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * Null for the empty stack, where Minecraft gives the air item.
 */
public final class ItemStack {
    // EMPTY
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
    }

    // getItem (null for the empty stack)
    public Item m_41720_() {
        return item;
    }

    // isEmpty
    public boolean m_41619_() {
        // Only a null item is empty here; Minecraft also treats air or a count of zero as empty.
        return item == null;
    }

    // getOrCreateTagElement
    public CompoundTag m_41698_(String key) {
        if (tag == null) {
            tag = new CompoundTag();
        }
        if (tag.get(key) instanceof CompoundTag element) {
            return element;
        }
        CompoundTag element = new CompoundTag();
        tag.m_128365_(key, element);
        return element;
    }

    // getTagElement (null when absent)
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.get(key) instanceof CompoundTag element ? element : null;
    }

    // removeTagKey
    public void m_41749_(String key) {
        if (tag != null) {
            tag.remove(key);
            if (tag.isEmpty()) {
                tag = null;
            }
        }
    }

    // a copy with its own tag
    public ItemStack copy() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    @Override
    public String toString() {
        return m_41619_() ? "ItemStack[empty]" : "ItemStack[" + item + (tag == null ? "" : ", " + tag) + "]";
    }
}
