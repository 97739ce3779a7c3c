/*
 * Edits a judgment block entity's target string and its matching mode. On each responder call, the
 * text field sends its text under "targetValue". The mode button steps the mode with next(),
 * stores it on the client's block entity, sends its name under "mode" and relabels itself.
 * Controls are placed in m_7856_ and their frames in m_7286_ at the same offsets, 48 and 94 below
 * the top.
 */
package com.dorrorio.screen;

import com.dorrorio.blockentity.JudgmentBlockEntity;
import com.dorrorio.menu.JudgmentMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class JudgmentScreen extends AbstractContainerScreen<JudgmentMenu> {
    private EditBox targetValueField;
    private Button modeButton;

    public JudgmentScreen(JudgmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = ScreenStyle.PANEL_W;
        this.f_97727_ = ScreenStyle.PANEL_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = f_97735_ + ScreenStyle.LEFT;
        int y = f_97736_ + 48;
        targetValueField = ScreenStyle.field(f_96547_, x, y, ScreenStyle.FIELD_W,
                Component.m_237115_("gui.dorrorio.judgment.target_value"));
        targetValueField.m_94199_(256);
        // The stored value is applied before the responder is attached, so prefilling does not
        // pass through send.
        targetValueField.m_94144_(f_97732_.blockEntity.getTargetValue());
        targetValueField.m_94151_(value -> send("targetValue", value));
        m_142416_(targetValueField);

        // The label comes from the block entity's mode when the screen is built, so reopening
        // shows the stored mode.
        modeButton = m_142416_(Button.m_253074_(modeLabel(f_97732_.blockEntity.getMode()), button -> {
            // The mode is read from the block entity on each click and the new one is written back
            // at once, so repeated clicks keep advancing before any server reply. next.name()
            // sends the constant's exact name.
            JudgmentBlockEntity.Mode next = f_97732_.blockEntity.getMode().next();
            f_97732_.blockEntity.setMode(next);
            send("mode", next.name());
            button.m_93666_(modeLabel(next));
        }).m_252987_(x, y + 46, 118, ScreenStyle.FIELD_H).m_253136_());
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.judgment.target_value"),
                ScreenStyle.LEFT, 36);
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.judgment.mode"),
                ScreenStyle.LEFT, 82);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        ScreenStyle.drawTitle(graphics, f_96547_, f_96539_, f_97735_, f_97736_);

        int x = f_97735_ + ScreenStyle.LEFT;
        ScreenStyle.fieldBackground(graphics, x, f_97736_ + 48, ScreenStyle.FIELD_W);
        // The button has no field background, so these two boxes frame its 118-pixel width and
        // FIELD_H height with 2- and 1-pixel margins, like fieldBackground but without the fill
        // and cyan top line.
        graphics.m_280509_(x - 2, f_97736_ + 94 - 2, x + 120, f_97736_ + 94 + ScreenStyle.FIELD_H + 2, 0xFF0B0E11);
        graphics.m_280509_(x - 1, f_97736_ + 94 - 1, x + 119, f_97736_ + 94 + ScreenStyle.FIELD_H + 1, ScreenStyle.FIELD_BORDER);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    private Component modeLabel(JudgmentBlockEntity.Mode mode) {
        // A switch expression over the enum with no default must cover every constant, so adding a
        // Mode constant fails compilation here until it gets a label.
        return switch (mode) {
            case EXACT -> Component.m_237115_("gui.dorrorio.judgment.mode.exact");
            case REGEX -> Component.m_237115_("gui.dorrorio.judgment.mode.regex");
        };
    }

    private void send(String field, String value) {
        ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(f_97732_.blockEntity.m_58899_(), field, value));
    }
}
