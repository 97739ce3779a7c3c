// Stand-in for the host's net.minecraft.world.level.block.LeverBlock: not its real code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Using this lever does nothing here, because it keeps the inherited use that passes, while
 * Minecraft's lever flips POWERED.
 */
public class LeverBlock extends Block {
    // FACE
    public static final EnumProperty<AttachFace> f_53179_ =
            new EnumProperty<>("face", List.of(AttachFace.FLOOR, AttachFace.WALL, AttachFace.CEILING));
    // FACING
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;
    // POWERED
    public static final BooleanProperty f_54622_ = BlockStateProperties.f_61448_;

    public LeverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_53179_, AttachFace.WALL)
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(f_54622_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_53179_, f_54117_, f_54622_);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    // 15 while POWERED
    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.m_61143_(f_54622_) ? 15 : 0;
    }
}
