/*
 * Keeps a bounded, newest-first log of the packets that reach its one input, for display in
 * DebugLogMenu. receiveData truncates long content, puts a time-stamped Entry at the front and
 * drops the oldest entries beyond the limit. saveEntries and loadEntries share one list format for
 * both saved block data and the client copy, so the menu sees the same entries the server holds.
 */
package com.dorrorio.blockentity;

import com.dorrorio.menu.DebugLogMenu;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class DebugLogBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    /**
     * Limit on stored entries; loadEntries applies the same cap to incoming data.
     */
    private static final int MAX_ENTRIES = 50;
    /**
     * Content longer than this is cut, then "..." is appended, so stored content can be up to 2051
     * characters.
     */
    private static final int MAX_CONTENT_CHARS = 2048;

    /**
     * Index 0 is the newest entry; the oldest sits at the end and is removed first.
     */
    private final List<Entry> entries = new ArrayList<>();

    public DebugLogBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DEBUG_LOG.get(), pos, state);
    }

    public List<Entry> getEntries() {
        // A read-only view rather than a copy, so it still reflects entries that arrive later.
        return Collections.unmodifiableList(this.entries);
    }

    public void clearEntries() {
        this.entries.clear();
        this.markForSync();
    }

    @Override
    public int getInputPortCount() {
        return 1;
    }

    @Override
    public int getOutputPortCount() {
        return 0;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) {
            return;
        }

        String content = packet.content();
        // Example: 3000 characters of content keep their first 2048 and gain "...", giving 2051 in
        // total.
        if (content.length() > MAX_CONTENT_CHARS) {
            content = content.substring(0, MAX_CONTENT_CHARS) + "...";
        }

        // The time is taken from f_58857_.m_46467_() when the packet arrives, and unnamed packets
        // get an empty variable name.
        this.entries.add(0, new Entry(this.f_58857_.m_46467_(), packet.isNamed() ? packet.variableName() : "", content));
        // A loop rather than a single removal, so the list ends at 50 entries however large it was
        // before the insert.
        while (this.entries.size() > MAX_ENTRIES) {
            this.entries.remove(this.entries.size() - 1);
        }
        this.markForSync();
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // The block has no outputs, so every face is treated as input 0.
        return new PortEndpoint(PortKind.INPUT, 0);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.debug_log");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new DebugLogMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        this.saveEntries(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.loadEntries(tag);
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        this.saveEntries(tag);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        this.loadEntries(tag);
    }

    private void saveEntries(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Entry entry : this.entries) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128356_("time", entry.time());
            entryTag.m_128359_("variableName", entry.variableName());
            entryTag.m_128359_("content", entry.content());
            list.add(entryTag);
        }
        tag.m_128365_("debugEntries", list);
    }

    private void loadEntries(CompoundTag tag) {
        this.entries.clear();
        ListTag list = tag.m_128437_("debugEntries", 10);
        // Entries are saved newest first, so this cap keeps the newest 50.
        for (int i = 0; i < list.size() && i < MAX_ENTRIES; i++) {
            CompoundTag entryTag = list.m_128728_(i);
            this.entries.add(new Entry(entryTag.m_128454_("time"), entryTag.m_128461_("variableName"), entryTag.m_128461_("content")));
        }
    }

    public record Entry(long time, String variableName, String content) {
    }
}
