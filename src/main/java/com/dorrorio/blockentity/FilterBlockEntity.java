/*
 * Splits a JSON object on one configured key. The value under that key goes out on FILTERED_OUTPUT
 * as a one-entry object, and every other entry goes out on REMAINING_OUTPUT. Input that cannot be
 * split (blank key, invalid JSON, a non-object, or a missing key) is sent unchanged on
 * REMAINING_OUTPUT only. All output passes through send, which relabels the packet with this
 * block's variable name, or leaves it unnamed when that name is blank. Both settings are saved and
 * also sent to the client for FilterMenu.
 */
package com.dorrorio.blockentity;

import com.dorrorio.menu.FilterMenu;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class FilterBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    /**
     * Port indexes, also used by getPortForFace to map block faces to outputs.
     */
    public static final int FILTERED_OUTPUT = 0;
    public static final int REMAINING_OUTPUT = 1;

    private String filterKey = "";
    private String variableName = "";

    public FilterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FILTER.get(), pos, state);
    }

    public String getFilterKey() {
        return this.filterKey;
    }

    public void setFilterKey(String filterKey) {
        // Null becomes "", so the isBlank checks below never see null.
        this.filterKey = filterKey == null ? "" : filterKey;
        this.markForSync();
    }

    public String getVariableName() {
        return this.variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName == null ? "" : variableName;
        this.markForSync();
    }

    @Override
    public int getInputPortCount() {
        return 1;
    }

    @Override
    public int getOutputPortCount() {
        return 2;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) {
            return;
        }

        String raw = packet.content();
        // A blank key disables filtering: everything passes through to the remaining port.
        if (this.filterKey.isBlank()) {
            this.send(REMAINING_OUTPUT, raw);
            return;
        }

        try {
            // A parse failure throws a RuntimeException, which the catch below turns into a raw
            // pass-through.
            JsonElement parsed = JsonParser.parseString(raw);
            if (!parsed.isJsonObject()) {
                this.send(REMAINING_OUTPUT, raw);
                return;
            }

            JsonObject object = parsed.getAsJsonObject();
            // Objects that lack the key are passed on whole, as the raw text rather than
            // re-serialised.
            if (!object.has(this.filterKey)) {
                this.send(REMAINING_OUTPUT, raw);
                return;
            }

            // Example: with key "a", {"a":1,"b":2} sends {"a":1} to FILTERED_OUTPUT first, then
            // {"b":2} to REMAINING_OUTPUT. If "a" were the only entry, REMAINING_OUTPUT would
            // receive {}.
            JsonObject filtered = new JsonObject();
            filtered.add(this.filterKey, object.get(this.filterKey));
            this.send(FILTERED_OUTPUT, filtered.toString());

            JsonObject remaining = new JsonObject();
            // Copies every entry except the key, keeping the rest of the object's entries in their
            // original order.
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (!entry.getKey().equals(this.filterKey)) {
                    remaining.add(entry.getKey(), entry.getValue());
                }
            }
            this.send(REMAINING_OUTPUT, remaining.toString());
        } catch (RuntimeException ignored) {
            this.send(REMAINING_OUTPUT, raw);
        }
    }

    private void send(int outputPort, String content) {
        // The incoming packet's name is dropped; only this block's variableName decides whether
        // output is named.
        DataPacket outgoing = this.variableName.isBlank()
                ? DataPacket.unnamed(content)
                : DataPacket.named(this.variableName, content);
        this.sendData(outputPort, outgoing);
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // Back face is the input, left is filtered, right is remaining, the front also gives
        // filtered, and any other face falls to the base class.
        if (clickedFace == this.facing().m_122424_()) {
            return new PortEndpoint(PortKind.INPUT, 0);
        }
        if (clickedFace == this.leftOfFacing()) {
            return new PortEndpoint(PortKind.OUTPUT, FILTERED_OUTPUT);
        }
        if (clickedFace == this.rightOfFacing()) {
            return new PortEndpoint(PortKind.OUTPUT, REMAINING_OUTPUT);
        }
        if (clickedFace == this.facing()) {
            return new PortEndpoint(PortKind.OUTPUT, FILTERED_OUTPUT);
        }
        return super.getPortForFace(clickedFace);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.filter");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new FilterMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("filterKey", this.filterKey);
        tag.m_128359_("variableName", this.variableName);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.filterKey = tag.m_128461_("filterKey");
        this.variableName = tag.m_128461_("variableName");
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        tag.m_128359_("filterKey", this.filterKey);
        tag.m_128359_("variableName", this.variableName);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        this.filterKey = tag.m_128461_("filterKey");
        this.variableName = tag.m_128461_("variableName");
    }
}
