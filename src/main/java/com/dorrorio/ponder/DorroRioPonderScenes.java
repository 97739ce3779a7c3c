/*
 * Scripts the Ponder tutorial scenes for the mod's packet devices, with one public static method
 * per scene that is handed a SceneBuilder and a SceneBuildingUtil. Each scene first calls base to
 * lay out the plate and fill the working volume. It then sets device blocks with place, reveals
 * them with showSection, and explains them with line and text overlays separated by pause calls,
 * ending with markAsFinished. Every duration passes through speed, so the tick counts written in
 * the script are shortened before they reach the builder. redstoneInput draws a lever and wire
 * chain into a device, using horizontalDirection to work out which sides each wire connects.
 */
package com.dorrorio.ponder;

import com.dorrorio.block.ModBlocks;
import com.dorrorio.item.ModItems;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.RedstoneSide;

/**
 * The class has no fields, so nothing carries over between scenes and each method depends only on
 * the builder and util it is given.
 */
public final class DorroRioPonderScenes {
    /**
     * The private constructor keeps the class from being instantiated; callers use the static
     * methods directly.
     */
    private DorroRioPonderScenes() {
    }

    /**
     * Shows a Text Source alone, powers it through a lever and two wires, and clears the wiring
     * away. It then adds an Encoder and a connector hint. The source at (3,1,3) and the encoder at
     * (5,1,3) share a row two blocks apart on the 7-wide plate.
     */
    public static void textSource(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_text_source", "Using Text Sources");
        base(scene, util, 7, 0.82f);

        BlockPos source = util.grid().at(3, 1, 3);
        BlockPos encoder = util.grid().at(5, 1, 3);
        // The lever, back wire and device wire sit on x = 3 from z = 6 to z = 4, each one step
        // north of the last. That way horizontalDirection finds a neighbour for every link, and
        // the chain ends right beside the source at z = 3.
        BlockPos lever = util.grid().at(3, 1, 6);
        BlockPos backWire = util.grid().at(3, 1, 5);
        BlockPos deviceWire = util.grid().at(3, 1, 4);

        // The block is set before its section is shown, so the section revealed on the next line
        // already holds the device.
        place(scene, source, ModBlocks.RAW_VARIABLE.get());
        scene.world().showSection(util.select().position(source), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, source, 80,
                "A Text Source is the simplest packet producer: it stores one variable name and one text value.");
        // redstoneInput returns with the lever on and both wires at power 15, so the red text that
        // follows is read while that powered state is on screen.
        redstoneInput(scene, util, source, lever, backWire, deviceWire);
        text(scene, util, source, 90, PonderPalette.RED,
                "It sends that value only when it receives a redstone rising edge, so buttons and clocks can trigger a request.");
        // The lever and wires are hidden before the encoder appears, so the later connector hint
        // and output line are not drawn over the wiring. A single 8-tick pause covers all three.
        hidePositions(scene, util, lever, backWire, deviceWire);

        place(scene, encoder, ModBlocks.SIGNAL_VARIABLE.get());
        scene.world().showSection(util.select().position(encoder), Direction.DOWN);
        pause(scene, 15);
        // The connector hint is shown for speed(45) = 30 ticks and the helper waits speed(50) =
        // 33. After that the output line and its text start together, because line itself does not
        // wait.
        connector(scene, util, source, 45);
        line(scene, util, source, encoder, PonderPalette.OUTPUT);
        text(scene, util, encoder, 85, PonderPalette.OUTPUT,
                "Connect its output to an Encoder when you want the stored value to become part of a request template.");

        scene.markAsFinished();
    }

