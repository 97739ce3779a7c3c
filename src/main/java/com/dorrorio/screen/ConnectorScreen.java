/*
 * Lists the ports of the block that a connector item is aimed at, as a scrollable column of
 * buttons for either connecting or disconnecting. On init, rebuildRows reads the client-side block
 * entity at the menu's target and builds Row records for input, output, pair and clear actions,
 * following the menu's disconnect mode. rebuildButtons then turns the rows in the current scroll
 * window into buttons. A click first writes the selection onto the held connector stack, then
 * sends a ConnectorActionPacket with the action, the target and the port, and closes the screen.
 */
package com.dorrorio.screen;

import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.SplitterBlockEntity;
import com.dorrorio.blockentity.UploadNetworkBlockEntity;
import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.item.ConnectorItem;
import com.dorrorio.item.ModItems;
import com.dorrorio.menu.ConnectorMenu;
import com.dorrorio.network.ConnectorActionPacket;
import com.dorrorio.network.ModPackets;
import com.dorrorio.util.PairableNetworkPort;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ConnectorScreen extends AbstractContainerScreen<ConnectorMenu> {
    private static final int WIDTH = 336;
    private static final int HEIGHT = 236;
    /**
     * Each row is 18 high plus a 4-pixel gap, so it takes 22 pixels. Seven visible rows span
     * 7*22-4 = 150 pixels starting at y 58 and end at 208, inside the 236-pixel panel.
     */
    private static final int BUTTON_X = 18;
    private static final int BUTTON_Y = 58;
    private static final int BUTTON_W = 300;
    private static final int BUTTON_H = 18;
    private static final int ROW_GAP = 4;
    private static final int VISIBLE_ROWS = 7;

    /**
     * Holds the full row list for the target; at any time only a window of VISIBLE_ROWS rows has
     * buttons.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Index of the first visible row. clampScroll and the scroll handler keep it between 0 and
     * rows.size() - VISIBLE_ROWS.
     */
    private int scrollOffset;

    public ConnectorScreen(ConnectorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = WIDTH;
        this.f_97727_ = HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Rows must be built before buttons, because rebuildButtons clamps the scroll and takes
        // its window from the row list.
        this.rebuildRows();
        this.rebuildButtons();
    }

    private void rebuildRows() {
        this.rows.clear();
        // With no client level, or no WebCode block entity at the target, the rows stay empty and
        // only the "no available ports" text appears.
        if (net.minecraft.client.Minecraft.m_91087_().f_91073_ == null) {
            return;
        }
        BlockEntity entity = net.minecraft.client.Minecraft.m_91087_().f_91073_.m_7702_(this.f_97732_.targetPos());
        if (!(entity instanceof WebCodeBlockEntity node)) {
            return;
        }

        if (this.f_97732_.disconnectMode()) {
            this.addDisconnectRows(node, entity);
        } else {
            this.addConnectRows(node, entity);
        }
    }

    private void addConnectRows(WebCodeBlockEntity node, BlockEntity entity) {
        for (int i = 0; i < node.getInputPortCount(); i++) {
            // Labels count from 1 while the port index sent stays 0-based; port 0 shows as input
            // 1. canUseInput decides whether the row is enabled.
            this.add(Component.m_237110_("gui.dorrorio.connector.input_port", i + 1),
                    ConnectorActionPacket.Action.CONNECT_INPUT, i, node.canUseInput(i));
        }
        for (int i = 0; i < node.getOutputPortCount(); i++) {
            this.add(outputName(node, i), ConnectorActionPacket.Action.CONNECT_OUTPUT, i, node.canUseOutput(i));
        }
        // The pair row uses port -1 because it targets the block's network pair point rather than
        // a numbered port, and in connect mode it is always enabled.
        if (entity instanceof PairableNetworkPort) {
            this.add(Component.m_237115_("gui.dorrorio.connector.network_pair_point"),
                    ConnectorActionPacket.Action.CONNECT_PAIR, -1, true);
        }
        // The clear row is added in both modes and is enabled only while the held connector has a
        // selection.
        this.add(Component.m_237115_("gui.dorrorio.connector.clear_selection"),
                ConnectorActionPacket.Action.CLEAR_SELECTION, -1, this.currentSelection() != null);
    }

    private void addDisconnectRows(WebCodeBlockEntity node, BlockEntity entity) {
        for (int i = 0; i < node.getInputPortCount(); i++) {
            this.add(Component.m_237110_("gui.dorrorio.connector.input_port", i + 1),
                    ConnectorActionPacket.Action.DISCONNECT_INPUT, i, node.getInputConnections().containsKey(i));
        }
        for (int i = 0; i < node.getOutputPortCount(); i++) {
            this.add(outputName(node, i), ConnectorActionPacket.Action.DISCONNECT_OUTPUT, i,
                    node.getOutputConnections().getOrDefault(i, Collections.emptySet()).size() > 0);
        }
        if (entity instanceof PairableNetworkPort pairable) {
            this.add(Component.m_237115_("gui.dorrorio.connector.network_pair_point"),
                    ConnectorActionPacket.Action.DISCONNECT_PAIR, -1, pairable.getPairedPos() != null);
        }
        this.add(Component.m_237115_("gui.dorrorio.connector.clear_selection"),
                ConnectorActionPacket.Action.CLEAR_SELECTION, -1, this.currentSelection() != null);
    }

    private void rebuildButtons() {
        // Scrolling works by removing all widgets and re-adding only the visible ones. clampScroll
        // runs first, so a shorter row list cannot leave the offset past the end.
        this.m_169413_();
        this.clampScroll();
        // Example: 10 rows at offset 3 give buttons for rows 3 to 9, and the last one sits 58 +
        // 6*22 = 190 pixels below the panel top.
        int end = Math.min(this.rows.size(), this.scrollOffset + VISIBLE_ROWS);
        for (int i = this.scrollOffset; i < end; i++) {
            Row row = this.rows.get(i);
            int rowY = this.f_97736_ + BUTTON_Y + (i - this.scrollOffset) * (BUTTON_H + ROW_GAP);
            Button button = Button.m_253074_(row.label(), b -> {
                        // The stack is changed on the client before the packet goes out, so the
                        // local selection reflects the click at once.
                        this.applyLocalSelection(row);
                        ModPackets.CHANNEL.sendToServer(new ConnectorActionPacket(row.action(), this.f_97732_.targetPos(), row.port()));
                        // The screen closes after any click, so each visit performs a single
                        // action.
                        this.m_7379_();
                    }).m_252987_(this.f_97735_ + BUTTON_X, rowY, BUTTON_W, BUTTON_H)
                    .m_253136_();
            // Disabled rows are still drawn but cannot be pressed.
            button.f_93623_ = row.enabled();
            this.m_142416_(button);
        }
    }

    private void add(Component label, ConnectorActionPacket.Action action, int port, boolean enabled) {
        this.rows.add(new Row(label, action, port, enabled));
    }

    private void applyLocalSelection(Row row) {
        ItemStack stack = this.currentConnectorStack();
        // With no connector in either hand nothing changes locally, though the click still sends
        // its packet.
        if (stack.m_41619_()) {
            return;
        }
        // The selection records the mode taken from the menu, so the same endpoint can be stored
        // as a connect or a disconnect selection.
        ConnectorItem.SelectionMode mode = this.f_97732_.disconnectMode() ? ConnectorItem.SelectionMode.DISCONNECT : ConnectorItem.SelectionMode.CONNECT;
        switch (row.action()) {
            case CONNECT_INPUT, DISCONNECT_INPUT ->
                    ConnectorItem.setSelection(stack, this.f_97732_.targetPos(), new PortEndpoint(PortKind.INPUT, row.port()), mode);
            case CONNECT_OUTPUT, DISCONNECT_OUTPUT ->
                    ConnectorItem.setSelection(stack, this.f_97732_.targetPos(), new PortEndpoint(PortKind.OUTPUT, row.port()), mode);
            // A pair endpoint uses port -1, with kind OUTPUT for an upload port and INPUT
            // otherwise. If the block entity cannot be read from the client level, no local
            // selection is set.
            case CONNECT_PAIR, DISCONNECT_PAIR -> {
                BlockEntity entity = net.minecraft.client.Minecraft.m_91087_().f_91073_ == null
                        ? null
                        : net.minecraft.client.Minecraft.m_91087_().f_91073_.m_7702_(this.f_97732_.targetPos());
                if (entity instanceof PairableNetworkPort pairable) {
                    ConnectorItem.setSelection(stack, this.f_97732_.targetPos(),
                            pairable.isUploadPort() ? new PortEndpoint(PortKind.OUTPUT, -1) : new PortEndpoint(PortKind.INPUT, -1),
                            mode);
                }
            }
            case CLEAR_SELECTION -> ConnectorItem.clearSelection(stack);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_);
        ScreenStyle.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_97735_, this.f_97736_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        ConnectorItem.Selection selection = this.currentSelection();
        Component mode = Component.m_237115_(this.f_97732_.disconnectMode() ? "gui.dorrorio.connector.remove_mode" : "gui.dorrorio.connector.install_mode");
        Component selected = selection == null
                ? Component.m_237115_("gui.dorrorio.connector.selection_none")
                : Component.m_237110_("gui.dorrorio.connector.selection_selected", this.shortPos(selection.pos()));
        // The status line combines the mode with the selected position, shown as x,y,z through
        // shortPos.
        graphics.m_280614_(this.f_96547_, Component.m_237110_("gui.dorrorio.connector.status", mode, selected),
                18, 34, ScreenStyle.MUTED, false);
        if (this.rows.isEmpty()) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.dorrorio.connector.no_available_ports"),
                    18, 70, ScreenStyle.MUTED, false);
        } else if (this.rows.size() > VISIBLE_ROWS) {
            // The range is shown 1-based: 10 rows at offset 3 display "4-10/10".
            graphics.m_280614_(this.f_96547_, Component.m_237113_((this.scrollOffset + 1) + "-" + Math.min(this.rows.size(), this.scrollOffset + VISIBLE_ROWS) + "/" + this.rows.size()),
                    272, 34, ScreenStyle.MUTED, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // When every row fits, the offset resets to 0 and the event is still consumed.
        if (this.rows.size() <= VISIBLE_ROWS) {
            this.scrollOffset = 0;
            return true;
        }
        // Each scroll event moves exactly one row whatever the size of delta, and a positive delta
        // lowers the offset. With 10 rows the offset runs from 0 to 3.
        this.scrollOffset = net.minecraft.util.Mth.m_14045_(this.scrollOffset - (int) Math.signum(delta), 0, this.rows.size() - VISIBLE_ROWS);
        this.rebuildButtons();
        return true;
    }

    private void clampScroll() {
        // Math.max keeps the upper bound at 0 when there are fewer than 7 rows, so the clamp range
        // never becomes 0 to a negative number.
        this.scrollOffset = net.minecraft.util.Mth.m_14045_(this.scrollOffset, 0, Math.max(0, this.rows.size() - VISIBLE_ROWS));
    }

    private ConnectorItem.Selection currentSelection() {
        ItemStack stack = this.currentConnectorStack();
        return stack.m_41619_() ? null : ConnectorItem.getSelection(stack);
    }

    /**
     * The main hand is checked before the off hand. Callers treat the returned empty stack as
     * having no connector.
     */
    private ItemStack currentConnectorStack() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return ItemStack.f_41583_;
        }
        ItemStack main = minecraft.f_91074_.m_21205_();
        if (main.m_41720_() == ModItems.CONNECTOR.get()) {
            return main;
        }
        ItemStack offhand = minecraft.f_91074_.m_21206_();
        if (offhand.m_41720_() == ModItems.CONNECTOR.get()) {
            return offhand;
        }
        return ItemStack.f_41583_;
    }

    private Component outputName(WebCodeBlockEntity node, int port) {
        // Filter outputs are named by role: the port equal to FILTERED_OUTPUT is the filtered
        // output, and any other port is the remaining output.
        if (node instanceof FilterBlockEntity) {
            return Component.m_237115_(port == FilterBlockEntity.FILTERED_OUTPUT
                    ? "gui.dorrorio.connector.filtered_output"
                    : "gui.dorrorio.connector.remaining_output");
        }
        if (node instanceof UploadNetworkBlockEntity) {
            // Upload blocks show the same request-status label for every output index.
            return Component.m_237115_("gui.dorrorio.connector.request_status_output");
        }
        if (node instanceof SplitterBlockEntity) {
            // Splitter outputs, like the generic fallback below, are numbered from 1 for display.
            return Component.m_237110_("gui.dorrorio.connector.splitter_output", port + 1);
        }
        return Component.m_237110_("gui.dorrorio.connector.output_port", port + 1);
    }

    private String shortPos(BlockPos pos) {
        return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    private record Row(Component label, ConnectorActionPacket.Action action, int port, boolean enabled) {
    }
}
