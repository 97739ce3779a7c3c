/*
 * Checks, in a fresh Game per test, that loading the mod fills each registry to an exact size and
 * binds its client screens, renderers and Ponder plugin. It also checks that the creative tab is
 * ordered, that placed blocks take their facing from the player, and that a valve beside a lever
 * is powered from the moment it is placed. Every assertion reads the live registries or world, so
 * any new block, item, menu or packet changes a count here.
 */
package com.dorrorio;

import com.dorrorio.block.AbstractWebCodeBlock;
import com.dorrorio.block.ModBlocks;
import com.dorrorio.block.RedstoneValveBlock;
import com.dorrorio.item.ModCreativeTabs;
import com.dorrorio.item.ModItems;
import com.dorrorio.network.ModPackets;
import com.dorrorio.ponder.DorroRioPonderPlugin;

import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadTest {
    /**
     * JUnit creates a new test instance for each test method by default, so each test gets its own
     * freshly loaded mod, server and player.
     */
    private final Game game = new Game();

    @Test
    void loadingRegistersEverythingAndBindsTheClient() {
        // The counts are exact, so adding or removing any block, item, block entity type or menu
        // type fails here until the matching number is updated.
        assertEquals(11, ForgeRegistries.BLOCKS.getKeys().size());
        assertEquals(12, ForgeRegistries.ITEMS.getKeys().size());
        assertEquals(11, ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys().size());
        assertEquals(8, ForgeRegistries.MENU_TYPES.getKeys().size());
        assertEquals("dorrorio:main", ModCreativeTabs.MAIN.getId().toString());
        assertEquals(2, ModPackets.CHANNEL.registeredCount());
        assertEquals(Config.SPEC, ModLoadingContext.get().configs().get(ModConfig.Type.COMMON));
        assertEquals(10, Config.REQUEST_TIMEOUT_SECONDS.get());

        // Client side, eight screens match the eight menu types, and there are ten renderers, one
        // fewer than the eleven block entity types.
        assertEquals(8, MenuScreens.registeredCount());
        assertEquals(10, BlockEntityRenderers.registeredCount());
        assertTrue(PonderIndex.plugins().stream().anyMatch(plugin -> plugin instanceof DorroRioPonderPlugin));
    }

    @Test
    void creativeTabListsTheItemsInOrder() {
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        assertEquals("DorroRio", tab.title().getString());
        assertEquals(ModItems.CONNECTOR.get(), tab.icon().m_41720_());
        List<RegistryObject<Item>> order = List.of(ModItems.CONNECTOR, ModItems.RAW_VARIABLE, ModItems.SIGNAL_VARIABLE,
                ModItems.UPLOAD_NETWORK, ModItems.DOWNLOAD_NETWORK, ModItems.FILTER, ModItems.JUDGMENT,
                ModItems.DEBUG_LOG, ModItems.CACHE, ModItems.SPLITTER, ModItems.THROTTLE, ModItems.REDSTONE_VALVE);
        // Comparing the two mapped lists checks size, membership and order at once, so the tab
        // must hold exactly these twelve items in this sequence.
        assertEquals(order.stream().map(RegistryObject::get).toList(),
                tab.items().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void placedBlocksFaceThePlayerAndTurn() {
        // FACING is set opposite to the player's facing: facing south gives north here, and facing
        // east gives west below. The same block must also appear in the client level.
        BlockPos pos = new BlockPos(0, 1, 0);
        game.place(ModItems.FILTER, pos);
        BlockState state = game.level.m_8055_(pos);
        assertEquals(ModBlocks.FILTER.get(), state.m_60734_());
        assertEquals(Direction.NORTH, state.m_61143_(AbstractWebCodeBlock.FACING));
        assertEquals(state.m_60734_(), game.server.client().m_8055_(pos).m_60734_());

        game.player.setFacing(Direction.EAST);
        game.place(ModItems.CACHE, new BlockPos(3, 1, 0));
        assertEquals(Direction.WEST, game.level.m_8055_(new BlockPos(3, 1, 0)).m_61143_(AbstractWebCodeBlock.FACING));

        // Rotating clockwise 90 turns north to east; FRONT_BACK mirroring flips east to west,
        // while LEFT_RIGHT leaves an east-facing state unchanged.
        BlockState turned = state.m_60717_(Rotation.CLOCKWISE_90);
        assertEquals(Direction.EAST, turned.m_61143_(AbstractWebCodeBlock.FACING));
        BlockState mirrored = ModBlocks.FILTER.get().m_6943_(turned, Mirror.FRONT_BACK);
        assertEquals(Direction.WEST, mirrored.m_61143_(AbstractWebCodeBlock.FACING));
        assertEquals(turned, ModBlocks.FILTER.get().m_6943_(turned, Mirror.LEFT_RIGHT));
    }

    @Test
    void valvePlacedBesideAPoweredLeverStartsPowered() {
        // The lever is on before either valve exists, so the valve at x 5, next to it, must read
        // that power while being placed; the one at x 7 is two blocks away and stays off.
        game.lever(new BlockPos(4, 1, 0), true);
        game.place(ModItems.REDSTONE_VALVE, new BlockPos(5, 1, 0));
        game.place(ModItems.REDSTONE_VALVE, new BlockPos(7, 1, 0));
        assertTrue(game.level.m_8055_(new BlockPos(5, 1, 0)).m_61143_(RedstoneValveBlock.POWERED));
        assertFalse(game.level.m_8055_(new BlockPos(7, 1, 0)).m_61143_(RedstoneValveBlock.POWERED));
    }
}
