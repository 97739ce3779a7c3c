/*
 * Declares one deferred registry of block entity types holding eleven entries. Each entry pairs an
 * id with a block entity constructor and a block from ModBlocks. Each entry is a supplier, so the
 * builder call and the ModBlocks lookup run when the registry fires, not when this class loads.
 * The RawVariable, SignalVariable, Splitter, Throttle and RedstoneValve block entities each pass
 * their own entry's get() to super in their constructors. Their entry must therefore be registered
 * before any of those blocks is created or loaded.
 */
package com.dorrorio.blockentity;

import com.dorrorio.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds every block entity type of the mod. Each type is bound to exactly one block, and its id
 * sits under the "dorrorio" namespace.
 */
public final class ModBlockEntities {
    /**
     * The RegistryObjects returned by register() hold a value only once this register has been
     * attached and its registration has run, and nothing in this class attaches it.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dorrorio");

    /**
     * The supplier hands RawVariableBlockEntity::new and the block from ModBlocks.RAW_VARIABLE to
     * m_155273_, then calls m_58966_ with null. Every entry below follows the same pattern,
     * changing only the id, the constructor and the block.
     */
    public static final RegistryObject<BlockEntityType<RawVariableBlockEntity>> RAW_VARIABLE =
            BLOCK_ENTITIES.register("raw_variable",
                    () -> BlockEntityType.Builder.m_155273_(RawVariableBlockEntity::new, ModBlocks.RAW_VARIABLE.get()).m_58966_(null));

    /**
     * Used by the SignalVariableBlockEntity constructor; ModBlocks.SIGNAL_VARIABLE.get() is read
     * only when this supplier runs.
     */
    public static final RegistryObject<BlockEntityType<SignalVariableBlockEntity>> SIGNAL_VARIABLE =
            BLOCK_ENTITIES.register("signal_variable",
                    () -> BlockEntityType.Builder.m_155273_(SignalVariableBlockEntity::new, ModBlocks.SIGNAL_VARIABLE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<UploadNetworkBlockEntity>> UPLOAD_NETWORK =
            BLOCK_ENTITIES.register("upload_network",
                    () -> BlockEntityType.Builder.m_155273_(UploadNetworkBlockEntity::new, ModBlocks.UPLOAD_NETWORK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<DownloadNetworkBlockEntity>> DOWNLOAD_NETWORK =
            BLOCK_ENTITIES.register("download_network",
                    () -> BlockEntityType.Builder.m_155273_(DownloadNetworkBlockEntity::new, ModBlocks.DOWNLOAD_NETWORK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FilterBlockEntity>> FILTER =
            BLOCK_ENTITIES.register("filter",
                    () -> BlockEntityType.Builder.m_155273_(FilterBlockEntity::new, ModBlocks.FILTER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<JudgmentBlockEntity>> JUDGMENT =
            BLOCK_ENTITIES.register("judgment",
                    () -> BlockEntityType.Builder.m_155273_(JudgmentBlockEntity::new, ModBlocks.JUDGMENT.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<DebugLogBlockEntity>> DEBUG_LOG =
            BLOCK_ENTITIES.register("debug_log",
                    () -> BlockEntityType.Builder.m_155273_(DebugLogBlockEntity::new, ModBlocks.DEBUG_LOG.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CacheBlockEntity>> CACHE =
            BLOCK_ENTITIES.register("cache",
                    () -> BlockEntityType.Builder.m_155273_(CacheBlockEntity::new, ModBlocks.CACHE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SplitterBlockEntity>> SPLITTER =
            BLOCK_ENTITIES.register("splitter",
                    () -> BlockEntityType.Builder.m_155273_(SplitterBlockEntity::new, ModBlocks.SPLITTER.get()).m_58966_(null));

    /**
     * Used by the ThrottleBlockEntity constructor, in the same way as the entries above.
     */
    public static final RegistryObject<BlockEntityType<ThrottleBlockEntity>> THROTTLE =
            BLOCK_ENTITIES.register("throttle",
                    () -> BlockEntityType.Builder.m_155273_(ThrottleBlockEntity::new, ModBlocks.THROTTLE.get()).m_58966_(null));

    /**
     * Last entry; registration order here follows field order, since each register() call runs
     * during static initialisation.
     */
    public static final RegistryObject<BlockEntityType<RedstoneValveBlockEntity>> REDSTONE_VALVE =
            BLOCK_ENTITIES.register("redstone_valve",
                    () -> BlockEntityType.Builder.m_155273_(RedstoneValveBlockEntity::new, ModBlocks.REDSTONE_VALVE.get()).m_58966_(null));

    /**
     * Private, so the class cannot be instantiated from outside and serves only as a holder of
     * static fields.
     */
    private ModBlockEntities() {
    }
}
