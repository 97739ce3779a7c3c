// Stand-in for the host's net.createmod.ponder.api.scene.SceneBuildingUtil: not its real code.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final GridUtil grid = new GridUtil();
    private final SelectionUtil select = new SelectionUtil();
    private final VectorUtil vector = new VectorUtil();

    public GridUtil grid() {
        return grid;
    }

    public SelectionUtil select() {
        return select;
    }

    public VectorUtil vector() {
        return vector;
    }

    public static class GridUtil {
        public BlockPos at(int x, int y, int z) {
            return new BlockPos(x, y, z);
        }
    }

    public static class SelectionUtil {
        public Selection position(BlockPos pos) {
            return new Selection(List.of(pos));
        }

        /** Every position in the box between the two corners. */
        public Selection fromTo(BlockPos from, BlockPos to) {
            return fromTo(from.m_123341_(), from.m_123342_(), from.m_123343_(),
                    to.m_123341_(), to.m_123342_(), to.m_123343_());
        }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            List<BlockPos> positions = new ArrayList<>();
            for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                    for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                        positions.add(new BlockPos(x, y, z));
                    }
                }
            }
            return new Selection(positions);
        }
    }

    public static class VectorUtil {
        /** The centre of the block's face on that side. */
        public Vec3 blockSurface(BlockPos pos, Direction face) {
            Vec3 centre = centerOf(pos);
            return switch (face) {
                case DOWN -> centre.m_82520_(0, -0.5, 0);
                case UP -> centre.m_82520_(0, 0.5, 0);
                case NORTH -> centre.m_82520_(0, 0, -0.5);
                case SOUTH -> centre.m_82520_(0, 0, 0.5);
                case WEST -> centre.m_82520_(-0.5, 0, 0);
                case EAST -> centre.m_82520_(0.5, 0, 0);
            };
        }

        /** The centre of the block's top face. */
        public Vec3 topOf(BlockPos pos) {
            return blockSurface(pos, Direction.UP);
        }

        public Vec3 centerOf(BlockPos pos) {
            return Vec3.m_82512_(pos);
        }
    }
}
