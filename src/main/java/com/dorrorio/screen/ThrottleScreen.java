/*
 * Client screen for ThrottleMenu's block entity with one digit-only box for the cooldown in ticks,
 * sending each edit to the server as an UpdateBlockEntityPacket under "cooldownTicks". Drawing
 * reads the remaining ticks each frame, showing them as text and as a meter of remaining over
 * cooldown.
 */
package com.dorrorio.screen;

import com.dorrorio.menu.ThrottleMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ThrottleScreen extends AbstractContainerScreen<ThrottleMenu> {
    private EditBox cooldownField;

    public ThrottleScreen(ThrottleMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = ScreenStyle.PANEL_W;
        this.f_97727_ = ScreenStyle.PANEL_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = f_97735_ + ScreenStyle.LEFT;
        int y = f_97736_ + 48;
        cooldownField = ScreenStyle.field(f_96547_, x, y, 96, Component.m_237115_("gui.dorrorio.throttle.cooldown_ticks"));
        cooldownField.m_94199_(5); // 99999 ticks max
        // Digits only and at most five of them; an empty box is allowed and sent as an empty
        // value.
        cooldownField.m_94153_(value -> value.matches("\\d*"));
        cooldownField.m_94144_(Integer.toString(f_97732_.blockEntity.getCooldownTicks()));
        // The responder is set after the initial value, so loading the stored cooldown sends no
        // packet.
        cooldownField.m_94151_(value -> send("cooldownTicks", value));
        m_142416_(cooldownField);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.throttle.cooldown_ticks"), ScreenStyle.LEFT, 36);
        int remaining = f_97732_.blockEntity.getRemainingTicks();
        // The remaining count is shown red while above zero and muted once it reaches zero.
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.dorrorio.throttle.remaining", remaining), ScreenStyle.LEFT, 90, remaining > 0 ? ScreenStyle.RED : ScreenStyle.MUTED, false);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        ScreenStyle.drawTitle(graphics, f_96547_, f_96539_, f_97735_, f_97736_);
        ScreenStyle.fieldBackground(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 48, 96);
        // A cooldown of 0 is treated as 1 to avoid dividing by zero; for example, a cooldown of 20
        // with 5 remaining fills a quarter of the meter.
        int total = Math.max(1, f_97732_.blockEntity.getCooldownTicks());
        float progress = f_97732_.blockEntity.getRemainingTicks() / (float) total;
        ScreenStyle.meter(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 112, 200, Math.max(0f, Math.min(1f, progress)), ScreenStyle.RED);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    private void send(String field, String value) {
        ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(f_97732_.blockEntity.m_58899_(), field, value));
    }
}
