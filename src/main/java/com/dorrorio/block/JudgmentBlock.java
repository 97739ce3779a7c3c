/*
 * Block side of the evaluator. It adds a POWER state, 0 by default, and reports that value as its
 * redstone signal on every side. It creates a JudgmentBlockEntity, which gets a ticker only in
 * server levels. The entity raises POWER on a match and counts it back down, so the block holds no
 * timer of its own and only reflects the state the entity writes.
 */
package com.dorrorio.block;

import com.dorrorio.blockentity.JudgmentBlockEntity;
import com.dorrorio.blockentity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A redstone source whose POWER the JudgmentBlockEntity sets on a match and counts back down on the
 * server.
 */
public class JudgmentBlock extends AbstractWebCodeBlock {
    public static final IntegerProperty POWER = BlockStateProperties.f_61426_;

    public JudgmentBlock() {
        m_49959_(m_49966_().m_61124_(POWER, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // The super call keeps the parent's properties. Without adding POWER here, the
        // constructor's default-state line would fail on a property the state does not have.
        builder.m_61104_(POWER);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        // True marks the block as a redstone source, so neighbours query the signal method below.
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.m_61143_(POWER);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new JudgmentBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker, so POWER is counted down only on the server, once per
        // server tick.
        return level.m_5776_() ? null : m_152132_(type, ModBlockEntities.JUDGMENT.get(), JudgmentBlockEntity::tick);
    }
}
