// Stand-in for the host's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider: not its real code.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer may use while it is made; the stand-in has nothing in it. */
    class Context {
    }
}
