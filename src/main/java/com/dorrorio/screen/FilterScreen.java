/*
 * Edits two string settings of the opened block entity, a filter key and a variable name, through
 * text fields prefilled from the block entity's getters. Each call of a field's responder sends
 * that field's key and the given text to the server in an UpdateBlockEntityPacket keyed by the
 * block entity's m_58899_() value. The screen keeps no copy of its own. Labels sit 12 pixels above
 * each field, at 36 and 82, against field tops of 48 and 94.
 */
package com.dorrorio.screen;

import com.dorrorio.menu.FilterMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class FilterScreen extends AbstractContainerScreen<FilterMenu> {
    private EditBox filterKeyField;
    private EditBox variableNameField;

    public FilterScreen(FilterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = ScreenStyle.PANEL_W;
        this.f_97727_ = ScreenStyle.PANEL_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = f_97735_ + ScreenStyle.LEFT;
        int y = f_97736_ + 48;
        filterKeyField = ScreenStyle.field(f_96547_, x, y, ScreenStyle.FIELD_W,
                Component.m_237115_("gui.dorrorio.filter.filter_key"));
        filterKeyField.m_94199_(128);
        filterKeyField.m_94144_(f_97732_.blockEntity.getFilterKey());
        // The send lambda is attached only after the stored value is applied, so applying that
        // value cannot route through send.
        filterKeyField.m_94151_(value -> send("filterKey", value));
        m_142416_(filterKeyField);

        // Placing this field 46 pixels below the first matches the second background drawn at top
        // + 94 in m_7286_.
        variableNameField = ScreenStyle.field(f_96547_, x, y + 46, ScreenStyle.FIELD_W,
                Component.m_237115_("gui.dorrorio.filter.variable_name"));
        variableNameField.m_94199_(64);
        variableNameField.m_94144_(f_97732_.blockEntity.getVariableName());
        variableNameField.m_94151_(value -> send("variableName", value));
        m_142416_(variableNameField);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.filter.filter_key"),
                ScreenStyle.LEFT, 36);
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.filter.variable_name"),
                ScreenStyle.LEFT, 82);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        ScreenStyle.drawTitle(graphics, f_96547_, f_96539_, f_97735_, f_97736_);
        // These tops must equal the y values used for the fields in m_7856_, or the text and its
        // frame drift apart.
        ScreenStyle.fieldBackground(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 48, ScreenStyle.FIELD_W);
        ScreenStyle.fieldBackground(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 94, ScreenStyle.FIELD_W);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    private void send(String field, String value) {
        // Each call sends exactly one packet, so the server receives one update per responder
        // call.
        ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(f_97732_.blockEntity.m_58899_(), field, value));
    }
}
