// Stand-in for the host's net.minecraftforge.registries.ForgeRegistry: not its real code.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> values = Collections.synchronizedMap(new LinkedHashMap<>());

    public ForgeRegistry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation id, T value) {
        values.put(id, value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(values.keySet());
    }

    /**
     * Unknown ids give null here; Forge's defaulted registries, such as blocks, give their default
     * value instead.
     */
    @Override
    public T getValue(ResourceLocation id) {
        return values.get(id);
    }
}
