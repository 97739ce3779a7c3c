/*
 * Holds the deferred registrations for the mod's eleven blocks. The registry builds each one from
 * its no-argument constructor when registration runs. The fields are RegistryObject handles that
 * resolve only after BLOCKS has been registered to an event bus and the block registry has been
 * filled, so reading them earlier fails.
 */
package com.dorrorio.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * Every block is registered under the "dorrorio" namespace. Saved worlds refer to blocks
     * by these ids, so renaming a path leaves blocks already placed without a match.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dorrorio");

    /**
     * Each supplier is a constructor reference, so registration creates one block instance per id.
     */
    public static final RegistryObject<Block> RAW_VARIABLE =
            BLOCKS.register("raw_variable", RawVariableBlock::new);

    public static final RegistryObject<Block> SIGNAL_VARIABLE =
            BLOCKS.register("signal_variable", SignalVariableBlock::new);

    public static final RegistryObject<Block> UPLOAD_NETWORK =
            BLOCKS.register("upload_network", UploadNetworkBlock::new);

    public static final RegistryObject<Block> DOWNLOAD_NETWORK =
            BLOCKS.register("download_network", DownloadNetworkBlock::new);

    public static final RegistryObject<Block> FILTER =
            BLOCKS.register("filter", FilterBlock::new);

    public static final RegistryObject<Block> JUDGMENT =
            BLOCKS.register("judgment", JudgmentBlock::new);

    public static final RegistryObject<Block> DEBUG_LOG =
            BLOCKS.register("debug_log", DebugLogBlock::new);

    public static final RegistryObject<Block> CACHE =
            BLOCKS.register("cache", CacheBlock::new);

    public static final RegistryObject<Block> SPLITTER =
            BLOCKS.register("splitter", SplitterBlock::new);

    public static final RegistryObject<Block> THROTTLE =
            BLOCKS.register("throttle", ThrottleBlock::new);

    public static final RegistryObject<Block> REDSTONE_VALVE =
            BLOCKS.register("redstone_valve", RedstoneValveBlock::new);

    /**
     * The private constructor keeps this class a holder of static fields only.
     */
    private ModBlocks() {
    }
}
