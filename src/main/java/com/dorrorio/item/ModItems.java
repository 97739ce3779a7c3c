/*
 * Declares the mod's items under the "dorrorio" namespace: one connector limited to a single item
 * per stack, and a BlockItem with default properties for each of eleven blocks from ModBlocks.
 * Each entry is a supplier, so ModBlocks.X.get() runs only when items are registered, which needs
 * the matching block already registered. ModCreativeTabs reads these RegistryObjects to fill its
 * tab, so a new block needs an entry here and one there.
 */
package com.dorrorio.item;

import com.dorrorio.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dorrorio");

    /**
     * One connector per stack; its pending selection lives in that stack's NBT.
     */
    public static final RegistryObject<Item> CONNECTOR = ITEMS.register("connector", () ->
            new ConnectorItem(new Item.Properties().m_41487_(1)));

    /**
     * Each BlockItem wraps the block registered under the same name, so placing the item places
     * that block.
     */
    public static final RegistryObject<Item> RAW_VARIABLE = ITEMS.register("raw_variable", () ->
            new BlockItem(ModBlocks.RAW_VARIABLE.get(), new Item.Properties()));

    public static final RegistryObject<Item> SIGNAL_VARIABLE = ITEMS.register("signal_variable", () ->
            new BlockItem(ModBlocks.SIGNAL_VARIABLE.get(), new Item.Properties()));

    public static final RegistryObject<Item> UPLOAD_NETWORK = ITEMS.register("upload_network", () ->
            new BlockItem(ModBlocks.UPLOAD_NETWORK.get(), new Item.Properties()));

    public static final RegistryObject<Item> DOWNLOAD_NETWORK = ITEMS.register("download_network", () ->
            new BlockItem(ModBlocks.DOWNLOAD_NETWORK.get(), new Item.Properties()));

    public static final RegistryObject<Item> FILTER = ITEMS.register("filter", () ->
            new BlockItem(ModBlocks.FILTER.get(), new Item.Properties()));

    public static final RegistryObject<Item> JUDGMENT = ITEMS.register("judgment", () ->
            new BlockItem(ModBlocks.JUDGMENT.get(), new Item.Properties()));

    public static final RegistryObject<Item> DEBUG_LOG = ITEMS.register("debug_log", () ->
            new BlockItem(ModBlocks.DEBUG_LOG.get(), new Item.Properties()));

    public static final RegistryObject<Item> CACHE = ITEMS.register("cache", () ->
            new BlockItem(ModBlocks.CACHE.get(), new Item.Properties()));

    public static final RegistryObject<Item> SPLITTER = ITEMS.register("splitter", () ->
            new BlockItem(ModBlocks.SPLITTER.get(), new Item.Properties()));

    public static final RegistryObject<Item> THROTTLE = ITEMS.register("throttle", () ->
            new BlockItem(ModBlocks.THROTTLE.get(), new Item.Properties()));

    public static final RegistryObject<Item> REDSTONE_VALVE = ITEMS.register("redstone_valve", () ->
            new BlockItem(ModBlocks.REDSTONE_VALVE.get(), new Item.Properties()));

    /**
     * Holder for static fields only; never instantiated.
     */
    private ModItems() {
    }
}
