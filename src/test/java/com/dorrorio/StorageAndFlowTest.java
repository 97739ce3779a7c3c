/*
 * Each test builds a Text Source at SOURCE, powered by the lever beside it, and usually one node
 * at NODE with its own lever, then checks what reaches the Debug Screens. Packets come from rising
 * edges of SOURCE_LEVER, while NODE_LEVER drives the node itself. Screen state is read from render
 * frames: texts for labels and rows, and fills for the Throttle meter.
 */
package com.dorrorio;

import com.dorrorio.block.RedstoneValveBlock;
import com.dorrorio.blockentity.CacheBlockEntity;
import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.blockentity.DebugLogBlockEntity.Entry;
import com.dorrorio.blockentity.RawVariableBlockEntity;
import com.dorrorio.blockentity.ThrottleBlockEntity;
import com.dorrorio.item.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Debug Screen, Cache, Splitter, Throttle and Redstone Valve, fed by a lever-powered Text Source. */
class StorageAndFlowTest {
    private static final BlockPos SOURCE = new BlockPos(-4, 1, 0);
    private static final BlockPos SOURCE_LEVER = new BlockPos(-5, 1, 0);
    private static final BlockPos NODE = new BlockPos(0, 1, 0);
    private static final BlockPos NODE_LEVER = new BlockPos(0, 1, 1);
    private static final BlockPos LOG = new BlockPos(2, 1, 0);
    /**
     * Fill colour of the Throttle meter bar; meterWidth takes the first fill of this colour and
     * returns its width.
     */
    private static final int METER = -36990;

    private final Game game = new Game();

    /** A Text Source at SOURCE with the name and content typed into its screen. */
    private RawVariableBlockEntity source(String name, String content) {
        RawVariableBlockEntity source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        game.open(SOURCE);
        if (!name.isEmpty()) {
            game.type(0, name);
        }
        game.type(1, content);
        game.screen().m_7379_();
        return source;
    }

    /** Text Source, then the node placed at NODE, then a Debug Screen at LOG. */
    private <T extends BlockEntity> T chain(RegistryObject<Item> node, String name, String content) {
        source(name, content);
        T entity = game.place(node, NODE);
        game.place(ModItems.DEBUG_LOG, LOG);
        game.link(SOURCE, "Output 1", NODE);
        game.link(NODE, "Output 1", LOG);
        return entity;
    }

    /**
     * On then off gives one rising edge and leaves the lever off, so the next pulse gives another.
     */
    private void pulse() {
        game.lever(SOURCE_LEVER, true);
        game.lever(SOURCE_LEVER, false);
    }

    private List<Entry> log(BlockPos pos) {
        return ((DebugLogBlockEntity) game.level.m_7702_(pos)).getEntries();
    }

    /**
     * Log rows are the texts that start with [, the time prefix, which leaves out headers and
     * labels.
     */
    private static List<String> rows(Screen screen) {
        return screen.renderFrame().texts().stream().filter(text -> text.startsWith("[")).toList();
    }

    private static List<String> texts(Screen screen) {
        return screen.renderFrame().texts();
    }

    private static int meterWidth(Screen screen) {
        GuiGraphics.Fill fill = screen.renderFrame().fills().stream()
                .filter(f -> f.colour() == METER).findFirst().orElseThrow();
        return fill.x2() - fill.x1();
    }

    @Test
    void debugScreenListsPacketsNewestFirstAndClears() {
        source("", "a");
        game.place(ModItems.DEBUG_LOG, LOG);
        game.link(SOURCE, "Output 1", LOG);
        // The game time read just before each pulse must equal the time stored in that entry, so
        // the packet is recorded in the same tick as the pulse.
        long first = game.level.m_46467_();
        pulse();
        game.server.tick(3);
        game.open(SOURCE);
        game.type(0, "n");
        game.screen().m_7379_();
        long second = game.level.m_46467_();
        pulse();

        // Newest first. The unnamed first packet keeps an empty name, shows as - in its row, and
        // the client copy holds the same entries.
        List<Entry> expected = List.of(new Entry(second, "n", "a"), new Entry(first, "", "a"));
        assertEquals(expected, log(LOG));
        assertEquals(expected, game.<DebugLogBlockEntity>client(LOG).getEntries());
        Screen screen = game.open(LOG);
        assertTrue(texts(screen).containsAll(List.of("Debug Screen", "2/50")));
        assertEquals(List.of("[" + second + "] n = a", "[" + first + "] - = a"), rows(screen));

        // After Clear and one tick, the server log and the screen already open both show no
        // entries, and the count reads 0 of the cap of 50.
        game.click(game.widget("Clear"));
        game.server.tick();
        assertTrue(log(LOG).isEmpty());
        assertTrue(texts(screen).containsAll(List.of("0/50", "Empty")));
        assertTrue(rows(screen).isEmpty());
    }