    /**
     * Builds outward from the Encoder: first the device alone with two explanations, then two
     * inputs joining from (1,1,1) and (1,1,5), then the Uplink at (6,1,3) receiving the output.
     */
    public static void encoder(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_encoder", "Encoding variables into request text");
        base(scene, util, 8, 0.76f);

        // first and second sit at z = 1 and z = 5, symmetric around the encoder row at z = 3, so
        // the two INPUT lines converge on the encoder from both sides.
        BlockPos first = util.grid().at(1, 1, 1);
        BlockPos second = util.grid().at(1, 1, 5);
        BlockPos encoder = util.grid().at(4, 1, 3);
        BlockPos uplink = util.grid().at(6, 1, 3);

        place(scene, encoder, ModBlocks.SIGNAL_VARIABLE.get());
        scene.world().showSection(util.select().position(encoder), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, encoder, 85,
                "The Encoder waits briefly for incoming variables, then renders one template string.");
        text(scene, util, encoder, 90, PonderPalette.BLUE,
                "Placeholders such as {status} are replaced by variables carried by packets. The editor can auto-complete known variable names.");

        place(scene, first, ModBlocks.RAW_VARIABLE.get());
        scene.world().showSection(util.select().position(first), Direction.DOWN);
        pause(scene, 15);
        // Each line stays up for speed(90) = 60 ticks without pausing, so it overlaps the text
        // placed right after it.
        line(scene, util, first, encoder, PonderPalette.INPUT);
        text(scene, util, first, 70, PonderPalette.INPUT, "Each upstream device contributes one named value.");

        place(scene, second, ModBlocks.RAW_VARIABLE.get());
        scene.world().showSection(util.select().position(second), Direction.DOWN);
        pause(scene, 15);
        line(scene, util, second, encoder, PonderPalette.INPUT);
        text(scene, util, encoder, 85, PonderPalette.INPUT,
                "Multiple upstream devices can provide variables before the template is rendered.");
        place(scene, uplink, ModBlocks.UPLOAD_NETWORK.get());
        scene.world().showSection(util.select().position(uplink), Direction.DOWN);
        pause(scene, 15);
        line(scene, util, encoder, uplink, PonderPalette.OUTPUT);
        text(scene, util, uplink, 95, PonderPalette.OUTPUT,
                "Use the output as the final URL, query string, or request body text that the Uplink should submit.");

        scene.markAsFinished();
    }

    /**
     * All four devices are placed before anything is shown and then revealed together. The
     * remaining steps only add the connector hint, lines and text.
     */
    public static void uplinkPort(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_uplink_port", "Submitting requests with the Uplink Port");
        base(scene, util, 6, 0.9f);

        BlockPos encoder = util.grid().at(1, 1, 2);
        BlockPos uplink = util.grid().at(3, 1, 2);
        BlockPos downlink = util.grid().at(5, 1, 2);
        BlockPos debug = util.grid().at(3, 1, 4);
        place(scene, encoder, ModBlocks.SIGNAL_VARIABLE.get());
        place(scene, uplink, ModBlocks.UPLOAD_NETWORK.get());
        place(scene, downlink, ModBlocks.DOWNLOAD_NETWORK.get());
        place(scene, debug, ModBlocks.DEBUG_LOG.get());
        // fromTo(encoder, downlink) spans (1,1,2) to (5,1,2), which includes the uplink at
        // (3,1,2). The debug screen at (3,1,4) lies outside that box and needs its own
        // showSection.
        scene.world().showSection(util.select().fromTo(encoder, downlink), Direction.DOWN);
        scene.world().showSection(util.select().position(debug), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, uplink, 85,
                "The Uplink Port receives encoded request text and starts the HTTP request on the server side.");
        connector(scene, util, uplink, 45);
        line(scene, util, encoder, uplink, PonderPalette.OUTPUT);
        text(scene, util, encoder, 85, PonderPalette.OUTPUT,
                "Connect the Encoder output to the Uplink input. This is the handoff from local packet line to web request.");
        line(scene, util, uplink, downlink, PonderPalette.BLUE);
        text(scene, util, downlink, 90, PonderPalette.BLUE,
                "Pair the Uplink with one Downlink Port. The paired Downlink receives successful response bodies.");
        line(scene, util, uplink, debug, PonderPalette.RED);
        text(scene, util, debug, 95, PonderPalette.RED,
                "The Uplink also exposes a request-status output. Route it to a Debug Screen to inspect started, success, and failure packets.");

        scene.markAsFinished();
    }

