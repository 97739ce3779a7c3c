// Stand-in for the host's net.minecraftforge.registries.DeferredRegister: not its real code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    // the registers hooked to each bus, in the order they were hooked
    private static final Map<IEventBus, List<DeferredRegister<?>>> HOOKED = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, IForgeRegistry<T> registry, String modId) {
        this.key = key;
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry.getRegistryKey(), registry, modId);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modId) {
        return new DeferredRegister<>(key, null, modId);
    }

    /**
     * Duplicate names are both kept and late calls are accepted; Forge throws for a name used
     * twice and for entries added after its RegisterEvent.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    /**
     * Only records the register for registerAll; Forge instead adds a RegisterEvent listener to
     * the bus.
     */
    public void register(IEventBus bus) {
        synchronized (HOOKED) {
            HOOKED.computeIfAbsent(bus, ignored -> new ArrayList<>()).add(this);
        }
    }

    // in registration order
    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    // Runs the registers hooked to bus: blocks, items, block entity types, menu types, creative
    // tabs, then anything else.
    public static void registerAll(IEventBus bus) {
        List<DeferredRegister<?>> registers;
        synchronized (HOOKED) {
            registers = new ArrayList<>(HOOKED.getOrDefault(bus, List.of()));
        }
        List<ResourceKey<?>> order = List.of(
                ForgeRegistries.BLOCKS.getRegistryKey(),
                ForgeRegistries.ITEMS.getRegistryKey(),
                ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(),
                ForgeRegistries.MENU_TYPES.getRegistryKey(),
                Registries.f_279569_);
        registers.sort(Comparator.comparingInt(register -> {
            int index = order.indexOf(register.key);
            return index < 0 ? order.size() : index;
        }));
        for (DeferredRegister<?> register : registers) {
            register.run();
        }
    }

    private void run() {
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            object.set(value);
            // Key-only registers just fill the RegistryObject; Forge also puts the value into that
            // registry.
            if (registry != null) {
                registry.register(object.getId(), value);
            }
        });
    }
}
