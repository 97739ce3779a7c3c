// Stand-in for the host's net.minecraft.world.level.block.Mirror: not its real code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    // getRotation: LEFT_RIGHT turns a north/south facing by 180, FRONT_BACK an east/west one
    public Rotation m_54846_(Direction direction) {
        boolean northSouth = direction == Direction.NORTH || direction == Direction.SOUTH;
        boolean eastWest = direction == Direction.EAST || direction == Direction.WEST;
        if (this == LEFT_RIGHT && northSouth || this == FRONT_BACK && eastWest) {
            return Rotation.CLOCKWISE_180;
        }
        return Rotation.NONE;
    }
}