    /**
     * Uses the same layout as the uplink scene shifted one device along: uplink, downlink and
     * filter in the z = 2 row, with a debug screen two blocks south of the downlink.
     */
    public static void downlinkPort(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_downlink_port", "Receiving responses with the Downlink Port");
        base(scene, util, 6, 0.9f);

        BlockPos uplink = util.grid().at(1, 1, 2);
        BlockPos downlink = util.grid().at(3, 1, 2);
        BlockPos filter = util.grid().at(5, 1, 2);
        BlockPos debug = util.grid().at(3, 1, 4);
        place(scene, uplink, ModBlocks.UPLOAD_NETWORK.get());
        place(scene, downlink, ModBlocks.DOWNLOAD_NETWORK.get());
        place(scene, filter, ModBlocks.FILTER.get());
        place(scene, debug, ModBlocks.DEBUG_LOG.get());
        // A single selection from (1,1,2) to (5,1,2) reveals all three devices in the row at once.
        scene.world().showSection(util.select().fromTo(uplink, filter), Direction.DOWN);
        scene.world().showSection(util.select().position(debug), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, downlink, 85,
                "The Downlink Port is the response side of a paired network request.");
        line(scene, util, uplink, downlink, PonderPalette.BLUE);
        text(scene, util, uplink, 90, PonderPalette.BLUE,
                "Select the Uplink and Downlink pair point with the Connector so both ports belong to the same request channel.");

        line(scene, util, downlink, filter, PonderPalette.OUTPUT);
        text(scene, util, filter, 90, PonderPalette.OUTPUT,
                "Successful response bodies leave through the Downlink output and usually go into a Filter or Debug Screen.");
        line(scene, util, downlink, debug, PonderPalette.INPUT);
        text(scene, util, debug, 85, PonderPalette.INPUT,
                "When the response is not shaped as expected, connect the Downlink directly to a Debug Screen first.");

        scene.markAsFinished();
    }

    /**
     * Downlink, Filter and Evaluator stand in a row with the Debug Screen to the south. The INPUT,
     * OUTPUT and BLUE lines mark, in that order, the filter's input, its filtered output and its
     * remaining output.
     */
    public static void filter(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_filter", "Extracting values with the Filter");
        base(scene, util, 6, 0.9f);

        BlockPos downlink = util.grid().at(1, 1, 2);
        BlockPos filter = util.grid().at(3, 1, 2);
        BlockPos evaluator = util.grid().at(5, 1, 2);
        BlockPos debug = util.grid().at(3, 1, 4);
        place(scene, downlink, ModBlocks.DOWNLOAD_NETWORK.get());
        place(scene, filter, ModBlocks.FILTER.get());
        place(scene, evaluator, ModBlocks.JUDGMENT.get());
        place(scene, debug, ModBlocks.DEBUG_LOG.get());
        // The box from the downlink to the evaluator includes the filter between them. The debug
        // screen, two rows south, is outside the box and is shown separately.
        scene.world().showSection(util.select().fromTo(downlink, evaluator), Direction.DOWN);
        scene.world().showSection(util.select().position(debug), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, filter, 85,
                "The Filter reads one configured key from incoming JSON-like response data.");
        line(scene, util, downlink, filter, PonderPalette.INPUT);
        text(scene, util, downlink, 85, PonderPalette.INPUT,
                "Feed it from a Downlink or any device that carries response text.");
        line(scene, util, filter, evaluator, PonderPalette.OUTPUT);
        text(scene, util, evaluator, 90, PonderPalette.OUTPUT,
                "The filtered output emits a compact packet containing the extracted value under your chosen variable name.");
        line(scene, util, filter, debug, PonderPalette.BLUE);
        text(scene, util, debug, 90, PonderPalette.BLUE,
                "The remaining output can keep unmatched or unconsumed data moving into another branch for debugging or fallback logic.");

        scene.markAsFinished();
    }

    /**
     * Filter, Evaluator and Redstone Valve are laid out in one row and revealed by a single fromTo
     * selection. Two texts explain the evaluator before any line appears.
     */
    public static void evaluator(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_evaluator", "Testing values with the Evaluator");
        base(scene, util, 6, 0.9f);

        BlockPos filter = util.grid().at(1, 1, 2);
        BlockPos evaluator = util.grid().at(3, 1, 2);
        BlockPos valve = util.grid().at(5, 1, 2);
        place(scene, filter, ModBlocks.FILTER.get());
        place(scene, evaluator, ModBlocks.JUDGMENT.get());
        place(scene, valve, ModBlocks.REDSTONE_VALVE.get());
        scene.world().showSection(util.select().fromTo(filter, valve), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, evaluator, 85,
                "The Evaluator compares an incoming value against a target string.");
        text(scene, util, evaluator, 90, PonderPalette.BLUE,
                "Exact mode is for stable values. Regex mode is for patterns such as ranges, prefixes, or status codes.");
        line(scene, util, filter, evaluator, PonderPalette.INPUT);
        text(scene, util, filter, 80, PonderPalette.INPUT,
                "Place it after a Filter when you only want to test one extracted variable.");
        line(scene, util, evaluator, valve, PonderPalette.RED);
        text(scene, util, valve, 95, PonderPalette.RED,
                "When the comparison matches, the Evaluator emits a redstone signal that can open a Redstone Valve or drive vanilla machinery.");

        scene.markAsFinished();
    }

