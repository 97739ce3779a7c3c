// Stand-in for the host's net.createmod.ponder.api.scene.Selection: not its real code.
package net.createmod.ponder.api.scene;

import java.util.List;

import net.minecraft.core.BlockPos;

/** A set of block positions in a scene. */
public final class Selection {
    private final List<BlockPos> positions;

    Selection(List<BlockPos> positions) {
        this.positions = List.copyOf(positions);
    }

    public List<BlockPos> positions() {
        return positions;
    }
}
