/*
 * Registers each of the mod's menu types in a deferred register under the "dorrorio" namespace.
 * Each type is made from the menu's buffer constructor, which builds the client copy when a menu
 * opens. The menu constructors read these entries back through get().
 */
package com.dorrorio.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {
    /**
     * Entries are created only when this register is processed, so calling get() on a field before
     * registration fails.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dorrorio");

    public static final RegistryObject<MenuType<RawVariableMenu>> RAW_VARIABLE = MENUS.register("raw_variable",
            () -> IForgeMenuType.create(RawVariableMenu::new));
    public static final RegistryObject<MenuType<SignalVariableMenu>> SIGNAL_VARIABLE = MENUS.register("signal_variable",
            () -> IForgeMenuType.create(SignalVariableMenu::new));
    public static final RegistryObject<MenuType<FilterMenu>> FILTER = MENUS.register("filter",
            () -> IForgeMenuType.create(FilterMenu::new));
    public static final RegistryObject<MenuType<JudgmentMenu>> JUDGMENT = MENUS.register("judgment",
            () -> IForgeMenuType.create(JudgmentMenu::new));
    public static final RegistryObject<MenuType<DebugLogMenu>> DEBUG_LOG = MENUS.register("debug_log",
            () -> IForgeMenuType.create(DebugLogMenu::new));
    public static final RegistryObject<MenuType<CacheMenu>> CACHE = MENUS.register("cache",
            () -> IForgeMenuType.create(CacheMenu::new));
    /**
     * The string ids become the registry names under the "dorrorio" namespace; renaming one
     * changes the menu type's id.
     */
    public static final RegistryObject<MenuType<ThrottleMenu>> THROTTLE = MENUS.register("throttle",
            () -> IForgeMenuType.create(ThrottleMenu::new));
    /**
     * Unlike the others, the connector's buffer carries a position, a face and a flag rather than
     * only a block entity position.
     */
    public static final RegistryObject<MenuType<ConnectorMenu>> CONNECTOR = MENUS.register("connector",
            () -> IForgeMenuType.create(ConnectorMenu::new));

    private ModMenuTypes() {
    }
}
