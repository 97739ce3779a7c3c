/*
 * Pairs the block with a SignalVariableBlockEntity and gives that entity a ticker only in server
 * levels, so its window counts down once per server tick and never on the client copy. Any block
 * entity type other than the registered SIGNAL_VARIABLE type gets no ticker from this method.
 */
package com.dorrorio.block;

import com.dorrorio.blockentity.ModBlockEntities;
import com.dorrorio.blockentity.SignalVariableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Creates a SignalVariableBlockEntity and ticks it on the server, where its window counts down.
 */
public class SignalVariableBlock extends AbstractWebCodeBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SignalVariableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.m_5776_() ? null : m_152132_(type, ModBlockEntities.SIGNAL_VARIABLE.get(), SignalVariableBlockEntity::tick);
    }
}