    @Test
    void debugScreenCapsEntriesAndContentAndScrollsOneRowAStep() {
        RawVariableBlockEntity source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        game.place(ModItems.DEBUG_LOG, LOG);
        game.link(SOURCE, "Output 1", LOG);
        String full = "c".repeat(2048);
        // Content of exactly 2048 characters is stored whole; one more character cuts it back to
        // 2048 and appends ...
        source.setContent(full);
        pulse();
        source.setContent(full + "d");
        pulse();
        assertEquals(full + "...", log(LOG).get(0).content());
        assertEquals(full, log(LOG).get(1).content());

        // Fifty more packets push out both long entries, because the list is capped at 50 and
        // drops the oldest.
        for (int i = 1; i <= 50; i++) {
            source.setContent("m" + i);
            pulse();
        }
        List<Entry> entries = log(LOG);
        assertEquals(50, entries.size());
        assertEquals("m50", entries.get(0).content());
        assertEquals("m1", entries.get(49).content());

        Screen screen = game.open(LOG);
        assertTrue(texts(screen).contains("50/50"));
        List<String> rows = rows(screen);
        assertEquals(12, rows.size());
        assertTrue(rows.get(0).endsWith(" = m50") && rows.get(11).endsWith(" = m39"), rows.toString());
        // Twelve rows are visible, m50 down to m39, and a step of -3 still moves only one row.
        screen.m_6050_(0, 0, -3);
        assertTrue(rows(screen).get(0).endsWith(" = m49"));
        // One step plus 45 more would reach offset 46, but the offset stops at 38 (50 entries
        // minus 12 rows), so m12 to m1 show. A positive step then moves back to m13.
        for (int i = 0; i < 45; i++) {
            screen.m_6050_(0, 0, -1);
        }
        rows = rows(screen);
        assertTrue(rows.get(0).endsWith(" = m12") && rows.get(11).endsWith(" = m1"), rows.toString());
        screen.m_6050_(0, 0, 1);
        assertTrue(rows(screen).get(0).endsWith(" = m13"));
    }

    @Test
    void cacheReplaysTheLastPacketOnARisingEdge() {
        CacheBlockEntity cache = chain(ModItems.CACHE, "k", "v");
        // A packet only fills the cache; nothing is forwarded until NODE_LEVER rises.
        pulse();
        assertTrue(log(LOG).isEmpty());
        assertTrue(cache.hasCache());

        game.lever(NODE_LEVER, true);
        assertEquals(1, log(LOG).size());
        assertEquals("k", log(LOG).get(0).variableName());
        assertEquals("v", log(LOG).get(0).content());
        assertTrue(texts(game.open(NODE)).containsAll(List.of("Cache", "Variable: k", "v")));
    }

    @Test
    void cacheSendsNothingBeforeAPacketWhileHeldOrAfterClear() {
        chain(ModItems.CACHE, "", "v");
        // Before any packet the screen shows - and Empty, and a rising edge sends nothing.
        assertTrue(texts(game.open(NODE)).containsAll(List.of("Variable: -", "Empty")));
        game.screen().m_7379_();
        game.lever(NODE_LEVER, true);
        game.lever(NODE_LEVER, false);
        assertTrue(log(LOG).isEmpty());

        pulse();
        game.lever(NODE_LEVER, true);
        // This extra call at NODE_LEVER while the lever stays on still leaves one entry, so
        // staying powered does not replay. Only the next off-on edge does, and the cache survives
        // the send.
        game.level.m_46672_(NODE_LEVER, Blocks.f_50164_);
        assertEquals(List.of(new Entry(log(LOG).get(0).time(), "", "v")), log(LOG));
        game.lever(NODE_LEVER, false);
        game.lever(NODE_LEVER, true);
        assertEquals(2, log(LOG).size());

        Screen screen = game.open(NODE);
        // Clear reaches the server with the tick and is synced back, so the client copy is empty
        // too and later edges send nothing.
        game.click(game.widget("Clear"));
        game.server.tick();
        assertTrue(texts(screen).containsAll(List.of("Variable: -", "Empty")));
        assertFalse(game.<CacheBlockEntity>client(NODE).hasCache());
        game.lever(NODE_LEVER, false);
        game.lever(NODE_LEVER, true);
        assertEquals(2, log(LOG).size());
    }

