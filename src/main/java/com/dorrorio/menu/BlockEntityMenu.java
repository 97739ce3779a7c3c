/*
 * Base for menus bound to one of the mod's block entities: it holds the entity, finds it on the
 * client from a position read off the open packet, moves nothing on shift-click, and stays valid
 * while the base class check passes for the entity's block at that position.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.WebCodeBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class BlockEntityMenu<T extends WebCodeBlockEntity> extends AbstractContainerMenu {
    public final T blockEntity;
    private final ContainerLevelAccess access;

    protected BlockEntityMenu(MenuType<?> menuType, int containerId, Inventory inventory, T blockEntity) {
        super(menuType, containerId);
        this.blockEntity = blockEntity;
        this.access = ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_());
    }

    protected static <T extends WebCodeBlockEntity> T readBlockEntity(Inventory inventory, FriendlyByteBuf data, Class<T> type) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        // isInstance is also false for null, so a missing block entity or one of the wrong kind
        // both end in the exception below.
        if (type.isInstance(blockEntity)) {
            return (T) blockEntity;
        }
        throw new IllegalStateException("Unexpected block entity for menu: " + blockEntity);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returning the empty stack makes shift-click move nothing.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(this.access, player, this.blockEntity.m_58900_().m_60734_());
    }
}
