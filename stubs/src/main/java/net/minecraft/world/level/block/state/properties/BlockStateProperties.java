// Stand-in for the host's net.minecraft.world.level.block.state.properties.BlockStateProperties: not its real code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    // HORIZONTAL_FACING
    public static final DirectionProperty f_61374_ =
            new DirectionProperty("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    // POWERED
    public static final BooleanProperty f_61448_ = new BooleanProperty("powered");
    // POWER (0..15)
    public static final IntegerProperty f_61426_ = new IntegerProperty("power", 0, 15);

    private BlockStateProperties() {
    }
}
