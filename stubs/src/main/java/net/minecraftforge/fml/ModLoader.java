// Stand-in for the host's mod loading (the stand-in's own loader): not its real code.
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;

// Loads a @Mod class the way Forge does, once per JVM.
public final class ModLoader {
    private static final Set<Class<?>> LOADED = new HashSet<>();

    private ModLoader() {
    }

    public static synchronized void load(Class<?> modClass, Dist dist) {
        if (!LOADED.add(modClass)) {
            return;
        }
        FMLEnvironment.dist = dist;
        Language.load(modClass.getAnnotation(Mod.class).value());
        IEventBus bus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(bus);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod constructor failed: " + modClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        // Registers run directly here, not through the RegisterEvent that Forge posts on the mod
        // bus for each registry.
        DeferredRegister.registerAll(bus);
        bus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            bus.post(new FMLClientSetupEvent());
        }
    }
}
