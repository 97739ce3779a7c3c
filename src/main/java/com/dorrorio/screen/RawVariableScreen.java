/*
 * Edits a block entity's variable name and raw content through two text fields prefilled from its
 * getters. On each responder call, each field reports its text to the server under its own key,
 * "variableName" or "content", in an UpdateBlockEntityPacket. The layout mirrors the other
 * two-field screens: fields and backgrounds sit 48 and 94 below the top, with labels 12 pixels
 * above each.
 */
package com.dorrorio.screen;

import com.dorrorio.menu.RawVariableMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RawVariableScreen extends AbstractContainerScreen<RawVariableMenu> {
    private EditBox variableNameField;
    private EditBox contentField;

    public RawVariableScreen(RawVariableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = ScreenStyle.PANEL_W;
        this.f_97727_ = ScreenStyle.PANEL_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = f_97735_ + ScreenStyle.LEFT;
        int y = f_97736_ + 48;
        variableNameField = ScreenStyle.field(f_96547_, x, y, ScreenStyle.FIELD_W,
                Component.m_237115_("gui.dorrorio.raw_variable.variable_name"));
        variableNameField.m_94199_(64);
        variableNameField.m_94144_(f_97732_.blockEntity.getVariableName());
        // The responder is set after the initial value, so prefilling does not pass through send.
        variableNameField.m_94151_(value -> send("variableName", value));
        m_142416_(variableNameField);

        // The 46-pixel step matches the second background at top + 94 and the label at 82.
        contentField = ScreenStyle.field(f_96547_, x, y + 46, ScreenStyle.FIELD_W,
                Component.m_237115_("gui.dorrorio.raw_variable.content"));
        contentField.m_94199_(2048);
        contentField.m_94144_(f_97732_.blockEntity.getContent());
        contentField.m_94151_(value -> send("content", value));
        m_142416_(contentField);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.raw_variable.variable_name"),
                ScreenStyle.LEFT, 36);
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.raw_variable.content"),
                ScreenStyle.LEFT, 82);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        ScreenStyle.drawTitle(graphics, f_96547_, f_96539_, f_97735_, f_97736_);
        // These tops must match the field y values in m_7856_.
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
        // All edits go through this one method, so every packet carries a single field key and the
        // string the responder passed.
        ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(f_97732_.blockEntity.m_58899_(), field, value));
    }
}
