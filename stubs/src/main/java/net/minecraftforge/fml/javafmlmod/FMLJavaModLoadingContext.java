// Stand-in for the host's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: not its real code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    // the bus of the mod being loaded (set by ModLoader.load)
    public void setModEventBus(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }
}
