/*
 * Client-only setup that, once the client setup event fires, binds eight mod menu types to the
 * screens that draw them, attaches one shared line renderer to ten block entity types, and adds
 * the mod's ponder plugin to the ponder index. All of this runs inside enqueueWork, so it executes
 * on the main client thread after the event rather than on a parallel loading thread. It reads
 * every RegistryObject with get(), so the menu type and block entity type registers must already
 * be filled.
 */
package com.dorrorio.client;

import com.dorrorio.blockentity.ModBlockEntities;
import com.dorrorio.menu.ModMenuTypes;
import com.dorrorio.ponder.DorroRioPonderPlugin;
import com.dorrorio.screen.CacheScreen;
import com.dorrorio.screen.ConnectorScreen;
import com.dorrorio.screen.DebugLogScreen;
import com.dorrorio.screen.FilterScreen;
import com.dorrorio.screen.JudgmentScreen;
import com.dorrorio.screen.RawVariableScreen;
import com.dorrorio.screen.SignalVariableScreen;
import com.dorrorio.screen.ThrottleScreen;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Static holder only; the private constructor keeps it from being instantiated.
 */
public final class ClientSetup {
    private ClientSetup() {
    }

    /**
     * Takes the client setup event and only queues work on it; nothing is registered until that
     * queued task runs.
     */
    public static void init(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Each lambda matches the screen constructor shape (menu, player inventory, title),
            // and a new screen is built every time a menu of that type opens on the client.
            MenuScreens.m_96206_(ModMenuTypes.RAW_VARIABLE.get(), (menu, inventory, title) -> new RawVariableScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.SIGNAL_VARIABLE.get(), (menu, inventory, title) -> new SignalVariableScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.FILTER.get(), (menu, inventory, title) -> new FilterScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.JUDGMENT.get(), (menu, inventory, title) -> new JudgmentScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.DEBUG_LOG.get(), (menu, inventory, title) -> new DebugLogScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.CACHE.get(), (menu, inventory, title) -> new CacheScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.THROTTLE.get(), (menu, inventory, title) -> new ThrottleScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.CONNECTOR.get(), (menu, inventory, title) -> new ConnectorScreen(menu, inventory, title));
            // NetworkNodeRenderer::new fits the provider shape because its constructor takes the
            // renderer context. One generic renderer serves all ten types, so it may only use
            // members common to WebCodeBlockEntity.
            BlockEntityRenderers.m_173590_(ModBlockEntities.RAW_VARIABLE.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.SIGNAL_VARIABLE.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.UPLOAD_NETWORK.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.DOWNLOAD_NETWORK.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.FILTER.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.DEBUG_LOG.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.CACHE.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.SPLITTER.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.THROTTLE.get(), NetworkNodeRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.REDSTONE_VALVE.get(), NetworkNodeRenderer::new);
            // The ponder plugin is added in the same queued task, after the screens and renderers.
            PonderIndex.addPlugin(new DorroRioPonderPlugin());
        });
    }
}
