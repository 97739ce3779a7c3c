/*
 * Drives the Text Source and the Encoder through their screens, levers and server ticks, and reads
 * what they send from the entries a Debug Screen records. Most tests build one chain, Text Source
 * to Filter to Encoder to Debug Screen, linking each step by picking an output row and
 * right-clicking the next block. Timing checks advance the server one tick at a time, and screen
 * checks read the texts of a newly rendered frame.
 */
package com.dorrorio;

import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.RawVariableBlockEntity;
import com.dorrorio.blockentity.SignalVariableBlockEntity;
import com.dorrorio.item.ModItems;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SourceAndEncoderTest {
    private static final BlockPos SOURCE = new BlockPos(0, 1, 0);
    /**
     * Directly above SOURCE, so switching it powers the Text Source.
     */
    private static final BlockPos LEVER = new BlockPos(0, 2, 0);
    private static final BlockPos FILTER = new BlockPos(2, 1, 0);
    private static final BlockPos ENCODER = new BlockPos(2, 1, 2);
    private static final BlockPos DEBUG = new BlockPos(0, 1, 2);
    private final Game game = new Game();

    /**
     * Reads the server copy of the Debug Screen and flattens each entry to name=content, so an
     * unnamed packet shows as =content.
     */
    private List<String> log() {
        return ((DebugLogBlockEntity) game.level.m_7702_(DEBUG)).getEntries().stream()
                .map(entry -> entry.variableName() + "=" + entry.content()).toList();
    }

    /**
     * Off then on, so a lever that is already on still gives exactly one new rising edge, and it
     * is left on.
     */
    private void pulse(BlockPos lever) {
        game.lever(lever, false);
        game.lever(lever, true);
    }

    private String field(int index) {
        return ((EditBox) game.screen().widgets().get(index)).m_94155_();
    }

    /**
     * Renders a new frame on each call, so the result reflects whatever the latest ticks changed.
     */
    private boolean shows(String text) {
        return game.screen().renderFrame().texts().contains(text);
    }

    /** Text Source -> Filter (key temp, named weather) -> Encoder -> Debug Screen. */
    private SignalVariableBlockEntity chain(String sourceName) {
        RawVariableBlockEntity source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        source.setVariableName(sourceName);
        source.setContent("{\"temp\":21,\"wind\":3}");
        FilterBlockEntity filter = game.place(ModItems.FILTER, FILTER);
        filter.setFilterKey("temp");
        filter.setVariableName("weather");
        SignalVariableBlockEntity encoder = game.place(ModItems.SIGNAL_VARIABLE, ENCODER);
        game.place(ModItems.DEBUG_LOG, DEBUG);
        game.link(SOURCE, "Output 1", FILTER);
        game.link(FILTER, "Filtered output", ENCODER);
        game.link(ENCODER, "Output 1", DEBUG);
        return encoder;
    }

    @Test
    void textSourceSendsWhatItsScreenSetOncePerRisingEdge() {
        RawVariableBlockEntity source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        game.place(ModItems.DEBUG_LOG, DEBUG);
        game.link(SOURCE, "Output 1", DEBUG);
        game.open(SOURCE);
        assertTrue(shows("Text Source"));
        game.type(0, "temp");
        game.type(1, "21");
        assertEquals("temp 21", source.getVariableName() + " " + source.getContent());

        // The second lever sits beside the source. Turning it on while LEVER is already on adds no
        // packet, so only the source going from unpowered to powered sends, not each new power
        // input.
        BlockPos second = new BlockPos(-1, 1, 0);
        game.lever(LEVER, true);
        game.lever(second, true);
        assertEquals(List.of("temp=21"), log());
        // With both levers off, switching one back on is a fresh rising edge and sends again.
        game.lever(LEVER, false);
        game.lever(second, false);
        game.lever(LEVER, true);
        assertEquals(List.of("temp=21", "temp=21"), log());

        game.screen().m_7379_();
        game.open(SOURCE);
        assertEquals("temp 21", field(0) + " " + field(1));
    }

    @Test
    void textSourceNamesOnlyNamedPacketsAndSendsNothingWhenEmpty() {
        RawVariableBlockEntity source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        game.place(ModItems.DEBUG_LOG, DEBUG);
        game.link(SOURCE, "Output 1", DEBUG);
        // This first edge comes while the name and content are both empty and logs nothing, since
        // the final list holds only two entries, newest first. A blank name is then logged as
        // empty, and a name with empty content still sends.
        game.lever(LEVER, true);
        source.setVariableName(" ");
        source.setContent("x");
        pulse(LEVER);
        source.setVariableName("n");
        source.setContent("");
        pulse(LEVER);
        assertEquals(List.of("n=", "=x"), log());
    }

    @Test
    void fieldsKeepTheirLimitsAndFiltersAndTypingEKeepsTheScreenOpen() {
        RawVariableBlockEntity source = game.place(ModItems.RAW_VARIABLE, SOURCE);
        Screen screen = game.open(SOURCE);
        // Overlong input is cut to 64 characters for the name and 2048 for the content, and typing
        // e into a focused field leaves the same screen open.
        game.type(0, "e".repeat(70));
        game.type(1, "e".repeat(2050));
        assertSame(screen, game.screen());
        assertEquals(64, source.getVariableName().length());
        assertEquals(2048, source.getContent().length());

        SignalVariableBlockEntity encoder = game.place(ModItems.SIGNAL_VARIABLE, ENCODER);
        game.open(ENCODER);
        // Field 2 already holds the default 20. Typing appends to it and the letter is filtered
        // out, so 4x leaves 204.
        game.type(2, "4x");
        assertEquals("204", field(2));
        assertEquals(204, encoder.getWaitTicks());
    }

    @Test
    void encoderFillsItsTemplateFromAFilterOnceItsWindowCloses() {
        chain("raw");
        game.open(ENCODER);
        assertTrue(shows("Encoder"));
        game.type(0, "report");
        game.type(1, "Temp {weather.temp}");
        assertFalse(game.screen().renderFrame().texts().stream().anyMatch(text -> text.startsWith("Sending in")));

        game.lever(LEVER, true);
        // With the default 20-tick wait, one tick remains 19 ticks after the edge, and the next
        // tick sends the filled template. The 40 ticks after that send nothing more, so the window
        // does not restart by itself.
        game.server.tick(19);
        assertTrue(shows("Sending in 1 ticks"));
        assertEquals(List.of(), log());
        game.server.tick();
        assertEquals(List.of("report=Temp 21"), log());
        assertFalse(game.screen().renderFrame().texts().stream().anyMatch(text -> text.startsWith("Sending in")));
        game.server.tick(40);
        assertEquals(1, log().size());
        game.screen().m_7379_();
        game.open(ENCODER);
        assertEquals("report|Temp {weather.temp}|20", field(0) + "|" + field(1) + "|" + field(2));
    }

    @Test
    void braceInTheTemplateListsUpstreamNamesAndAClickInsertsOne() {
        game.place(ModItems.SIGNAL_VARIABLE, new BlockPos(-2, 1, 2));
        // An Encoder with nothing linked upstream has no names to list for an open brace.
        game.open(new BlockPos(-2, 1, 2));
        game.type(1, "{");
        assertTrue(shows("No variables"));

        SignalVariableBlockEntity encoder = chain("raw.data");
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) game.open(ENCODER);
        game.type(1, "T {");
        List<String> texts = screen.renderFrame().texts();
        // The Filter's name weather must be listed above the Text Source's raw.data.
        assertTrue(texts.indexOf("weather") >= 0 && texts.indexOf("weather") < texts.indexOf("raw.data"));
        // Clicks the second list row, with rows 16 pixels apart starting 113 below the screen top.
        // Picking raw.data inserts it with its dot escaped and the brace closed, and the tick
        // carries the new template to the server.
        screen.m_6375_(screen.f_97735_ + 30, screen.f_97736_ + 113 + 16 + 4, 0);
        game.server.tick();
        assertEquals("T {raw\\.data}", field(1));
        assertEquals("T {raw\\.data}", encoder.getTemplate());
        assertFalse(shows("weather"));

        game.type(1, "{");
        // Two presses of key 263 move the cursor left of the new brace before the first row,
        // weather, is clicked.
        screen.m_7933_(263, 0, 0);
        screen.m_7933_(263, 0, 0);
        screen.m_6375_(screen.f_97735_ + 30, screen.f_97736_ + 113 + 4, 0);
        assertEquals("T {raw\\.data}{weather}", field(1), "a cursor moved left of the brace copies nothing");
    }

    @Test
    void encoderWindowOpensOnAnyPacketAndStartsEmptyEachTime() {
        // The Encoder gets two inputs: the Filter, named weather, and a directly linked unnamed
        // source. Its wait is cut to 3 ticks.
        SignalVariableBlockEntity encoder = chain("raw");
        BlockPos other = new BlockPos(-2, 1, 2);
        RawVariableBlockEntity unnamed = game.place(ModItems.RAW_VARIABLE, other);
        unnamed.setContent("u");
        game.link(other, "Output 1", ENCODER);
        encoder.setWaitTicks(3);
        encoder.setTemplate("{weather.temp}/{raw}");
        BlockPos otherLever = new BlockPos(-2, 2, 2);

        // The first packet opens the window, and the second, one tick later, does not extend it.
        // The output therefore comes three ticks after the first packet, with {raw} left as
        // written.
        game.lever(LEVER, true);
        game.server.tick();
        game.lever(otherLever, true);
        game.server.tick();
        assertEquals(List.of(), log());
        game.server.tick();
        assertEquals(List.of("=21/{raw}"), log());

        // A window opened by the unnamed packet alone starts empty, so the weather value from the
        // earlier window is not reused and both placeholders stay literal.
        pulse(otherLever);
        game.server.tick(3);
        assertEquals("={weather.temp}/{raw}", log().get(0));

        // An empty template sends nothing, since only one entry is added across these two windows.
        encoder.setTemplate("");
        pulse(LEVER);
        game.server.tick(3);
        encoder.setTemplate("{weather.temp}");
        pulse(otherLever);
        game.server.tick(3);
        assertEquals(List.of("={weather.temp}", "={weather.temp}/{raw}", "=21/{raw}"), log());
    }
}
