// Stand-in for the host's net.minecraft.world.level.block.Blocks: not its real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    // AIR
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    // LEVER
    public static final Block f_50164_ = new LeverBlock(BlockBehaviour.Properties.m_284310_());
    // REDSTONE_WIRE
    public static final Block f_50088_ = new RedStoneWireBlock(BlockBehaviour.Properties.m_284310_());

    private Blocks() {
    }
}