    /**
     * Reveals the Cache first, connects a Downlink, demonstrates a powered release through a
     * three-wire chain, then hides the wiring and adds an Encoder downstream.
     */
    public static void cache(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_cache", "Holding packets with the Cache");
        base(scene, util, 7, 0.82f);

        BlockPos downlink = util.grid().at(1, 1, 2);
        BlockPos cache = util.grid().at(3, 1, 2);
        BlockPos encoder = util.grid().at(5, 1, 2);
        // The lever at z = 6 and the wires at z = 5, 4 and 3 step north one block at a time into
        // the cache at (3,1,2). The middle wire therefore links south to its predecessor and north
        // to its successor.
        BlockPos lever = util.grid().at(3, 1, 6);
        BlockPos farWire = util.grid().at(3, 1, 5);
        BlockPos middleWire = util.grid().at(3, 1, 4);
        BlockPos deviceWire = util.grid().at(3, 1, 3);

        place(scene, cache, ModBlocks.CACHE.get());
        scene.world().showSection(util.select().position(cache), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, cache, 85,
                "The Cache stores the latest packet that reaches its input.");

        place(scene, downlink, ModBlocks.DOWNLOAD_NETWORK.get());
        scene.world().showSection(util.select().position(downlink), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, downlink, cache, PonderPalette.INPUT);
        text(scene, util, downlink, 80, PonderPalette.INPUT,
                "Use it after a noisy source when you need to remember the newest response.");
        // Three wires are passed here, against two in the other scenes, because the cache row at z
        // = 2 is one block further from the lever at z = 6.
        redstoneInput(scene, util, cache, lever, farWire, middleWire, deviceWire);
        text(scene, util, cache, 90, PonderPalette.RED,
                "A redstone rising edge releases the stored packet. Without a pulse, the cached value stays in the block.");

        // The wiring fills column x = 3 south of the cache and is cleared before the encoder
        // appears at (5,1,2).
        hidePositions(scene, util, lever, farWire, middleWire, deviceWire);
        place(scene, encoder, ModBlocks.SIGNAL_VARIABLE.get());
        scene.world().showSection(util.select().position(encoder), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, cache, encoder, PonderPalette.OUTPUT);
        text(scene, util, encoder, 90, PonderPalette.OUTPUT,
                "This lets you reuse the latest response later, for example when building a follow-up request.");

        scene.markAsFinished();
    }

