// Stand-in for the host's net.minecraft.world.level.block.RenderShape: not its real code.
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL,
    INVISIBLE
}
