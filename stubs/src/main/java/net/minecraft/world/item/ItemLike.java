// Stand-in for the host's net.minecraft.world.item.ItemLike: not its real code.
package net.minecraft.world.item;

public interface ItemLike {
    // asItem
    Item m_5456_();
}
