/*
 * Tests the Connector against a Game fixture that runs a server and its client together. A click
 * with the Connector on a block opens its port list, and picking a row stores a selection in the
 * item. A second click on another block then links, pairs, unlinks or unpairs, and answers with a
 * chat message. Sneaking while opening a list switches to remove mode, where only rows that
 * already have a link or pairing are enabled. Tests read results both from the server entities
 * and, through game.client, from the client copies.
 */
package com.dorrorio;

import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.item.ConnectorItem;
import com.dorrorio.item.ModItems;
import com.dorrorio.util.InputLink;
import com.dorrorio.util.PairableNetworkPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConnectorTest {
    /**
     * Each test gets a fresh world, because JUnit creates a new instance for every test method.
     */
    private final Game game = new Game();
    /**
     * a, b and c lie two blocks apart along x on one row; the drawn-line coordinates below rely on
     * these offsets.
     */
    private final BlockPos a = new BlockPos(-2, 1, 0);
    private final BlockPos b = new BlockPos(0, 1, 0);
    private final BlockPos c = new BlockPos(2, 1, 0);

    @AfterEach
    void releaseShift() {
        // Shift is screen-wide state that the tooltip test sets; clearing it after every test
        // keeps it from leaking into the next.
        Screen.setShiftDown(false);
    }

    /** The port list of pos as its rows read: the label, with " (off)" for a disabled row. */
    private List<String> rows(BlockPos pos, boolean sneaking) {
        Screen list = game.openList(pos, sneaking);
        List<String> rows = new ArrayList<>();
        list.widgets().forEach(w -> rows.add(w.getMessage().getString() + (w.f_93623_ ? "" : " (off)")));
        list.m_7379_();
        return rows;
    }

    private ItemStack connector() {
        return game.player.m_21205_();
    }

    private void assertLinked(WebCodeBlockEntity from, int output, WebCodeBlockEntity to, int input) {
        // Checks both ends. from's output set must hold only to's position, and to's input must
        // point back at from's position and output index. Indices are zero-based, so Output 1 is
        // index 0.
        assertEquals(Set.of(to.m_58899_()), from.getOutputConnections().get(output));
        assertEquals(new InputLink(from.m_58899_(), output), to.getInputConnections().get(input));
    }

    private BlockPos paired(BlockPos pos) {
        // Reads the pairing from the server entity; null means unpaired.
        return ((PairableNetworkPort) game.level.m_7702_(pos)).getPairedPos();
    }

    private WebCodeBlockEntity node(BlockPos pos) {
        return (WebCodeBlockEntity) game.level.m_7702_(pos);
    }

    /** What the renderer ClientSetup binds for the entity's type draws for it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<RecordingBufferSource.Vertex> draw(BlockEntity entity) {
        // Renders the entity once into a recording buffer and returns the vertices in order. Each
        // drawn link gives two vertices, its start at this block and then its far end.
        RecordingBufferSource lines = MultiBufferSource.recording();
        BlockEntityRenderer renderer = BlockEntityRenderers.create(entity.m_58903_());
        renderer.m_6922_(entity, 0, new PoseStack(), lines, 0, 0);
        return lines.vertices();
    }

    @Test
    void connectingAnOutputToAnInputInEitherOrder() {
        WebCodeBlockEntity source = game.place(ModItems.RAW_VARIABLE, a);
        WebCodeBlockEntity filter = game.place(ModItems.FILTER, b);
        WebCodeBlockEntity debug = game.place(ModItems.DEBUG_LOG, c);

        // pickRow opens a's list without sneaking and clicks the named row, which stores the
        // selection in the Connector.
        game.pickRow(a, false, "Output 1");
        assertEquals("Output selected", game.lastMessage());
        // The m_5812_ check on the Connector's item is true while a selection is stored and false
        // once the link is made.
        assertTrue(connector().m_41720_().m_5812_(connector()));
        game.player.useItemOn(b, Direction.NORTH);
        assertEquals("Connected", game.lastMessage());
        assertFalse(connector().m_41720_().m_5812_(connector()));
        assertLinked(source, 0, filter, 0);

        // Starting from an input works too: the later click on the filter supplies the output end.
        game.pickRow(c, false, "Input 1");
        assertEquals("Input selected", game.lastMessage());
        // The click on b's east face links its output index 1, which the reload test shows to be
        // the Remaining output.
        game.player.useItemOn(b, Direction.EAST);
        assertEquals("Connected", game.lastMessage());
        assertLinked(filter, 1, debug, 0);
    }

    @Test
    void portListsNameAndEnableTheirRows() {
        game.place(ModItems.RAW_VARIABLE, a);
        game.place(ModItems.FILTER, b);
        game.place(ModItems.UPLOAD_NETWORK, c);
        game.place(ModItems.SPLITTER, new BlockPos(0, 1, 2));
        game.place(ModItems.SIGNAL_VARIABLE, new BlockPos(-2, 1, 2));

        // Rows list the inputs, then the outputs, then a Clear selection row; that last row is
        // disabled in every list here.
        assertEquals(List.of("Input 1", "Filtered output", "Remaining output", "Clear selection (off)"), rows(b, false));
        assertEquals(List.of("Input 1", "Request status output", "Network pair point", "Clear selection (off)"),
                rows(c, false));
        assertEquals(List.of("Input 1", "Splitter output 1", "Splitter output 2", "Splitter output 3",
                "Splitter output 4", "Clear selection (off)"), rows(new BlockPos(0, 1, 2), false));
        // In remove mode, with no links yet, every row is off.
        assertEquals(List.of("Input 1 (off)", "Filtered output (off)", "Remaining output (off)", "Clear selection (off)"),
                rows(b, true));

        game.link(a, "Output 1", b);
        // The tick comes before the lists below show the new link.
        game.server.tick();
        // A linked input is off in connect mode, since it is no longer free, and on in remove
        // mode; the unlinked outputs do the reverse.
        assertEquals(List.of("Input 1 (off)", "Filtered output", "Remaining output", "Clear selection (off)"), rows(b, false));
        assertEquals(List.of("Input 1", "Filtered output (off)", "Remaining output (off)", "Clear selection (off)"),
                rows(b, true));
        // An unpaired Uplink's pair row is off in remove mode.
        assertEquals(List.of("Network pair point (off)"), rows(c, true).subList(2, 3));

        // the Encoder's seven rows all fit: scrolling keeps them in place
        game.holdConnector();
        // The block at (-2, 1, 2) is the Signal Variable placed above.
        game.player.useItemOn(new BlockPos(-2, 1, 2), Direction.NORTH);
        assertEquals(7, game.screen().widgets().size());
        // A scroll of -1 is one step down; the first label and the count must be unchanged after
        // it.
        game.screen().m_6050_(0, 0, -1);
        assertEquals("Input 1", game.screen().widgets().get(0).getMessage().getString());
        assertEquals(7, game.screen().widgets().size());
    }

    @Test
    void tooltipShowsTheHintOrTheSummaryWhileShiftIsHeld() {
        ItemStack stack = new ItemStack(ModItems.CONNECTOR.get());
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, game.level, lines, new TooltipFlag() { });
        // Without Shift held, the tooltip is the single hint line.
        assertEquals(List.of("Hold Shift for details"), lines.stream().map(Component::getString).toList());

        Screen.setShiftDown(true);
        lines.clear();
        stack.m_41720_().m_7373_(stack, game.level, lines, new TooltipFlag() { });
        // With Shift held, the tooltip grows to four lines, from the summary to the removal hint.
        assertEquals(4, lines.size());
        assertEquals("Links the ports of network blocks", lines.get(0).getString());
        assertEquals("Sneak and right-click to remove links.", lines.get(3).getString());
    }

    @Test
    void pairPointsPairAnUplinkWithADownlinkAndRepairingReleasesTheOld() {
        game.place(ModItems.UPLOAD_NETWORK, a);
        game.place(ModItems.DOWNLOAD_NETWORK, b);
        game.place(ModItems.DOWNLOAD_NETWORK, c);

        // Picking the Uplink's pair row and then clicking a Downlink pairs them both ways.
        game.pickRow(a, false, "Network pair point");
        assertEquals("Uplink pair point selected", game.lastMessage());
        game.player.useItemOn(b, Direction.NORTH);
        assertEquals("Paired", game.lastMessage());
        assertEquals(b, paired(a));
        assertEquals(a, paired(b));

        game.pickRow(c, false, "Network pair point");
        assertEquals("Downlink pair point selected", game.lastMessage());
        // a was paired with b. Pairing it with c moves a's pairing to c and leaves b unpaired
        // rather than pointing at a.
        game.player.useItemOn(a, Direction.NORTH);
        assertEquals("Paired", game.lastMessage());
        assertEquals(c, paired(a));
        assertEquals(a, paired(c));
        assertNull(paired(b));
    }

    @Test
    void removeModeUnlinksAndUnpairsBothEnds() {
        WebCodeBlockEntity source = game.place(ModItems.RAW_VARIABLE, a);
        WebCodeBlockEntity filter = game.place(ModItems.FILTER, b);
        game.link(a, "Output 1", b);

        // In remove mode the same row-then-target clicks delete the link at both ends.
        game.pickRow(a, true, "Output 1");
        assertEquals("Output selected", game.lastMessage());
        game.player.useItemOn(b, Direction.NORTH);
        assertEquals("Disconnected", game.lastMessage());
        assertTrue(source.getOutputConnections().isEmpty());
        assertTrue(filter.getInputConnections().isEmpty());

        BlockPos up = new BlockPos(0, 1, 2);
        BlockPos down = new BlockPos(2, 1, 2);
        game.place(ModItems.UPLOAD_NETWORK, up);
        game.place(ModItems.DOWNLOAD_NETWORK, down);
        game.pickRow(up, false, "Network pair point");
        game.player.useItemOn(down, Direction.NORTH);
        // Unpairing can start from either end; here it starts from the Downlink.
        game.pickRow(down, true, "Network pair point");
        game.player.useItemOn(up, Direction.NORTH);
        assertEquals("Unpaired", game.lastMessage());
        assertNull(paired(up));
        assertNull(paired(down));
    }

    @Test
    void breakingANodeRemovesItsLinksAndPairingAtBothEnds() {
        WebCodeBlockEntity source = game.place(ModItems.RAW_VARIABLE, a);
        game.place(ModItems.FILTER, b);
        WebCodeBlockEntity debug = game.place(ModItems.DEBUG_LOG, c);
        game.link(a, "Output 1", b);
        game.link(b, "Filtered output", c);
        BlockPos up = new BlockPos(0, 1, 2);
        BlockPos down = new BlockPos(2, 1, 2);
        game.place(ModItems.UPLOAD_NETWORK, up);
        game.place(ModItems.DOWNLOAD_NETWORK, down);
        game.pickRow(up, false, "Network pair point");
        game.player.useItemOn(down, Direction.NORTH);

        // Breaking b must clear the links that point to it from both neighbours, and breaking up
        // must clear down's pairing.
        game.level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
        game.level.m_7731_(up, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(source.getOutputConnections().isEmpty());
        assertTrue(debug.getInputConnections().isEmpty());
        assertNull(paired(down));
        // The client copy of a is checked as well, with no server tick in between.
        assertTrue(game.<WebCodeBlockEntity>client(a).getOutputConnections().isEmpty());
    }

    @Test
    void linksSurviveAReloadReachTheClientAndAreDrawnWhileAConnectorIsHeld() {
        game.place(ModItems.RAW_VARIABLE, a);
        game.place(ModItems.FILTER, b);
        game.place(ModItems.DEBUG_LOG, c);
        BlockPos d = new BlockPos(0, 1, 2);
        BlockPos down = new BlockPos(2, 1, 2);
        game.place(ModItems.DEBUG_LOG, d);
        game.place(ModItems.UPLOAD_NETWORK, new BlockPos(-2, 1, 2));
        game.place(ModItems.DOWNLOAD_NETWORK, down);
        game.link(a, "Output 1", b);
        game.link(b, "Filtered output", c);
        game.link(b, "Remaining output", d);
        game.pickRow(new BlockPos(-2, 1, 2), false, "Network pair point");
        game.player.useItemOn(down, Direction.NORTH);

        // The tick comes before saveAndReload. The asserts that follow mix reloaded server
        // entities (node, paired) with client copies (game.client).
        game.server.tick();
        game.server.saveAndReload();
        assertLinked(node(a), 0, game.client(b), 0);
        assertLinked(game.client(b), 1, node(d), 0);
        assertEquals(new BlockPos(-2, 1, 2), paired(down));
        assertEquals(down, ((PairableNetworkPort) game.<BlockEntity>client(new BlockPos(-2, 1, 2))).getPairedPos());
        // After the reload, remove mode still enables each of b's rows, so the saved links came
        // back at both ends.
        assertEquals(List.of("Input 1", "Filtered output", "Remaining output", "Clear selection (off)"), rows(b, true));
        assertEquals("Network pair point", rows(down, true).get(1));

        FilterBlockEntity filter = game.client(b);
        game.holdConnector();
        // b has one incoming and two outgoing links, yet four vertices mean two segments: the
        // filter draws only its outputs. a draws the link into b.
        List<RecordingBufferSource.Vertex> lines = draw(filter);
        assertEquals(4, lines.size());
        // Vertices 1 and 3 are the far ends. Keying them by x separates the end at c (x 2.5) from
        // the end at d (x 0.5, z 2.5), whatever order the outputs are drawn in. The two ends carry
        // different colours, one per output row.
        Map<Float, RecordingBufferSource.Vertex> ends = Map.of(lines.get(1).x(), lines.get(1), lines.get(3).x(), lines.get(3));
        assertEquals(new RecordingBufferSource.Vertex(2.5F, 0.5F, 0.5F, 1.0F, 0.58F, 0.18F, 1.0F), ends.get(2.5F));
        assertEquals(new RecordingBufferSource.Vertex(0.5F, 0.5F, 2.5F, 0.64F, 0.72F, 0.78F, 1.0F), ends.get(0.5F));
        // a's segment starts 0.62 up at its own centre, above the 0.5 height the filter's ends
        // use, and ends at b's centre two blocks east.
        assertEquals(List.of(new RecordingBufferSource.Vertex(0.5F, 0.62F, 0.5F, 0.25F, 0.85F, 1.0F, 1.0F),
                new RecordingBufferSource.Vertex(2.5F, 0.5F, 0.5F, 0.25F, 0.85F, 1.0F, 1.0F)), draw(game.client(a)));

        game.hold(ItemStack.f_41583_);
        // Once the Connector is no longer held, draw returns nothing.
        assertTrue(draw(filter).isEmpty());
    }

    @Test
    void wrongConnectClicksGiveTheirErrorAndLinkNothing() {
        WebCodeBlockEntity source = game.place(ModItems.RAW_VARIABLE, a);
        game.place(ModItems.FILTER, b);
        game.place(ModItems.DEBUG_LOG, c);
        BlockPos other = new BlockPos(0, 1, 2);
        WebCodeBlockEntity otherSource = game.place(ModItems.RAW_VARIABLE, other);
        BlockPos lever = new BlockPos(2, 1, 2);
        game.lever(lever, false);
        game.place(ModItems.DEBUG_LOG, new BlockPos(-2, 1, 2));

        game.holdConnector();
        game.player.useItemOn(lever, Direction.NORTH);
        // A lever has no ports, so no list opens.
        assertNull(game.screen());

        game.pickRow(a, false, "Output 1");
        // Clicking the selected block itself cancels and clears the stored selection.
        game.player.useItemOn(a, Direction.NORTH);
        assertEquals("Selection cancelled", game.lastMessage());
        assertNull(ConnectorItem.getSelection(connector()));

        game.pickRow(a, false, "Output 1");
        // other is another Raw Variable, and the click is refused with this message.
        game.player.useItemOn(other, Direction.NORTH);
        assertEquals("The target has no free input", game.lastMessage());
        game.player.useItemOn(lever, Direction.NORTH);
        assertEquals("No fitting port here", game.lastMessage());
        assertTrue(source.getOutputConnections().isEmpty());
        // The selection survived both errors, and this click links a to b, taking b's only input;
        // that is why the next try on b is refused.
        game.player.useItemOn(b, Direction.NORTH);

        game.pickRow(other, false, "Output 1");
        game.player.useItemOn(b, Direction.NORTH);
        assertEquals("The target has no free input", game.lastMessage());
        assertTrue(otherSource.getOutputConnections().isEmpty());

        // Clicking other again cancels its selection before the next pick.
        game.player.useItemOn(other, Direction.NORTH);
        game.pickRow(c, false, "Input 1");
        game.player.useItemOn(lever, Direction.NORTH);
        assertEquals("No fitting port here", game.lastMessage());
        // The Debug Log at (-2, 1, 2) is refused as the source end for c's input.
        game.player.useItemOn(new BlockPos(-2, 1, 2), Direction.NORTH);
        assertEquals("The source has no free output", game.lastMessage());
        assertTrue(game.<WebCodeBlockEntity>client(c).getInputConnections().isEmpty());
    }

    @Test
    void wrongPairAndRemoveClicksGiveTheirError() {
        game.place(ModItems.UPLOAD_NETWORK, a);
        game.place(ModItems.UPLOAD_NETWORK, b);
        game.place(ModItems.RAW_VARIABLE, c);
        BlockPos filter = new BlockPos(0, 1, 2);
        game.place(ModItems.FILTER, filter);
        BlockPos debug = new BlockPos(2, 1, 2);
        game.place(ModItems.DEBUG_LOG, debug);

        game.pickRow(a, false, "Network pair point");
        // Two Uplinks cannot pair, nor can an Uplink pair with a Raw Variable.
        game.player.useItemOn(b, Direction.NORTH);
        assertEquals("No fitting port here", game.lastMessage());
        game.player.useItemOn(c, Direction.NORTH);
        assertEquals("No fitting port here", game.lastMessage());
        assertNull(paired(a));
        assertNull(paired(b));

        game.server.tick();
        game.hold(ItemStack.f_41583_);
        game.link(c, "Output 1", filter);
        game.pickRow(c, true, "Output 1");
        // Remove mode needs an existing link between the chosen port and the target; c links only
        // to filter, not to debug.
        game.player.useItemOn(debug, Direction.NORTH);
        assertEquals("These points are not connected", game.lastMessage());
        // Clicking c itself clears that selection.
        game.player.useItemOn(c, Direction.NORTH);
        // The filter's linked input is picked in remove mode, but its source is c, not debug.
        game.pickRow(filter, true, "Input 1");
        game.player.useItemOn(debug, Direction.NORTH);
        assertEquals("These points are not connected", game.lastMessage());
        // The refused removals leave c's link to filter in place.
        assertEquals(Set.of(filter), game.<WebCodeBlockEntity>client(c).getOutputConnections().get(0));
    }
}
