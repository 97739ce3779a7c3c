/*
 * Menu for a cache block entity. On the client, the buffer constructor looks up the entity at the
 * position read from the buffer; the other constructor takes the entity directly.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.CacheBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class CacheMenu extends BlockEntityMenu<CacheBlockEntity> {
    public CacheMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, CacheBlockEntity.class));
    }

    public CacheMenu(int containerId, Inventory inventory, CacheBlockEntity blockEntity) {
        super(ModMenuTypes.CACHE.get(), containerId, inventory, blockEntity);
    }
}
