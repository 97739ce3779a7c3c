package com.dorrorio.block;

import com.dorrorio.blockentity.RawVariableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * On every neighbor change on the server side, this forwards to the RawVariableBlockEntity.
 * Repeated calls can arrive with no change in the signal.
 */
public class RawVariableBlock extends AbstractWebCodeBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RawVariableBlockEntity(pos, state);
    }
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos,
                        Block block, BlockPos fromPos, boolean isMoving) {
        if (level.m_5776_()) return;

        BlockEntity blockEntity = level.m_7702_(pos);

        if (blockEntity instanceof RawVariableBlockEntity rawVariable) {
            rawVariable.handleRedstoneUpdate();
        }
    }
}
