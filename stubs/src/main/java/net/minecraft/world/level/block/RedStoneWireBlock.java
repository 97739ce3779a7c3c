// Stand-in for the host's net.minecraft.world.level.block.RedStoneWireBlock: not its real code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RedstoneSide;

/**
 * This wire never works out its own power or connections, so its state stays as set, while
 * Minecraft recalculates both when neighbours change.
 */
public class RedStoneWireBlock extends Block {
    // NORTH
    public static final EnumProperty<RedstoneSide> f_55496_ = side("north");
    // EAST
    public static final EnumProperty<RedstoneSide> f_55497_ = side("east");
    // SOUTH
    public static final EnumProperty<RedstoneSide> f_55498_ = side("south");
    // WEST
    public static final EnumProperty<RedstoneSide> f_55499_ = side("west");
    // POWER (0..15)
    public static final IntegerProperty f_55500_ = BlockStateProperties.f_61426_;

    public RedStoneWireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private static EnumProperty<RedstoneSide> side(String name) {
        return new EnumProperty<>(name, List.of(RedstoneSide.NONE, RedstoneSide.SIDE, RedstoneSide.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55496_, f_55497_, f_55498_, f_55499_, f_55500_);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    // its POWER
    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // POWER goes out in every direction here; Minecraft's wire gives none downward and none to
        // a side it does not connect to.
        return state.m_61143_(f_55500_);
    }
}
