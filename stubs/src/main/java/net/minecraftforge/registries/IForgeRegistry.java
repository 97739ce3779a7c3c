// Stand-in for the host's net.minecraftforge.registries.IForgeRegistry: not its real code.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();

    void register(ResourceLocation id, T value);

    // the ids, in registration order
    Set<ResourceLocation> getKeys();

    T getValue(ResourceLocation id);
}
