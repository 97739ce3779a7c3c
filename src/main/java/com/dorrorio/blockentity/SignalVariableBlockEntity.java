/*
 * Collects packets from up to five input faces, then after a fixed wait fills a template and sends
 * one packet out. The first packet sets countdown to waitTicks. The static tick calls serverTick,
 * which lowers countdown and, at zero, calls assembleAndSend, clears the map and resets countdown
 * to -1. countdown and the collected map are saved, so an open window survives a reload. Clients
 * get the settings and countdown but not the map.
 */
package com.dorrorio.blockentity;

import com.dorrorio.menu.SignalVariableMenu;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;
import com.dorrorio.util.TemplateEngine;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SignalVariableBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    private String variableName = "";
    private String template = "";
    /**
     * Length of the collection window in ticks; the setter and both loaders clamp it to at least
     * 1.
     */
    private int waitTicks = 20;
    /**
     * -1 means idle; a value of 0 or more means a window is open and serverTick is counting it
     * down.
     */
    private int countdown = -1;
    /**
     * Latest content for each variable name in the current window; a repeated name overwrites the
     * earlier value.
     */
    private final Map<String, String> receivedVariables = new HashMap<>();

    public SignalVariableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIGNAL_VARIABLE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SignalVariableBlockEntity blockEntity) {
        blockEntity.serverTick();
    }

    private void serverTick() {
        // Example: with waitTicks 3, a packet sets countdown to 3, and later calls lower it to 2,
        // 1, then 0. The send happens on the third tick. A countdown of 0 loaded from a tag
        // becomes -1 here and also sends.
        if (f_58857_ == null || f_58857_.m_5776_() || countdown < 0) {
            return;
        }
        countdown--;
        if (countdown <= 0) {
            assembleAndSend();
            // Cleared after every window, even when an empty template meant nothing was sent, so
            // the next window starts empty.
            receivedVariables.clear();
            countdown = -1;
        }
        // Runs on every tick while a window is open, so clients see countdown fall.
        markForSync();
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName == null ? "" : variableName;
        markForSync();
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template == null ? "" : template;
        markForSync();
    }

    public int getWaitTicks() {
        return waitTicks;
    }

    public void setWaitTicks(int waitTicks) {
        // Values below 1 become 1; a countdown that is already running keeps its current count.
        this.waitTicks = Math.max(1, waitTicks);
        markForSync();
    }

    public int getCountdown() {
        return countdown;
    }

    @Override
    public int getInputPortCount() {
        return 5;
    }

    @Override
    public int getOutputPortCount() {
        return 1;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }
        if (packet.isNamed()) {
            // Unnamed packets are not stored, but they still open the window below.
            receivedVariables.put(packet.variableName(), packet.content());
        }
        // The first packet starts the collection window; later ones don't extend it.
        if (countdown < 0) {
            countdown = waitTicks;
        }
        markForSync();
    }

    private void assembleAndSend() {
        if (template.isEmpty()) {
            return;
        }
        // The engine receives its own HashMap copy, so receivedVariables cannot be changed through
        // that argument.
        String result = TemplateEngine.assemble(template, new HashMap<>(receivedVariables));
        DataPacket packet = variableName.isBlank()
                ? DataPacket.unnamed(result)
                : DataPacket.named(variableName, result);
        sendData(0, packet);
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // Faces map as follows: front is output 0, back is input 0, left is input 1, right is
        // input 2, up is input 3, down is input 4. Any face these checks miss falls to the base
        // class mapping.
        if (clickedFace == facing()) {
            return new PortEndpoint(PortKind.OUTPUT, 0);
        }
        if (clickedFace == facing().m_122424_()) {
            return new PortEndpoint(PortKind.INPUT, 0);
        }
        if (clickedFace == leftOfFacing()) {
            return new PortEndpoint(PortKind.INPUT, 1);
        }
        if (clickedFace == rightOfFacing()) {
            return new PortEndpoint(PortKind.INPUT, 2);
        }
        if (clickedFace == Direction.UP) {
            return new PortEndpoint(PortKind.INPUT, 3);
        }
        if (clickedFace == Direction.DOWN) {
            return new PortEndpoint(PortKind.INPUT, 4);
        }
        return super.getPortForFace(clickedFace);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.signal_variable");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new SignalVariableMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("variableName", variableName);
        tag.m_128359_("template", template);
        tag.m_128405_("waitTicks", waitTicks);
        tag.m_128405_("countdown", countdown);
        CompoundTag variables = new CompoundTag();
        // Each entry becomes a string tag, named after its variable, inside a nested compound.
        receivedVariables.forEach(variables::m_128359_);
        tag.m_128365_("receivedVariables", variables);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        variableName = tag.m_128461_("variableName");
        template = tag.m_128461_("template");
        waitTicks = Math.max(1, tag.m_128451_("waitTicks"));
        // A tag without "countdown" loads as idle (-1).
        countdown = tag.m_128441_("countdown") ? tag.m_128451_("countdown") : -1;

        // Cleared before reading, so names missing from the tag don't remain from earlier state.
        receivedVariables.clear();
        CompoundTag variables = tag.m_128469_("receivedVariables");
        for (String key : variables.m_128431_()) {
            receivedVariables.put(key, variables.m_128461_(key));
        }
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        // The client copy leaves out receivedVariables; only the server assembles templates.
        tag.m_128359_("variableName", variableName);
        tag.m_128359_("template", template);
        tag.m_128405_("waitTicks", waitTicks);
        tag.m_128405_("countdown", countdown);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        variableName = tag.m_128461_("variableName");
        template = tag.m_128461_("template");
        waitTicks = Math.max(1, tag.m_128451_("waitTicks"));
        countdown = tag.m_128441_("countdown") ? tag.m_128451_("countdown") : -1;
    }
}
