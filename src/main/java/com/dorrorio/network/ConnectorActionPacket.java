/*
 * Carries one connector-tool action (what to do, a block position and a port index) from client to
 * server, and also holds the server logic that finishes a selection from a block click. handle
 * queues work on the server, finds the held ConnectorItem stack, checks reach and dispatches to a
 * choose* method. Each choose* method either completes the selection already stored on the stack
 * or stores the clicked point as the new selection. Links live on both ends and are always written
 * or removed in pairs: output sets plus input links on WebCodeBlockEntity, or mutual paired
 * positions on PairableNetworkPort.
 */
package com.dorrorio.network;

import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.item.ConnectorItem;
import com.dorrorio.util.InputLink;
import com.dorrorio.util.PairableNetworkPort;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ConnectorActionPacket(Action action, BlockPos pos, int port) {

    /**
     * CLEAR_SELECTION is the only action that skips canTarget in handle, and the only one that
     * ignores pos and port.
     */
    public enum Action {
        CONNECT_INPUT,
        CONNECT_OUTPUT,
        CONNECT_PAIR,
        DISCONNECT_INPUT,
        DISCONNECT_OUTPUT,
        DISCONNECT_PAIR,
        CLEAR_SELECTION
    }

    /**
     * The write order here must match the read order in decode (action, pos, then port), or every
     * message on the channel is misread.
     */
    public static void encode(ConnectorActionPacket packet, net.minecraft.network.FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.action);
        buffer.m_130064_(packet.pos);
        buffer.writeInt(packet.port);
    }

    public static ConnectorActionPacket decode(net.minecraft.network.FriendlyByteBuf buffer) {
        return new ConnectorActionPacket(buffer.m_130066_(Action.class), buffer.m_130135_(), buffer.readInt());
    }

    /**
     * setPacketHandled runs at once, not inside the queued work, so the message counts as handled
     * even when the queued lambda returns early.
     */
    public static void handle(ConnectorActionPacket packet, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
        net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            var sender = context.getSender();
            // getSender is null when the message did not come from a server player, so there is no
            // one to act for.
            if (sender == null) return;
            ItemStack stack = findConnector(sender);
            if (stack.m_41619_()) return;

            Level level = sender.m_9236_();
            // Every other action must pass canTarget, so a block position outside its checks is
            // ignored without any message.
            if (packet.action != Action.CLEAR_SELECTION && !canTarget(sender, level, packet.pos)) return;
            switch (packet.action) {
                // The raw port index from the message is only stored after chooseConnect checks it
                // with canUseInput or canUseOutput on the block entity.
                case CONNECT_INPUT -> chooseConnect(sender, stack, level, packet.pos, new PortEndpoint(PortKind.INPUT, packet.port));
                case CONNECT_OUTPUT -> chooseConnect(sender, stack, level, packet.pos, new PortEndpoint(PortKind.OUTPUT, packet.port));
                case CONNECT_PAIR -> chooseConnectPair(sender, stack, level, packet.pos);
                case DISCONNECT_INPUT -> chooseDisconnect(sender, stack, level, packet.pos, new PortEndpoint(PortKind.INPUT, packet.port));
                case DISCONNECT_OUTPUT -> chooseDisconnect(sender, stack, level, packet.pos, new PortEndpoint(PortKind.OUTPUT, packet.port));
                case DISCONNECT_PAIR -> chooseDisconnectPair(sender, stack, level, packet.pos);
                case CLEAR_SELECTION -> {
                    ConnectorItem.clearSelection(stack);
                    sender.m_5661_(Component.m_237115_("message.dorrorio.connector.selection_cleared"), true);
                }
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Finishes a stored selection from a clicked block face. It returns false only when the
     * connector holds no selection; every other path returns true, whether it linked, unlinked or
     * sent a failure message. The selection's mode chooses connect or disconnect.
     */
    public static boolean completeSecondClick(ServerPlayer player, ItemStack connector, Level level, BlockPos pos, Direction clickedFace) {
        ConnectorItem.Selection selection = ConnectorItem.getSelection(connector);
        if (selection == null) return false;
        if (selection.mode() == ConnectorItem.SelectionMode.CONNECT) {
            return completeConnect(player, connector, level, selection, pos, clickedFace);
        }
        return completeDisconnect(player, connector, level, selection, pos, clickedFace);
    }

    private static boolean completeConnect(ServerPlayer player, ItemStack connector, Level level, ConnectorItem.Selection selection, BlockPos pos, Direction clickedFace) {
        // A pair-point selection can only finish on another PairableNetworkPort; tryPair also
        // refuses two ports of the same upload kind, and that case is reported here as no_ports
        // too.
        if (selection.isPairPoint()) {
            var targetEntity = level.m_7702_(pos);
            if (!(targetEntity instanceof PairableNetworkPort)) {
                fail(player, "message.dorrorio.connector.no_ports");
                return true;
            }
            if (!tryPair(player, connector, level, selection.pos(), pos)) {
                fail(player, "message.dorrorio.connector.no_ports");
            }
            return true;
        }

        var targetEntity = level.m_7702_(pos);
        if (targetEntity instanceof WebCodeBlockEntity target) {
            // Direction is normalised so connect always gets the source first: an output selection
            // links into a free input on the clicked block, and an input selection takes a free
            // output of the clicked block as its source.
            if (selection.endpoint().isOutput()) {
                Optional<PortEndpoint> input = pickConnectPort(target, clickedFace, PortKind.INPUT);
                if (input.isEmpty()) {
                    fail(player, "message.dorrorio.connector.target_no_input");
                    return true;
                }
                connect(player, connector, level, selection.pos(), selection.endpoint().index(), pos, input.get().index());
                return true;
            }

            Optional<PortEndpoint> output = pickConnectPort(target, clickedFace, PortKind.OUTPUT);
            if (output.isEmpty()) {
                fail(player, "message.dorrorio.connector.source_no_output");
                return true;
            }
            // Example: input 2 selected at A, clicked block B has free output 0, so this calls
            // connect(B, 0, A, 2).
            connect(player, connector, level, pos, output.get().index(), selection.pos(), selection.endpoint().index());
            return true;
        }

        fail(player, "message.dorrorio.connector.no_ports");
        return true;
    }

    private static boolean completeDisconnect(ServerPlayer player, ItemStack connector, Level level, ConnectorItem.Selection selection, BlockPos pos, Direction clickedFace) {
        if (selection.isPairPoint()) {
            var targetEntity = level.m_7702_(pos);
            if (!(targetEntity instanceof PairableNetworkPort)) {
                fail(player, "message.dorrorio.connector.no_connections");
                return true;
            }
            // tryUnpair sends its own failure messages, so its result is not checked here.
            tryUnpair(player, connector, level, selection.pos(), pos);
            return true;
        }

        var targetEntity = level.m_7702_(pos);
        if (targetEntity instanceof WebCodeBlockEntity target) {
            if (selection.endpoint().isOutput()) {
                // The clicked block's input must be linked to exactly the selected position and
                // output port, not merely to any source.
                Optional<PortEndpoint> input = pickInputConnectedTo(target, clickedFace, selection.pos(), selection.endpoint().index());
                if (input.isEmpty()) {
                    fail(player, "message.dorrorio.connector.points_not_connected");
                    return true;
                }
                disconnect(player, connector, level, selection.pos(), selection.endpoint().index(), pos, input.get().index());
                return true;
            }

            // Here the clicked block is the source, and the selection is the target's input port.
            Optional<PortEndpoint> output = pickOutputConnectedTo(level, target, clickedFace, pos, selection.pos(), selection.endpoint().index());
            if (output.isEmpty()) {
                fail(player, "message.dorrorio.connector.points_not_connected");
                return true;
            }
            disconnect(player, connector, level, pos, output.get().index(), selection.pos(), selection.endpoint().index());
            return true;
        }

        fail(player, "message.dorrorio.connector.no_connections");
        return true;
    }

    /**
     * If a CONNECT selection exists and the new endpoint is of the opposite kind, tryConnect
     * completes the link. Otherwise the new endpoint replaces the selection, and that includes a
     * failed connect that has already sent its message.
     */
    private static void chooseConnect(ServerPlayer player, ItemStack connector, Level level, BlockPos pos, PortEndpoint endpoint) {
        var entity = level.m_7702_(pos);
        // A port that canUseInput or canUseOutput rejects cannot even be selected, so a first
        // click on a full port fails straight away.
        if (!(entity instanceof WebCodeBlockEntity node) || !connectPortAvailable(node, endpoint)) {
            fail(player, "message.dorrorio.connector.no_ports");
            return;
        }

        ConnectorItem.Selection selection = ConnectorItem.getSelection(connector);
        // A DISCONNECT selection is never completed here; the selection stored below overwrites it
        // and switches the tool to connect mode.
        if (selection != null && selection.mode() == ConnectorItem.SelectionMode.CONNECT && tryConnect(player, connector, level, selection, pos, endpoint)) {
            return;
        }

        ConnectorItem.setSelection(connector, pos, endpoint, ConnectorItem.SelectionMode.CONNECT);
        player.m_5661_(Component.m_237115_(endpoint.isInput() ? "message.dorrorio.connector.selected_input" : "message.dorrorio.connector.selected_output"), true);
        // Pitch 1.4 marks a connect-mode selection, and the disconnect methods use the same sound
        // at pitch 1.1.
        play(level, pos, net.minecraft.sounds.SoundEvents.f_11871_, 0.5F, 1.4F);
    }

    private static void chooseConnectPair(ServerPlayer player, ItemStack connector, Level level, BlockPos pos) {
        var entity = level.m_7702_(pos);
        if (!(entity instanceof PairableNetworkPort pairable)) {
            fail(player, "message.dorrorio.connector.no_ports");
            return;
        }

        ConnectorItem.Selection selection = ConnectorItem.getSelection(connector);
        // Pairing only proceeds from a pair-point selection in CONNECT mode; an ordinary port
        // selection is simply replaced by this pair point.
        if (selection != null && selection.mode() == ConnectorItem.SelectionMode.CONNECT && selection.isPairPoint() && tryPair(player, connector, level, selection.pos(), pos)) {
            return;
        }

        // Pair points carry no port index, so -1 is used
        PortEndpoint endpoint = pairable.isUploadPort() ? new PortEndpoint(PortKind.OUTPUT, -1) : new PortEndpoint(PortKind.INPUT, -1);
        // Upload ports are stored as OUTPUT and download ports as INPUT, so the endpoint kind on
        // the selection still tells them apart later.
        ConnectorItem.setSelection(connector, pos, endpoint, ConnectorItem.SelectionMode.CONNECT);
        player.m_5661_(Component.m_237115_(pairable.isUploadPort() ? "message.dorrorio.connector.bound_upload" : "message.dorrorio.connector.bound_download"), true);
        play(level, pos, net.minecraft.sounds.SoundEvents.f_11871_, 0.5F, 1.4F);
    }

    private static void chooseDisconnect(ServerPlayer player, ItemStack connector, Level level, BlockPos pos, PortEndpoint endpoint) {
        var entity = level.m_7702_(pos);
        // The port must currently carry a link: an input present in the input map, or an output
        // with at least one target.
        if (!(entity instanceof WebCodeBlockEntity node) || !disconnectPortAvailable(node, endpoint)) {
            fail(player, "message.dorrorio.connector.no_connections");
            return;
        }

        ConnectorItem.Selection selection = ConnectorItem.getSelection(connector);
        if (selection != null && selection.mode() == ConnectorItem.SelectionMode.DISCONNECT && tryDisconnect(player, connector, level, selection, pos, endpoint)) {
            return;
        }

        ConnectorItem.setSelection(connector, pos, endpoint, ConnectorItem.SelectionMode.DISCONNECT);
        player.m_5661_(Component.m_237115_(endpoint.isInput() ? "message.dorrorio.connector.selected_input" : "message.dorrorio.connector.selected_output"), true);
        play(level, pos, net.minecraft.sounds.SoundEvents.f_11871_, 0.5F, 1.1F);
    }

    private static void chooseDisconnectPair(ServerPlayer player, ItemStack connector, Level level, BlockPos pos) {
        var entity = level.m_7702_(pos);
        // A pair port with no partner has nothing to unpair, so it is rejected before any
        // selection is stored.
        if (!(entity instanceof PairableNetworkPort pairable) || pairable.getPairedPos() == null) {
            fail(player, "message.dorrorio.connector.no_connections");
            return;
        }

        ConnectorItem.Selection selection = ConnectorItem.getSelection(connector);
        // On false, tryUnpair has already reported the failure, and the clicked port then becomes
        // the new selection.
        if (selection != null && selection.mode() == ConnectorItem.SelectionMode.DISCONNECT && selection.isPairPoint() && tryUnpair(player, connector, level, selection.pos(), pos)) {
            return;
        }

        PortEndpoint endpoint = pairable.isUploadPort() ? new PortEndpoint(PortKind.OUTPUT, -1) : new PortEndpoint(PortKind.INPUT, -1);
        ConnectorItem.setSelection(connector, pos, endpoint, ConnectorItem.SelectionMode.DISCONNECT);
        player.m_5661_(Component.m_237115_(pairable.isUploadPort() ? "message.dorrorio.connector.bound_upload" : "message.dorrorio.connector.bound_download"), true);
        play(level, pos, net.minecraft.sounds.SoundEvents.f_11871_, 0.5F, 1.1F);
    }

    /**
     * Two endpoints of the same kind, such as output then output, return false with no message, so
     * chooseConnect just reselects.
     */
    private static boolean tryConnect(ServerPlayer player, ItemStack connector, Level level, ConnectorItem.Selection selection, BlockPos pos, PortEndpoint endpoint) {
        if (selection.endpoint().isOutput() && endpoint.isInput()) {
            return connect(player, connector, level, selection.pos(), selection.endpoint().index(), pos, endpoint.index());
        }
        if (selection.endpoint().isInput() && endpoint.isOutput()) {
            return connect(player, connector, level, pos, endpoint.index(), selection.pos(), selection.endpoint().index());
        }
        return false;
    }

    /**
     * Validates before changing anything: both positions must hold a WebCodeBlockEntity, the
     * output must be usable and the input free. Only then are both sides written, so the source's
     * output set and the target's input link stay mirrored.
     */
    private static boolean connect(ServerPlayer player, ItemStack connector, Level level, BlockPos sourcePos, int outputPort, BlockPos targetPos, int inputPort) {
        var sourceEntity = level.m_7702_(sourcePos);
        var targetEntity = level.m_7702_(targetPos);
        // A missing block entity at either position returns false without any message to the
        // player.
        if (!(sourceEntity instanceof WebCodeBlockEntity source) || !(targetEntity instanceof WebCodeBlockEntity target)) {
            return false;
        }
        if (!source.canUseOutput(outputPort)) {
            fail(player, "message.dorrorio.connector.source_no_output");
            return false;
        }
        if (!target.canUseInput(inputPort)) {
            fail(player, "message.dorrorio.connector.target_inputs_full");
            return false;
        }

        source.addOutputConnection(outputPort, targetPos);
        target.setInputConnection(inputPort, sourcePos, outputPort);
        // After success the selection is cleared, so the next click starts a new link instead of
        // chaining from this one.
        ConnectorItem.clearSelection(connector);
        player.m_5661_(Component.m_237115_("message.dorrorio.connector.connected"), true);
        play(level, targetPos, net.minecraft.sounds.SoundEvents.f_144243_, 1.0F, 1.0F);
        return true;
    }

    /**
     * Only an upload port and a download port can pair. Each side's old partner is released first
     * through clearPair, so no third port is left pointing at either one; then the two record each
     * other.
     */
    private static boolean tryPair(ServerPlayer player, ItemStack connector, Level level, BlockPos firstPos, BlockPos secondPos) {
        var firstEntity = level.m_7702_(firstPos);
        var secondEntity = level.m_7702_(secondPos);
        if (!(firstEntity instanceof PairableNetworkPort first) || !(secondEntity instanceof PairableNetworkPort second)) {
            return false;
        }
        if (first.isUploadPort() == second.isUploadPort()) {
            return false;
        }

        // Example: with A paired to C and B paired to D, pairing A with B clears the links of C
        // and D, then A and B point at each other.
        clearPair(level, firstPos, first);
        clearPair(level, secondPos, second);
        first.setPairedPos(secondPos);
        second.setPairedPos(firstPos);
        ConnectorItem.clearSelection(connector);
        player.m_5661_(Component.m_237115_("message.dorrorio.connector.paired"), true);
        play(level, secondPos, net.minecraft.sounds.SoundEvents.f_144243_, 1.0F, 1.0F);
        return true;
    }

    private static boolean tryDisconnect(ServerPlayer player, ItemStack connector, Level level, ConnectorItem.Selection selection, BlockPos pos, PortEndpoint endpoint) {
        if (selection.endpoint().isOutput() && endpoint.isInput()) {
            return disconnect(player, connector, level, selection.pos(), selection.endpoint().index(), pos, endpoint.index());
        }
        if (selection.endpoint().isInput() && endpoint.isOutput()) {
            return disconnect(player, connector, level, pos, endpoint.index(), selection.pos(), selection.endpoint().index());
        }
        return false;
    }

    /**
     * The target's input link decides the match: it must name sourcePos and outputPort exactly, or
     * nothing is removed. After that the output entry and the input slot are both removed, keeping
     * the two sides mirrored.
     */
    private static boolean disconnect(ServerPlayer player, ItemStack connector, Level level, BlockPos sourcePos, int outputPort, BlockPos targetPos, int inputPort) {
        var sourceEntity = level.m_7702_(sourcePos);
        var targetEntity = level.m_7702_(targetPos);
        if (!(sourceEntity instanceof WebCodeBlockEntity source) || !(targetEntity instanceof WebCodeBlockEntity target)) {
            return false;
        }

        InputLink link = target.getInputConnections().get(inputPort);
        if (link == null || !link.sourcePos().equals(sourcePos) || link.sourcePort() != outputPort) {
            fail(player, "message.dorrorio.connector.points_not_connected");
            return false;
        }

        source.removeOutputConnection(outputPort, targetPos);
        target.removeInputConnection(inputPort);
        ConnectorItem.clearSelection(connector);
        player.m_5661_(Component.m_237115_("message.dorrorio.connector.disconnected"), true);
        play(level, targetPos, net.minecraft.sounds.SoundEvents.f_144242_, 1.0F, 0.8F);
        return true;
    }

    private static boolean tryUnpair(ServerPlayer player, ItemStack connector, Level level, BlockPos firstPos, BlockPos secondPos) {
        var firstEntity = level.m_7702_(firstPos);
        var secondEntity = level.m_7702_(secondPos);
        if (!(firstEntity instanceof PairableNetworkPort first) || !(secondEntity instanceof PairableNetworkPort second)) {
            fail(player, "message.dorrorio.connector.points_not_connected");
            return false;
        }
        // Both ports must point at each other. A one-sided link is reported as not connected and
        // left as it is.
        if (!secondPos.equals(first.getPairedPos()) || !firstPos.equals(second.getPairedPos())) {
            fail(player, "message.dorrorio.connector.points_not_connected");
            return false;
        }

        first.setPairedPos(null);
        second.setPairedPos(null);
        ConnectorItem.clearSelection(connector);
        player.m_5661_(Component.m_237115_("message.dorrorio.connector.unpaired"), true);
        play(level, secondPos, net.minecraft.sounds.SoundEvents.f_144242_, 1.0F, 0.8F);
        return true;
    }

    /**
     * For connecting, a port is available when canUseInput or canUseOutput on the node accepts its
     * index.
     */
    private static boolean connectPortAvailable(WebCodeBlockEntity node, PortEndpoint endpoint) {
        if (endpoint.isInput()) {
            return node.canUseInput(endpoint.index());
        }
        return node.canUseOutput(endpoint.index());
    }

    private static boolean disconnectPortAvailable(WebCodeBlockEntity node, PortEndpoint endpoint) {
        if (endpoint.isInput()) {
            return node.getInputConnections().containsKey(endpoint.index());
        }
        // An output with no map entry counts as an empty set, so it has no links and cannot be
        // chosen for disconnect.
        return node.getOutputConnections().getOrDefault(endpoint.index(), java.util.Collections.emptySet()).size() > 0;
    }

    /**
     * Prefers the port pickPort maps to the clicked face if it is available, otherwise returns the
     * lowest available index from 0 to count-1, or empty when none is free. Example: the face maps
     * to input 1, which is taken, and input 0 is taken while input 2 is free, so the result is
     * input 2.
     */
    private static Optional<PortEndpoint> pickConnectPort(WebCodeBlockEntity node, Direction clickedFace, PortKind wantedKind) {
        Optional<PortEndpoint> facePort = node.pickPort(clickedFace, wantedKind);
        if (facePort.isPresent() && connectPortAvailable(node, facePort.get())) {
            return facePort;
        }
        int count = wantedKind == PortKind.INPUT ? node.getInputPortCount() : node.getOutputPortCount();
        for (int i = 0; i < count; i++) {
            PortEndpoint candidate = new PortEndpoint(wantedKind, i);
            if (connectPortAvailable(node, candidate)) {
                return Optional.of(candidate);
            }
        }
        return Optional.empty();
    }

    /**
     * Tries the face-mapped input first, then the first input in the map's iteration order whose
     * link names sourcePos and sourcePort.
     */
    private static Optional<PortEndpoint> pickInputConnectedTo(WebCodeBlockEntity target, Direction clickedFace, BlockPos sourcePos, int sourcePort) {
        Optional<PortEndpoint> facePort = target.pickPort(clickedFace, PortKind.INPUT);
        if (facePort.isPresent() && inputMatches(target, facePort.get().index(), sourcePos, sourcePort)) {
            return facePort;
        }
        for (var entry : target.getInputConnections().entrySet()) {
            if (entry.getValue().sourcePos().equals(sourcePos) && entry.getValue().sourcePort() == sourcePort) {
                return Optional.of(new PortEndpoint(PortKind.INPUT, entry.getKey()));
            }
        }
        return Optional.empty();
    }

    /**
     * Looks for the source output that feeds targetPos in three steps. First it reads the port
     * recorded in the target input's link, if that link names sourcePos and canUseOutput accepts
     * the port. Next it tries the face-mapped output if that output's set holds targetPos. Last it
     * takes any output whose set holds targetPos.
     */
    private static Optional<PortEndpoint> pickOutputConnectedTo(Level level, WebCodeBlockEntity source, Direction clickedFace, BlockPos sourcePos, BlockPos targetPos, int targetInputPort) {
        var targetEntity = level.m_7702_(targetPos);
        if (targetEntity instanceof WebCodeBlockEntity target) {
            InputLink link = target.getInputConnections().get(targetInputPort);
            if (link != null && link.sourcePos().equals(sourcePos) && source.canUseOutput(link.sourcePort())) {
                return Optional.of(new PortEndpoint(PortKind.OUTPUT, link.sourcePort()));
            }
        }

        Optional<PortEndpoint> facePort = source.pickPort(clickedFace, PortKind.OUTPUT);
        if (facePort.isPresent() && source.getOutputConnections().getOrDefault(facePort.get().index(), java.util.Collections.emptySet()).contains(targetPos)) {
            return facePort;
        }
        for (var entry : source.getOutputConnections().entrySet()) {
            if (entry.getValue().contains(targetPos)) {
                return Optional.of(new PortEndpoint(PortKind.OUTPUT, entry.getKey()));
            }
        }
        return Optional.empty();
    }

    private static boolean inputMatches(WebCodeBlockEntity target, int inputPort, BlockPos sourcePos, int sourcePort) {
        InputLink link = target.getInputConnections().get(inputPort);
        return link != null && link.sourcePos().equals(sourcePos) && link.sourcePort() == sourcePort;
    }

    /**
     * The old partner is unlinked only if it still points back at pos, so a partner already paired
     * elsewhere keeps its link; the link on pairable itself is cleared in every case.
     */
    private static void clearPair(Level level, BlockPos pos, PairableNetworkPort pairable) {
        BlockPos paired = pairable.getPairedPos();
        if (paired != null) {
            var otherEntity = level.m_7702_(paired);
            if (otherEntity instanceof PairableNetworkPort other && pos.equals(other.getPairedPos())) {
                other.setPairedPos(null);
            }
        }
        pairable.setPairedPos(null);
    }

    /**
     * Returns the first of the two held stacks, checked in this order, whose item is a
     * ConnectorItem, or else the ItemStack.f_41583_ constant.
     */
    private static ItemStack findConnector(ServerPlayer player) {
        if (player.m_21205_().m_41720_() instanceof ConnectorItem) {
            return player.m_21205_();
        }
        if (player.m_21206_().m_41720_() instanceof ConnectorItem) {
            return player.m_21206_();
        }
        return ItemStack.f_41583_;
    }

    /**
     * Both the level check on pos and player.canReach with a 1.5 margin must pass.
     */
    private static boolean canTarget(ServerPlayer player, Level level, BlockPos pos) {
        return level.m_46749_(pos) && player.canReach(pos, 1.5D);
    }

    private static void fail(ServerPlayer player, String key) {
        player.m_5661_(Component.m_237115_(key), true);
    }

    /**
     * Every connector sound plays at the given position in the PLAYERS sound source.
     */
    private static void play(Level level, BlockPos pos, net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        level.m_5594_(null, pos, sound, net.minecraft.sounds.SoundSource.PLAYERS, volume, pitch);
    }
}
