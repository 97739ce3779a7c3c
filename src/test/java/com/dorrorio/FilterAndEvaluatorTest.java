/*
 * Tests the Filter and the Evaluator (JudgmentBlock), fed by a Raw Variable source that a lever
 * above it fires. send() sets the content and turns the lever off and then on, so every call
 * powers the source anew even when the lever was left on. The Filter splits a JSON object on its
 * key between a Filtered and a Remaining Debug Log. The Evaluator raises POWER to 15 on a match.
 * Log entries are read back as name=content.
 */
package com.dorrorio;

import com.dorrorio.block.JudgmentBlock;
import com.dorrorio.block.RedstoneValveBlock;
import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.JudgmentBlockEntity;
import com.dorrorio.blockentity.RawVariableBlockEntity;
import com.dorrorio.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FilterAndEvaluatorTest {
    private static final BlockPos SOURCE = new BlockPos(0, 1, 0);
    /**
     * LEVER sits directly above SOURCE.
     */
    private static final BlockPos LEVER = new BlockPos(0, 2, 0);
    private static final BlockPos NODE = new BlockPos(2, 1, 0);
    /**
     * FILTERED and REMAINING hold the two Debug Logs; the evaluator test reuses FILTERED behind a
     * valve.
     */
    private static final BlockPos FILTERED = new BlockPos(2, 1, 2);
    private static final BlockPos REMAINING = new BlockPos(0, 1, 2);
    private final Game game = new Game();
    /**
     * Set by filter() or evaluator(), which each test calls first; send() writes to it.
     */
    private RawVariableBlockEntity source;

    /**
     * Entries come back in the order getEntries returns them, which puts the newest first.
     */
    private List<String> log(BlockPos pos) {
        return ((DebugLogBlockEntity) game.level.m_7702_(pos)).getEntries().stream()
                .map(entry -> entry.variableName() + "=" + entry.content()).toList();
    }

    private void send(String content) {
        source.setContent(content);
        game.lever(LEVER, false);
        game.lever(LEVER, true);
    }

    private FilterBlockEntity filter() {
        source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        source.setVariableName("src");
        FilterBlockEntity filter = game.place(ModItems.FILTER, NODE);
        game.place(ModItems.DEBUG_LOG, FILTERED);
        game.place(ModItems.DEBUG_LOG, REMAINING);
        game.link(SOURCE, "Output 1", NODE);
        game.link(NODE, "Filtered output", FILTERED);
        game.link(NODE, "Remaining output", REMAINING);
        return filter;
    }

    private JudgmentBlockEntity evaluator() {
        source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        JudgmentBlockEntity evaluator = game.place(ModItems.JUDGMENT, NODE);
        game.link(SOURCE, "Output 1", NODE);
        return evaluator;
    }

    private int power() {
        // Reads POWER from the block state at NODE in the server level.
        return game.level.m_8055_(NODE).m_61143_(JudgmentBlock.POWER);
    }

    @Test
    void filterScreenSetsTheKeyItSplitsOn() {
        FilterBlockEntity filter = filter();
        game.open(NODE);
        assertTrue(game.screen().renderFrame().texts().contains("Filter"));
        // Field 0 takes the key and field 1 the variable name, as the assert reads them back.
        game.type(0, "temp");
        game.type(1, "w");
        assertEquals("temp w", filter.getFilterKey() + " " + filter.getVariableName());
        // {"temp":21,"wind":3} splits into the object holding only temp, sent to Filtered, and the
        // rest, sent to Remaining. Both logs show the Filter's name w, not the source's src.
        send("{\"temp\":21,\"wind\":3}");
        assertEquals(List.of("w={\"temp\":21}"), log(FILTERED));
        assertEquals(List.of("w={\"wind\":3}"), log(REMAINING));
        game.screen().m_7379_();
        game.open(NODE);
        assertTrue(game.screen().renderFrame().texts().containsAll(List.of("temp", "w")));
    }

    @Test
    void filterSendsWhatItCannotSplitWholeToTheRemainingOutput() {
        FilterBlockEntity filter = filter();
        filter.setFilterKey("temp");
        // None of these can be split on temp: plain text, an array, broken JSON and an object
        // without the key each go whole to Remaining.
        for (String content : List.of("hello", "[1]", "{\"temp\":", "{\"wind\":3}")) {
            send(content);
        }
        // An empty key splits nothing, so even an object that has temp goes to Remaining.
        filter.setFilterKey("");
        send("{\"temp\":1}");
        assertEquals(List.of(), log(FILTERED));
        // The entries carry an empty name and come newest first: the last send, {"temp":1}, heads
        // the list.
        assertEquals(List.of("={\"temp\":1}", "={\"wind\":3}", "={\"temp\":", "=[1]", "=hello"), log(REMAINING));
    }

    @Test
    void evaluatorMatchPowersItForTwentyTicksAndOpensAValveBesideIt() {
        JudgmentBlockEntity evaluator = evaluator();
        BlockPos valve = new BlockPos(3, 1, 0);
        BlockPos second = new BlockPos(5, 1, 0);
        BlockPos secondLever = new BlockPos(5, 2, 0);
        game.place(ModItems.REDSTONE_VALVE, valve);
        RawVariableBlockEntity passing = game.place(ModItems.RAW_VARIABLE, second);
        passing.setContent("through");
        game.place(ModItems.DEBUG_LOG, FILTERED);
        game.link(second, "Output 1", valve);
        game.link(valve, "Output 1", FILTERED);

        game.open(NODE);
        // The screen opens in Exact mode.
        assertTrue(game.screen().renderFrame().texts().containsAll(List.of("Evaluator", "Exact")));
        game.type(0, "sunny");
        assertEquals("sunny", evaluator.getTargetValue());
        send("{\"sky\":\"sunny\"}");
        // A match sets POWER to 15, and the valve just east of the evaluator reports POWERED.
        assertEquals(15, power());
        assertTrue(game.level.m_8055_(valve).m_61143_(RedstoneValveBlock.POWERED));
        // While the valve is powered, the second source's lever fires and through passes the valve
        // to the log.
        game.lever(secondLever, true);
        // POWER holds for 19 ticks and drops on the 20th, a window of 20 server ticks from the
        // match.
        game.server.tick(19);
        assertEquals(15, power());
        game.server.tick();
        assertEquals(0, power());
        game.lever(secondLever, false);
        // Firing again after POWER fell to 0, only one of the two firings reaches the log: the
        // first, which came while the valve was powered.
        game.lever(secondLever, true);
        assertEquals(List.of("=through"), log(FILTERED));
    }

    @Test
    void evaluatorRejectsAllButAMatchingOneFieldObject() {
        JudgmentBlockEntity evaluator = evaluator();
        evaluator.setTargetValue("sunny");
        // Each content fails: two fields, an array value, an object value, a bare JSON string,
        // plain text, and a case mismatch. A match thus needs an object with one field whose
        // string value equals the target.
        for (String content : List.of("{\"a\":\"sunny\",\"b\":1}", "{\"a\":[\"sunny\"]}", "{\"a\":{\"b\":\"sunny\"}}",
                "\"sunny\"", "sunny", "{\"a\":\"Sunny\"}")) {
            send(content);
            assertEquals(0, power(), content);
        }
        // The number 21 does not match sunny. With target 21 it does match, so a number value is
        // compared by its text.
        send("{\"t\":21}");
        assertEquals(0, power());
        evaluator.setTargetValue("21");
        send("{\"t\":21}");
        assertEquals(15, power());
    }

    @Test
    void evaluatorModeButtonCyclesAndRegexMatchesTheWholeValue() {
        JudgmentBlockEntity evaluator = evaluator();
        game.open(NODE);
        // The mode button shows the current mode; the tick comes before the server entity's mode
        // is read.
        game.click(game.widget("Exact"));
        game.server.tick();
        assertEquals(JudgmentBlockEntity.Mode.REGEX, evaluator.getMode());
        // sun matches only part of sunny and [ is not a valid pattern, so neither powers the
        // block; s.*y covers the whole value.
        for (String pattern : List.of("sun", "[")) {
            evaluator.setTargetValue(pattern);
            send("{\"a\":\"sunny\"}");
            assertEquals(0, power(), pattern);
        }
        evaluator.setTargetValue("s.*y");
        send("{\"a\":\"sunny\"}");
        assertEquals(15, power());

        game.screen().m_7379_();
        game.open(NODE);
        // Clicking again cycles back to EXACT.
        game.click(game.widget("Regex"));
        game.server.tick();
        assertEquals(JudgmentBlockEntity.Mode.EXACT, evaluator.getMode());
    }

    @Test
    void filterAndEvaluatorFieldsHoldTheirLimits() {
        FilterBlockEntity filter = filter();
        game.open(NODE);
        // The stored key stops at 128 characters and the name at 64, however much is typed.
        game.type(0, "k".repeat(130));
        game.type(1, "n".repeat(70));
        assertEquals(128, filter.getFilterKey().length());
        assertEquals(64, filter.getVariableName().length());

        BlockPos judgment = new BlockPos(-2, 1, 0);
        JudgmentBlockEntity evaluator = game.place(ModItems.JUDGMENT, judgment);
        game.open(judgment);
        // The Evaluator's target stops at 256 characters.
        game.type(0, "t".repeat(260));
        assertEquals(256, evaluator.getTargetValue().length());
    }
}
