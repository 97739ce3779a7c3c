// Stand-in for the host's net.minecraft.world.inventory.ContainerLevelAccess: not its real code.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * level() and pos() take the place of the host interface's evaluate and execute callbacks.
 */
public interface ContainerLevelAccess {
    Level level();

    BlockPos pos();

    // create
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        BlockPos place = pos.m_7949_();
        return new ContainerLevelAccess() {
            @Override
            public Level level() {
                return level;
            }

            @Override
            public BlockPos pos() {
                return place;
            }
        };
    }
}
