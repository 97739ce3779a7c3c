/*
 * Declares the mod's single creative tab in the "dorrorio" namespace, titled by a translation key
 * and shown with a connector icon. It lists the connector and then the eleven block items in a
 * fixed order. Like any DeferredRegister, TABS only takes effect once it is registered on the mod
 * event bus.
 */
package com.dorrorio.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "dorrorio");

    /**
     * The icon is a supplier and the items are added in a callback, so ModItems entries are read
     * only when the tab is built, after items exist.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.dorrorio"))
            .m_257737_(() -> new ItemStack(ModItems.CONNECTOR.get()))
            .m_257501_((parameters, output) -> {
                // The order of these calls is the order the items appear in the tab.
                output.m_246326_(ModItems.CONNECTOR.get());
                output.m_246326_(ModItems.RAW_VARIABLE.get());
                output.m_246326_(ModItems.SIGNAL_VARIABLE.get());
                output.m_246326_(ModItems.UPLOAD_NETWORK.get());
                output.m_246326_(ModItems.DOWNLOAD_NETWORK.get());
                output.m_246326_(ModItems.FILTER.get());
                output.m_246326_(ModItems.JUDGMENT.get());
                output.m_246326_(ModItems.DEBUG_LOG.get());
                output.m_246326_(ModItems.CACHE.get());
                output.m_246326_(ModItems.SPLITTER.get());
                output.m_246326_(ModItems.THROTTLE.get());
                output.m_246326_(ModItems.REDSTONE_VALVE.get());
            })
            .m_257652_());

    /**
     * Holder for static fields only; never instantiated.
     */
    private ModCreativeTabs() {
    }
}
