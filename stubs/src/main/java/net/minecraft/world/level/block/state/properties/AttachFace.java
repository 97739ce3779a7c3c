// Stand-in for the host's net.minecraft.world.level.block.state.properties.AttachFace: not its real code.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace {
    FLOOR,
    WALL,
    CEILING
}
