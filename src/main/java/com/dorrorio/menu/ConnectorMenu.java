/*
 * Menu with no block entity behind it: it carries a target position, the clicked face and a
 * disconnect flag, which the client reads from the open packet and accessors expose, and it stays
 * open while the player is near the target.
 */
package com.dorrorio.menu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ConnectorMenu extends AbstractContainerMenu {
    private final BlockPos targetPos;
    private final Direction clickedFace;
    private final boolean disconnectMode;

    public ConnectorMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        // Reads the position, then the face, then the flag, so whatever writes the open packet
        // must write them in this same order.
        this(containerId, inventory, data.m_130135_(), data.m_130066_(Direction.class), data.readBoolean());
    }

    public ConnectorMenu(int containerId, Inventory inventory, BlockPos targetPos, Direction clickedFace, boolean disconnectMode) {
        super(ModMenuTypes.CONNECTOR.get(), containerId);
        this.targetPos = targetPos;
        this.clickedFace = clickedFace;
        this.disconnectMode = disconnectMode;
    }

    public BlockPos targetPos() {
        return targetPos;
    }

    public Direction clickedFace() {
        return clickedFace;
    }

    public boolean disconnectMode() {
        return disconnectMode;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /**
     * For example, a player 5 blocks off the center on each axis is at 75, above 64, so the menu
     * closes even though no single axis reaches 8.
     */
    @Override
    public boolean m_6875_(Player player) {
        // Squared distance: the player must stay within 8 blocks of the target's center
        return player.m_20238_(Vec3.m_82512_(targetPos)) <= 64.0;
    }
}
