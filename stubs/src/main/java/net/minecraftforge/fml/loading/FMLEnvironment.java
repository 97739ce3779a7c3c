// Stand-in for the host's net.minecraftforge.fml.loading.FMLEnvironment: not its real code.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    // the side this run plays (set by ModLoader.load)
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