    @Test
    void splitterSendsTheSamePacketOutOfAllFourOutputs() {
        source("s", "x");
        game.place(ModItems.SPLITTER, NODE);
        game.link(SOURCE, "Output 1", NODE);
        List<BlockPos> logs = List.of(LOG, new BlockPos(4, 1, 0), new BlockPos(-2, 1, 2), new BlockPos(2, 1, 2));
        for (int i = 0; i < 4; i++) {
            game.place(ModItems.DEBUG_LOG, logs.get(i));
            game.link(NODE, "Splitter output " + (i + 1), logs.get(i));
        }
        pulse();
        for (BlockPos pos : logs) {
            assertEquals(1, log(pos).size(), pos.toString());
            assertEquals("s", log(pos).get(0).variableName());
            assertEquals("x", log(pos).get(0).content());
        }
    }

    @Test
    void throttlePassesOnePacketAndItsScreenEditsTheCooldown() {
        ThrottleBlockEntity throttle = chain(ModItems.THROTTLE, "t", "x");
        Screen screen = game.open(NODE);
        EditBox field = (EditBox) screen.widgets().get(0);
        assertEquals("20", field.m_94155_());
        game.click(field);
        // Two presses of key 259 empty the default 20, so typing 7x leaves 7 with the letter
        // filtered out.
        screen.m_7933_(259, 0, 0);
        screen.m_7933_(259, 0, 0);
        game.type(0, "7x");
        assertEquals("7", field.m_94155_());
        assertEquals(7, throttle.getCooldownTicks());

        // Of these back-to-back pulses, the first passes and starts a 7-tick cooldown that drops
        // the second. With all 7 ticks left, the meter bar is 200 wide.
        pulse();
        pulse();
        assertEquals(1, log(LOG).size());
        assertTrue(texts(screen).containsAll(List.of("Throttle", "Cooldown ticks", "Remaining: 7 ticks")));
        assertEquals(200, meterWidth(screen));
    }

    @Test
    void throttleDropsPacketsUntilTheCooldownHasRunOut() {
        chain(ModItems.THROTTLE, "", "x");
        Screen screen = game.open(NODE);
        pulse();
        // With the default 20-tick cooldown, the bar is 100 wide, half of full, after 10 ticks. At
        // 19 ticks one tick remains, so the pulse is still dropped.
        game.server.tick(10);
        assertEquals(100, meterWidth(screen));
        game.server.tick(9);
        assertTrue(texts(screen).contains("Remaining: 1 ticks"));
        pulse();
        assertEquals(1, log(LOG).size());

        // At 0 remaining the bar has no width and the next pulse passes.
        game.server.tick();
        assertTrue(texts(screen).contains("Remaining: 0 ticks"));
        assertEquals(0, meterWidth(screen));
        pulse();
        assertEquals(2, log(LOG).size());
    }

    @Test
    void valvePassesPacketsOnlyWhilePowered() {
        chain(ModItems.REDSTONE_VALVE, "", "x");
        // NODE_LEVER is off, so the valve is unpowered and stops the packet; packets pass only
        // while the lever keeps POWERED on.
        pulse();
        assertTrue(log(LOG).isEmpty());

        game.lever(NODE_LEVER, true);
        assertTrue(game.level.m_8055_(NODE).m_61143_(RedstoneValveBlock.POWERED));
        pulse();
        assertEquals(1, log(LOG).size());

        game.lever(NODE_LEVER, false);
        assertFalse(game.level.m_8055_(NODE).m_61143_(RedstoneValveBlock.POWERED));
        pulse();
        assertEquals(1, log(LOG).size());
    }

    @Test
    void splitterUplinkDownlinkAndValveOpenNoScreen() {
        List<RegistryObject<Item>> items = List.of(ModItems.SPLITTER, ModItems.UPLOAD_NETWORK,
                ModItems.DOWNLOAD_NETWORK, ModItems.REDSTONE_VALVE);
        for (int i = 0; i < items.size(); i++) {
            // Places the four blocks at x -3, -1, 1 and 3, and right-clicking each with an empty
            // hand must open no screen.
            BlockPos pos = new BlockPos(2 * i - 3, 1, 0);
            game.place(items.get(i), pos);
            assertNull(game.open(pos), items.get(i).getId().toString());
        }
    }
}
