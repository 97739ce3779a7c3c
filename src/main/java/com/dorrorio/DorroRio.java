/*
 * Runs when the mod is constructed. Each deferred register is bound to the mod event bus, so its
 * entries are created when registration fires. Channel messages are queued to register during
 * common setup, and the common config is registered. The client setup listener is added only on a
 * physical client.
 */
package com.dorrorio;

import com.dorrorio.block.ModBlocks;
import com.dorrorio.blockentity.ModBlockEntities;
import com.dorrorio.client.ClientSetup;
import com.dorrorio.item.ModCreativeTabs;
import com.dorrorio.item.ModItems;
import com.dorrorio.menu.ModMenuTypes;
import com.dorrorio.network.ModPackets;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The mod's entry point: hooks the registers to the mod bus, registers the channel messages and the
 * common config, and hands the client setup to the client.
 */
@Mod("dorrorio")
public class DorroRio {
    public DorroRio() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenuTypes.MENUS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        // enqueueWork runs ModPackets.register on the main thread after the parallel setup phase,
        // not on a loader worker thread.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModPackets::register));
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The check keeps client-only setup from being referenced on a dedicated server, where
        // client classes are absent.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(ClientSetup::init);
        }
    }
}
