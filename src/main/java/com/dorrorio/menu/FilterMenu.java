/*
 * Menu for a filter block entity, built on the client from a position in the buffer or directly
 * from the entity, under the filter menu type.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.FilterBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class FilterMenu extends BlockEntityMenu<FilterBlockEntity> {
    public FilterMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, FilterBlockEntity.class));
    }

    public FilterMenu(int containerId, Inventory inventory, FilterBlockEntity blockEntity) {
        super(ModMenuTypes.FILTER.get(), containerId, inventory, blockEntity);
    }
}
