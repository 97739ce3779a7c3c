// Stand-in for the host's net.minecraftforge.registries.ForgeRegistries: not its real code.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    /**
     * Each starts empty and holds only what this program's DeferredRegisters add; Forge's are
     * prefilled with vanilla entries.
     */
    public static final IForgeRegistry<Block> BLOCKS = registry("block");
    public static final IForgeRegistry<Item> ITEMS = registry("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = registry("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = registry("menu");

    private ForgeRegistries() {
    }

    private static <T> IForgeRegistry<T> registry(String name) {
        ResourceKey<Registry<T>> key = new ResourceKey<>(new ResourceLocation("minecraft", name));
        return new ForgeRegistry<>(key);
    }
}