    /**
     * Places a Splitter at the plate centre (3,1,3) with its input coming from the west edge at
     * (0,1,3). Three branches are then shown in turn on the north, east and south edges. The first
     * two are hidden after their texts, so only the cache branch remains at the end.
     */
    public static void splitter(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_splitter", "Branching a line with the Splitter");
        base(scene, util, 7, 0.7f);
        scene.world().setBlocks(util.select().fromTo(0, 1, 0, 6, 3, 6), Blocks.f_50016_.m_49966_(),
                false);

        BlockPos downlink = util.grid().at(0, 1, 3);
        BlockPos splitter = util.grid().at(3, 1, 3);
        BlockPos filter = util.grid().at(3, 1, 0);
        BlockPos debug = util.grid().at(6, 1, 3);
        BlockPos cache = util.grid().at(3, 1, 6);

        place(scene, downlink, ModBlocks.DOWNLOAD_NETWORK.get());
        place(scene, splitter, ModBlocks.SPLITTER.get());
        scene.world().showSection(util.select().position(downlink), Direction.DOWN);
        scene.world().showSection(util.select().position(splitter), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, splitter, 85,
                "The Splitter copies one incoming packet to several independent output ports.");
        line(scene, util, downlink, splitter, PonderPalette.INPUT);
        text(scene, util, downlink, 80, PonderPalette.INPUT,
                "Connect one upstream line to the Splitter input.");

        place(scene, filter, ModBlocks.FILTER.get());
        scene.world().showSection(util.select().position(filter), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, splitter, filter, PonderPalette.OUTPUT);
        text(scene, util, filter, 70, PonderPalette.OUTPUT,
                "One branch can continue into normal response parsing.");
        // The filter is hidden right after its text, which waits speed(75) = 50 ticks. Its OUTPUT
        // line, drawn at the same moment with a 60-tick life, is therefore still up for about 10
        // more ticks.
        scene.world().hideSection(util.select().position(filter), Direction.UP);
        pause(scene, 10);

        place(scene, debug, ModBlocks.DEBUG_LOG.get());
        scene.world().showSection(util.select().position(debug), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, splitter, debug, PonderPalette.BLUE);
        text(scene, util, debug, 70, PonderPalette.BLUE,
                "A second branch can inspect the same packet without interrupting the main line.");
        scene.world().hideSection(util.select().position(debug), Direction.UP);
        pause(scene, 10);

        place(scene, cache, ModBlocks.CACHE.get());
        scene.world().showSection(util.select().position(cache), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, splitter, cache, PonderPalette.GREEN);
        text(scene, util, cache, 80, PonderPalette.GREEN,
                "A third branch can store the packet for later use.");

        scene.markAsFinished();
    }

    /**
     * Source, Throttle and Uplink form one row revealed together. The red cooldown text comes
     * between the input and output lines and has no line of its own.
     */
    public static void throttle(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_throttle", "Protecting lines with the Throttle");
        base(scene, util, 6, 0.9f);

        BlockPos source = util.grid().at(1, 1, 2);
        BlockPos throttle = util.grid().at(3, 1, 2);
        BlockPos uplink = util.grid().at(5, 1, 2);
        place(scene, source, ModBlocks.RAW_VARIABLE.get());
        place(scene, throttle, ModBlocks.THROTTLE.get());
        place(scene, uplink, ModBlocks.UPLOAD_NETWORK.get());
        scene.world().showSection(util.select().fromTo(source, uplink), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, throttle, 85,
                "The Throttle accepts one packet, then enters its configured cooldown.");
        line(scene, util, source, throttle, PonderPalette.INPUT);
        text(scene, util, source, 85, PonderPalette.INPUT,
                "Put it between a fast producer and an expensive downstream device.");
        text(scene, util, throttle, 95, PonderPalette.RED,
                "During cooldown, every input is rejected. This is useful for redstone clocks, observers, and slow APIs.");
        line(scene, util, throttle, uplink, PonderPalette.OUTPUT);
        text(scene, util, uplink, 90, PonderPalette.OUTPUT,
                "Only accepted packets continue to the Uplink, keeping request rate under control.");

        scene.markAsFinished();
    }

    /**
     * The filter is placed at the start but revealed only after the valve's introduction. The
     * debug screen appears only after the valve is powered, so the gate is shown closed before it
     * is opened.
     */
    public static void redstoneValve(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_redstone_valve", "Gating packets with the Redstone Valve");
        base(scene, util, 7, 0.78f);

        BlockPos filter = util.grid().at(1, 1, 3);
        BlockPos valve = util.grid().at(3, 1, 3);
        BlockPos debug = util.grid().at(5, 1, 3);
        BlockPos lever = util.grid().at(3, 1, 6);
        BlockPos backWire = util.grid().at(3, 1, 5);
        BlockPos deviceWire = util.grid().at(3, 1, 4);

        place(scene, filter, ModBlocks.FILTER.get());
        place(scene, valve, ModBlocks.REDSTONE_VALVE.get());
        place(scene, debug, ModBlocks.DEBUG_LOG.get());
        scene.world().showSection(util.select().position(valve), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, valve, 85,
                "The Redstone Valve is a packet gate controlled by ordinary redstone power.");

        scene.world().showSection(util.select().position(filter), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, filter, valve, PonderPalette.INPUT);
        text(scene, util, filter, 80, PonderPalette.INPUT,
                "Packets arrive at the input as usual, but the valve decides whether they may continue.");
        text(scene, util, valve, 90, PonderPalette.RED,
                "When the valve is unpowered, packets stop here. Power it to open the gate.");

        // Unlike in the text source and cache scenes, the lever and wires are never hidden here,
        // so the valve stays shown as powered while the debug branch is added.
        redstoneInput(scene, util, valve, lever, backWire, deviceWire);

        scene.world().showSection(util.select().position(debug), Direction.DOWN);
        pause(scene, 10);
        line(scene, util, valve, debug, PonderPalette.GREEN);
        text(scene, util, debug, 95, PonderPalette.GREEN,
                "Use it as a manual enable switch, an interlock, or the final step after an Evaluator confirms a response.");

        scene.markAsFinished();
    }

