/*
 * Menu for a throttle block entity; the buffer constructor resolves it from the sent position, and
 * the other constructor takes the entity as given.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.ThrottleBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class ThrottleMenu extends BlockEntityMenu<ThrottleBlockEntity> {
    public ThrottleMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, ThrottleBlockEntity.class));
    }

    public ThrottleMenu(int containerId, Inventory inventory, ThrottleBlockEntity blockEntity) {
        super(ModMenuTypes.THROTTLE.get(), containerId, inventory, blockEntity);
    }
}
