/*
 * Menu for a raw variable block entity. The buffer constructor serves the client by reading a
 * position and checking the entity there; the other constructor wraps a given entity.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.RawVariableBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class RawVariableMenu extends BlockEntityMenu<RawVariableBlockEntity> {
    public RawVariableMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, RawVariableBlockEntity.class));
    }

    public RawVariableMenu(int containerId, Inventory inventory, RawVariableBlockEntity blockEntity) {
        super(ModMenuTypes.RAW_VARIABLE.get(), containerId, inventory, blockEntity);
    }
}