    /**
     * Uplink, Debug Screen and Filter stand in a row. The Debug Screen gets a red status line in,
     * an input-coloured line out to the filter, and a connector right-click hint just before the
     * text about opening the screen.
     */
    public static void debugScreen(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("web_code_debug_screen", "Inspecting packets with the Debug Screen");
        base(scene, util, 6, 0.9f);

        BlockPos uplink = util.grid().at(1, 1, 2);
        BlockPos debug = util.grid().at(3, 1, 2);
        BlockPos filter = util.grid().at(5, 1, 2);
        place(scene, uplink, ModBlocks.UPLOAD_NETWORK.get());
        place(scene, debug, ModBlocks.DEBUG_LOG.get());
        place(scene, filter, ModBlocks.FILTER.get());
        scene.world().showSection(util.select().fromTo(uplink, filter), Direction.DOWN);
        pause(scene, 15);
        text(scene, util, debug, 85,
                "The Debug Screen records recent incoming packets in log order.");
        line(scene, util, uplink, debug, PonderPalette.RED);
        text(scene, util, uplink, 90, PonderPalette.RED,
                "Connect the Uplink status output here to inspect request lifecycle packets.");
        line(scene, util, debug, filter, PonderPalette.INPUT);
        text(scene, util, filter, 90, PonderPalette.INPUT,
                "Place Debug Screens before or after a device to find exactly where values change or disappear.");
        connector(scene, util, debug, 45);
        text(scene, util, debug, 85, PonderPalette.GREEN,
                "Open the screen to review the latest entries. It keeps the recent log short so debugging stays readable.");

        scene.markAsFinished();
    }

    /**
     * Prepares every scene with a size-by-size base plate from the origin, the view scaled by
     * scale, and the plate shown. It then sets the three layers above the plate, y = 1 to 3 over x
     * and z from 0 to size - 1, to one default block state taken from Blocks. For size 7 that box
     * runs from (0,1,0) to (6,3,6). It ends with a 10-tick pause, which speed turns into 7.
     */
    private static void base(SceneBuilder scene, SceneBuildingUtil util, int size, float scale) {
        scene.configureBasePlate(0, 0, size);
        scene.scaleSceneView(scale);
        scene.showBasePlate();
        scene.world().setBlocks(util.select().fromTo(0, 1, 0, size - 1, 3, size - 1),
                Blocks.f_50016_.m_49966_(), false);
        pause(scene, 10);
    }

    private static void showPlaced(SceneBuilder scene, SceneBuildingUtil util, BlockPos pos, Block block) {
        place(scene, pos, block);
        scene.world().showSection(util.select().position(pos), Direction.DOWN);
        pause(scene, 10);
    }

    /**
     * Only sets the block's default state at pos. Scenes follow it with showSection on the same
     * position to reveal it.
     */
    private static void place(SceneBuilder scene, BlockPos pos, Block block) {
        scene.world().setBlock(pos, block.m_49966_(), false);
    }

