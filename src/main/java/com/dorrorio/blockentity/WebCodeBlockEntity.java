/*
 * Base for blocks wired into a port graph, where each output port fans out to a set of target
 * positions and each input port holds one link back to a source position and port. sendData walks
 * an output's targets, and each target looks up the input whose link names this block and port
 * before calling receiveData, so data flows only when both halves of a link are recorded.
 * Connection edits call markForSync. The same lists are written to disk in m_183515_ and to
 * clients in m_5995_, with saveClientData and loadClientData hooks for subclass extras.
 * disconnectAll removes the matching half of each link from neighbours before clearing its own
 * maps.
 */
package com.dorrorio.blockentity;

import com.dorrorio.block.AbstractWebCodeBlock;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.InputLink;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class WebCodeBlockEntity extends BlockEntity {
    /**
     * Insertion order means sends and saves visit targets in wiring order, and the set keeps a
     * target from being added twice to one port.
     */
    private final Map<Integer, Set<BlockPos>> outputConnections = new LinkedHashMap<>();
    /**
     * One link per input port; canUseInput reports a linked port as unusable, while
     * setInputConnection replaces whatever is there.
     */
    private final Map<Integer, InputLink> inputConnections = new LinkedHashMap<>();

    protected WebCodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public abstract int getInputPortCount();

    public abstract int getOutputPortCount();

    public abstract void receiveData(int inputPort, DataPacket packet);

    /**
     * These views are read-only, so edits must go through the add and remove methods, which run
     * markForSync.
     */
    public Map<Integer, Set<BlockPos>> getOutputConnections() {
        return Collections.unmodifiableMap(outputConnections);
    }

    public Map<Integer, InputLink> getInputConnections() {
        return Collections.unmodifiableMap(inputConnections);
    }

    /**
     * The clicked face's port wins if it matches wantedKind, where null means any kind; otherwise
     * the first port of that kind is used. For example, asking for INPUT on a face that gives an
     * output falls back to input 0.
     */
    public Optional<PortEndpoint> pickPort(Direction clickedFace, PortKind wantedKind) {
        PortEndpoint facePort = getPortForFace(clickedFace);
        if (facePort != null && (wantedKind == null || facePort.kind() == wantedKind)) {
            return Optional.of(facePort);
        }
        return firstPort(wantedKind);
    }

    /**
     * Port for a clicked face. By default the first output, else the first
     * input, regardless of the face; subclasses override this.
     */
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        if (getOutputPortCount() > 0) return new PortEndpoint(PortKind.OUTPUT, 0);
        if (getInputPortCount() > 0) return new PortEndpoint(PortKind.INPUT, 0);
        return null;
    }

    /** Facing from the block state, or north if the state has no facing property. */
    protected Direction facing() {
        BlockState state = m_58900_();
        if (state.m_61138_(AbstractWebCodeBlock.FACING)) {
            return state.m_61143_(AbstractWebCodeBlock.FACING);
        }
        return Direction.NORTH;
    }

    protected Direction leftOfFacing() {
        return facing().m_122428_();
    }

    protected Direction rightOfFacing() {
        return facing().m_122427_();
    }

    private Optional<PortEndpoint> firstPort(PortKind wantedKind) {
        // When any kind is wanted, outputs are preferred over inputs.
        if ((wantedKind == null || wantedKind == PortKind.OUTPUT) && getOutputPortCount() > 0) {
            return Optional.of(new PortEndpoint(PortKind.OUTPUT, 0));
        }
        if ((wantedKind == null || wantedKind == PortKind.INPUT) && getInputPortCount() > 0) {
            return Optional.of(new PortEndpoint(PortKind.INPUT, 0));
        }
        return Optional.empty();
    }

    public boolean canUseInput(int inputPort) {
        // An input must be in range and not yet linked, while an output can take any number of
        // targets, so canUseOutput checks range only.
        return inputPort >= 0 && inputPort < getInputPortCount() && !inputConnections.containsKey(inputPort);
    }

    public boolean canUseOutput(int outputPort) {
        return outputPort >= 0 && outputPort < getOutputPortCount();
    }

    public void addOutputConnection(int outputPort, BlockPos targetPos) {
        if (!canUseOutput(outputPort)) {
            return;
        }
        // Out-of-range ports are ignored, and adding a target already in the set changes nothing
        // but still syncs.
        outputConnections.computeIfAbsent(outputPort, ignored -> new LinkedHashSet<>()).add(targetPos.m_7949_());
        markForSync();
    }

    public void removeOutputConnection(int outputPort, BlockPos targetPos) {
        Set<BlockPos> targets = outputConnections.get(outputPort);
        if (targets == null) {
            return;
        }
        targets.remove(targetPos);
        // The port entry is removed once its last target goes, so no empty sets are saved or
        // iterated.
        if (targets.isEmpty()) {
            outputConnections.remove(outputPort);
        }
        markForSync();
    }

    public void setInputConnection(int inputPort, BlockPos sourcePos, int sourcePort) {
        if (inputPort < 0 || inputPort >= getInputPortCount()) {
            return;
        }
        // Replaces any existing link on this port without telling the old source.
        inputConnections.put(inputPort, new InputLink(sourcePos.m_7949_(), sourcePort));
        markForSync();
    }

    public void removeInputConnection(int inputPort) {
        if (inputConnections.remove(inputPort) != null) {
            markForSync();
        }
    }

    public void sendData(int outputPort, DataPacket packet) {
        // Data is sent only when f_58857_ is set and m_5776_ is false.
        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }

        Set<BlockPos> targets = outputConnections.get(outputPort);
        if (targets == null || targets.isEmpty()) {
            return;
        }

        // The loop works on a copy because removeOutputConnection can change the set during
        // iteration.
        for (BlockPos targetPos : new ArrayList<>(targets)) {
            BlockEntity blockEntity = f_58857_.m_7702_(targetPos);
            // Targets that no longer hold a WebCodeBlockEntity are pruned here, at send time.
            if (!(blockEntity instanceof WebCodeBlockEntity target)) {
                removeOutputConnection(outputPort, targetPos);
                continue;
            }

            // A target with no input linked back to this block and port is skipped but kept in the
            // set.
            Integer inputPort = target.findInputPort(f_58858_, outputPort);
            if (inputPort != null) {
                target.receiveData(inputPort, packet);
            }
        }
    }

    /**
     * Linear scan that returns the first matching input in insertion order, or null if none
     * matches.
     */
    private Integer findInputPort(BlockPos sourcePos, int sourcePort) {
        for (Map.Entry<Integer, InputLink> entry : inputConnections.entrySet()) {
            InputLink link = entry.getValue();
            if (link.sourcePos().equals(sourcePos) && link.sourcePort() == sourcePort) {
                return entry.getKey();
            }
        }
        return null;
    }

    public void disconnectAll() {
        Level currentLevel = f_58857_;
        // With no f_58857_, or when m_5776_ is true, only the local maps are cleared; neighbours
        // are left alone and no sync happens.
        if (currentLevel == null || currentLevel.m_5776_()) {
            outputConnections.clear();
            inputConnections.clear();
            return;
        }

        // Iterates a copy because entries are removed inside the loop; each source drops this
        // block from its output set.
        for (Map.Entry<Integer, InputLink> entry : new ArrayList<>(inputConnections.entrySet())) {
            InputLink link = entry.getValue();
            BlockEntity source = currentLevel.m_7702_(link.sourcePos());
            if (source instanceof WebCodeBlockEntity sourceNode) {
                sourceNode.removeOutputConnection(link.sourcePort(), f_58858_);
            }
            inputConnections.remove(entry.getKey());
        }

        for (Map.Entry<Integer, Set<BlockPos>> entry : new ArrayList<>(outputConnections.entrySet())) {
            int outputPort = entry.getKey();
            for (BlockPos targetPos : new ArrayList<>(entry.getValue())) {
                BlockEntity target = currentLevel.m_7702_(targetPos);
                if (target instanceof WebCodeBlockEntity targetNode) {
                    // Removes the target's input that points back at this block and output port.
                    Integer inputPort = targetNode.findInputPort(f_58858_, outputPort);
                    if (inputPort != null) {
                        targetNode.removeInputConnection(inputPort);
                    }
                }
            }
        }

        // Own maps are cleared only after neighbours are updated, followed by a single sync.
        outputConnections.clear();
        inputConnections.clear();
        markForSync();
    }

    protected void markForSync() {
        m_6596_();
        // m_6596_ always runs, but the m_7260_ call runs only when f_58857_ is set and m_5776_ is
        // false.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        saveConnections(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        loadConnections(tag);
    }

    @Override
    public CompoundTag m_5995_() {
        // The sync tag carries the connections plus subclass data, and handleUpdateTag reads them
        // back in the same order.
        CompoundTag tag = super.m_5995_();
        saveConnections(tag);
        saveClientData(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        loadConnections(tag);
        loadClientData(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // Packet data goes through handleUpdateTag, so both sync paths load the same way.
        handleUpdateTag(packet.m_131708_());
    }

    /**
     * Empty by default; subclasses add their own client-visible fields.
     */
    protected void saveClientData(CompoundTag tag) {
    }

    protected void loadClientData(CompoundTag tag) {
    }

    private void saveConnections(CompoundTag tag) {
        ListTag outputs = new ListTag();
        // Flattened to one item per port and target pair, so port 0 with two targets yields two
        // items that both carry port 0.
        for (Map.Entry<Integer, Set<BlockPos>> entry : outputConnections.entrySet()) {
            for (BlockPos target : entry.getValue()) {
                CompoundTag item = new CompoundTag();
                item.m_128405_("port", entry.getKey());
                writePos(item, "target", target);
                outputs.add(item);
            }
        }
        tag.m_128365_("outputs", outputs);

        ListTag inputs = new ListTag();
        for (Map.Entry<Integer, InputLink> entry : inputConnections.entrySet()) {
            CompoundTag item = new CompoundTag();
            item.m_128405_("port", entry.getKey());
            item.m_128405_("sourcePort", entry.getValue().sourcePort());
            writePos(item, "source", entry.getValue().sourcePos());
            inputs.add(item);
        }
        tag.m_128365_("inputs", inputs);
    }

    private void loadConnections(CompoundTag tag) {
        // Clearing first makes a load replace the current state instead of merging into it.
        outputConnections.clear();
        // 10 is the compound tag type id
        ListTag outputs = tag.m_128437_("outputs", 10);
        for (int i = 0; i < outputs.size(); i++) {
            CompoundTag item = outputs.m_128728_(i);
            int port = item.m_128451_("port");
            // Entries for ports out of range are dropped without notice, for example after a port
            // count shrinks.
            if (canUseOutput(port)) {
                outputConnections.computeIfAbsent(port, ignored -> new LinkedHashSet<>()).add(readPos(item, "target"));
            }
        }

        inputConnections.clear();
        ListTag inputs = tag.m_128437_("inputs", 10);
        for (int i = 0; i < inputs.size(); i++) {
            CompoundTag item = inputs.m_128728_(i);
            int port = item.m_128451_("port");
            // Inputs out of range are dropped the same way, and a later item for the same port
            // overwrites an earlier one.
            if (port >= 0 && port < getInputPortCount()) {
                inputConnections.put(port, new InputLink(readPos(item, "source"), item.m_128451_("sourcePort")));
            }
        }
    }

    private static void writePos(CompoundTag tag, String prefix, BlockPos pos) {
        // Each position is stored as three int keys sharing the prefix, such as targetX, targetY
        // and targetZ.
        tag.m_128405_(prefix + "X", pos.m_123341_());
        tag.m_128405_(prefix + "Y", pos.m_123342_());
        tag.m_128405_(prefix + "Z", pos.m_123343_());
    }

    private static BlockPos readPos(CompoundTag tag, String prefix) {
        return new BlockPos(tag.m_128451_(prefix + "X"), tag.m_128451_(prefix + "Y"), tag.m_128451_(prefix + "Z"));
    }

    @Override
    public Packet m_58483_() {
        // Returns the same packet that getUpdatePacket builds from this block entity.
        return getUpdatePacket();
    }
}
