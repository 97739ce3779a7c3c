// Stand-in for the host's net.minecraft.world.level.block.state.properties.RedstoneSide: not its real code.
package net.minecraft.world.level.block.state.properties;

public enum RedstoneSide {
    UP,
    SIDE,
    NONE
}