    /**
     * Animates a lever-powered chain. The lever goes at source unpowered, then each wire appears
     * in order, lever end first, at power 0 with a short pause. After a wait the lever is switched
     * on and every wire is set again at power 15. The wires must be listed from the lever toward
     * device, each one step from the next; otherwise the affected side comes back null and is left
     * unconnected.
     */
    private static void redstoneInput(SceneBuilder scene, SceneBuildingUtil util, BlockPos device,
                                      BlockPos source, BlockPos... wires) {
        // The lever faces from source toward the first wire. In textSource, the lever at (3,1,6)
        // and the wire at (3,1,5) give dz = -1, so NORTH, which is also the fallback when no wires
        // are given.
        Direction leverFacing = wires.length == 0 ? Direction.NORTH : horizontalDirection(source, wires[0]);
        placeLever(scene, source, leverFacing, false);
        scene.world().showSection(util.select().position(source), Direction.DOWN);
        pause(scene, 4);

        // For each wire, the previous side points back toward the lever or the earlier wire, and
        // the next side points on toward the following wire or the device. In textSource the back
        // wire at (3,1,5) gets SOUTH and NORTH, so the chain forms a straight north-south run.
        for (int i = 0; i < wires.length; i++) {
            placeWire(scene, wires[i], 0, wirePreviousDirection(source, wires, i),
                    wireNextDirection(device, wires, i));
            scene.world().showSection(util.select().position(wires[i]), Direction.DOWN);
            pause(scene, 4);
        }

        // This 8-tick wait, 5 after speed, falls between the last wire appearing and the lever
        // flipping, so the unpowered chain is seen in full first.
        pause(scene, 8);
        placeLever(scene, source, leverFacing, true);
        // The second pass repeats the same side calculation so the powered wires keep their
        // connections; only the power value changes from 0 to 15.
        for (int i = 0; i < wires.length; i++) {
            placeWire(scene, wires[i], 15, wirePreviousDirection(source, wires, i),
                    wireNextDirection(device, wires, i));
        }
        pause(scene, 6);
    }

    /**
     * Hides each position upward and then waits once, 8 ticks shortened to 5, instead of pausing
     * per block. With no positions it still waits.
     */
    private static void hidePositions(SceneBuilder scene, SceneBuildingUtil util, BlockPos... positions) {
        for (BlockPos position : positions) {
            scene.world().hideSection(util.select().position(position), Direction.UP);
        }
        pause(scene, 8);
    }

    /**
     * Takes a default state from Blocks and sets three LeverBlock properties on it: the AttachFace
     * one to FLOOR, the Direction one to facing (NORTH when facing is null), and the boolean one
     * to powered. The result replaces whatever was at pos.
     */
    private static void placeLever(SceneBuilder scene, BlockPos pos, Direction facing, boolean powered) {
        scene.world().setBlock(pos, Blocks.f_50164_.m_49966_()
                .m_61124_(LeverBlock.f_53179_, AttachFace.FLOOR)
                .m_61124_(LeverBlock.f_54117_, facing == null ? Direction.NORTH : facing)
                .m_61124_(LeverBlock.f_54622_, powered), false);
    }

    /**
     * Starts from a default state with the RedStoneWireBlock int property set to power. For each
     * non-null direction it sets the matching side property to RedstoneSide.SIDE. Null and
     * vertical directions are skipped, unlisted sides keep their default, and a repeated direction
     * just sets the same side again.
     */
    private static void placeWire(SceneBuilder scene, BlockPos pos, int power, Direction... connections) {
        BlockState state = Blocks.f_50088_.m_49966_()
                .m_61124_(RedStoneWireBlock.f_55500_, power);
        for (Direction connection : connections) {
            if (connection != null) {
                switch (connection) {
                    case NORTH:
                        state = state.m_61124_(RedStoneWireBlock.f_55496_, RedstoneSide.SIDE);
                        break;
                    case SOUTH:
                        state = state.m_61124_(RedStoneWireBlock.f_55498_, RedstoneSide.SIDE);
                        break;
                    case EAST:
                        state = state.m_61124_(RedStoneWireBlock.f_55497_, RedstoneSide.SIDE);
                        break;
                    case WEST:
                        state = state.m_61124_(RedStoneWireBlock.f_55499_, RedstoneSide.SIDE);
                        break;
                    default:
                        break;
                }
            }
        }
        scene.world().setBlock(pos, state, false);
    }

    /**
     * Gives the direction from wire index back to its predecessor: the lever at source for index
     * 0, otherwise wires[index - 1]. The result is null when the two positions are not one step
     * apart.
     */
    private static Direction wirePreviousDirection(BlockPos source, BlockPos[] wires, int index) {
        return horizontalDirection(wires[index], index == 0 ? source : wires[index - 1]);
    }

