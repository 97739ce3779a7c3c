// Stand-in for the host's net.minecraft.world.MenuConstructor: not its real code.
package net.minecraft.world;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

@FunctionalInterface
public interface MenuConstructor {
    // createMenu
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);
}
