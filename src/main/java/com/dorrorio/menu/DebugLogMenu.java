/*
 * Menu for a debug log block entity; its buffer constructor resolves the entity from a position in
 * the open packet and throws if a different kind of block entity is found there.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.DebugLogBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class DebugLogMenu extends BlockEntityMenu<DebugLogBlockEntity> {
    public DebugLogMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, DebugLogBlockEntity.class));
    }

    public DebugLogMenu(int containerId, Inventory inventory, DebugLogBlockEntity blockEntity) {
        super(ModMenuTypes.DEBUG_LOG.get(), containerId, inventory, blockEntity);
    }
}
