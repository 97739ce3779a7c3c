/*
 * Menu for a judgment block entity; the buffer constructor fails with an exception unless a
 * judgment entity sits at the sent position.
 */
package com.dorrorio.menu;

import com.dorrorio.blockentity.JudgmentBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class JudgmentMenu extends BlockEntityMenu<JudgmentBlockEntity> {
    public JudgmentMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, readBlockEntity(inventory, data, JudgmentBlockEntity.class));
    }

    public JudgmentMenu(int containerId, Inventory inventory, JudgmentBlockEntity blockEntity) {
        super(ModMenuTypes.JUDGMENT.get(), containerId, inventory, blockEntity);
    }
}
