/*
 * Menu for a signal variable block entity, opened under the signal variable type; on the client
 * the entity comes from the position in the buffer and must be of this kind.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.SignalVariableBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class SignalVariableMenu extends BlockEntityMenu<SignalVariableBlockEntity> {
    public SignalVariableMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, SignalVariableBlockEntity.class));
    }

    public SignalVariableMenu(int containerId, Inventory inventory, SignalVariableBlockEntity blockEntity) {
        super(ModMenuTypes.SIGNAL_VARIABLE.get(), containerId, inventory, blockEntity);
    }
}