    /**
     * Gives the direction from wire index to its successor: the device for the last wire,
     * otherwise wires[index + 1]. A single wire has the lever on one side and the device on the
     * other.
     */
    private static Direction wireNextDirection(BlockPos device, BlockPos[] wires, int index) {
        return horizontalDirection(wires[index], index == wires.length - 1 ? device : wires[index + 1]);
    }

    /**
     * Maps a one-step horizontal offset to a Direction and returns null for anything else,
     * including equal positions and diagonals; only the two compared coordinates are checked.
     * Example: from (3,1,4) to (3,1,3) gives dx = 0 and dz = -1, so the magnitudes sum to 1 and
     * the checks fall through to NORTH.
     */
    private static Direction horizontalDirection(BlockPos from, BlockPos to) {
        int dx = to.m_123341_() - from.m_123341_();
        int dz = to.m_123343_() - from.m_123343_();
        if (Math.abs(dx) + Math.abs(dz) != 1) {
            return null;
        }
        // Once the magnitudes sum to 1, exactly one of dx and dz is plus or minus 1 and the other
        // is 0, so reaching the final return means dz = -1.
        if (dx == 1) {
            return Direction.EAST;
        }
        if (dx == -1) {
            return Direction.WEST;
        }
        if (dz == 1) {
            return Direction.SOUTH;
        }
        return Direction.NORTH;
    }

    /**
     * Shows a right-click control holding the Connector item on the north face of pos, pointing
     * down, for speed(duration) ticks, then waits speed(duration + 5). For 45 that is 30 ticks
     * shown and a 33-tick wait.
     */
    private static void connector(SceneBuilder scene, SceneBuildingUtil util, BlockPos pos, int duration) {
        scene.overlay().showControls(util.vector().blockSurface(pos, Direction.NORTH), Pointing.DOWN, speed(duration))
                .rightClick()
                .withItem(new ItemStack(ModItems.CONNECTOR.get()));
        pause(scene, duration + 5);
    }

    /**
     * Shows uncoloured text aimed at the top of pos and placed near it for speed(duration) ticks.
     * It then waits speed(duration + 5), so the next step starts only after the text has ended.
     * Example: 85 shows for 57 ticks and waits 60.
     */
    private static void text(SceneBuilder scene, SceneBuildingUtil util, BlockPos pos, int duration,
                             String content) {
        scene.overlay().showText(speed(duration))
                .text(content)
                .pointAt(util.vector().topOf(pos))
                .placeNearTarget();
        pause(scene, duration + 5);
    }

    /**
     * Uses the same timing as the plain overload, with the palette colour applied to the text box.
     * Most scenes pass the same palette as the line drawn just before it.
     */
    private static void text(SceneBuilder scene, SceneBuildingUtil util, BlockPos pos, int duration,
                             PonderPalette color, String content) {
        scene.overlay().showText(speed(duration))
                .colored(color)
                .text(content)
                .pointAt(util.vector().topOf(pos))
                .placeNearTarget();
        pause(scene, duration + 5);
    }

    /**
     * Draws a coloured line between the centres of the two blocks, each adjusted by the same (0.0,
     * 0.35, 0.0) argument, lasting speed(90) = 60 ticks. It does not pause, so the caller's next
     * overlay starts at once and overlaps the line.
     */
    private static void line(SceneBuilder scene, SceneBuildingUtil util, BlockPos from, BlockPos to,
                             PonderPalette color) {
        scene.overlay().showLine(color, util.vector().centerOf(from).m_82520_(0.0, 0.35, 0.0),
                util.vector().centerOf(to).m_82520_(0.0, 0.35, 0.0), speed(90));
    }

    /**
     * All idling in these scenes goes through this method, so speed alone sets how long every wait
     * really lasts.
     */
    private static void pause(SceneBuilder scene, int ticks) {
        scene.idle(speed(ticks));
    }

    // Shortens every duration by a factor of 1.5, never below one tick.
    private static int speed(int ticks) {
        // Worked values: 15 becomes 10, 85 becomes round(56.67) = 57, 4 becomes round(2.67) = 3,
        // and 1 gives round(0.67) = 1.
        return Math.max(1, Math.round(ticks / 1.5f));
    }
}
