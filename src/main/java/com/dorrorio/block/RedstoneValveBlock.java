/*
 * Adds a POWERED flag to the base block's state and keeps it equal to the level's signal check at
 * the block's position. The flag is set at placement and rechecked on each server-side neighbor
 * change. The state is rewritten only when the flag differs, so repeated neighbor updates with an
 * unchanged signal trigger no block change.
 */
package com.dorrorio.block;

import com.dorrorio.blockentity.RedstoneValveBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class RedstoneValveBlock extends AbstractWebCodeBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public RedstoneValveBlock() {
        // Builds on the default the base constructor left, so a new valve starts with FACING NORTH
        // and POWERED false.
        m_49959_(m_49966_().m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call keeps FACING in the state definition alongside POWERED.
        super.m_7926_(builder);
        builder.m_61104_(POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The base placement sets FACING first, and this adds the signal check at the placed
        // position.
        return super.m_5573_(context)
                .m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (level.m_5776_()) return;
        boolean hasSignal = level.m_276867_(pos);
        if (state.m_61143_(POWERED) != hasSignal) {
            level.m_7731_(pos, state.m_61124_(POWERED, hasSignal), 3);
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RedstoneValveBlockEntity(pos, state);
    }
}
