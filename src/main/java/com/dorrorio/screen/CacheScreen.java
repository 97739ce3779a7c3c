/*
 * Shows the variable name and content stored in a cache block, and offers a button that clears the
 * cache. The clear button sends an UpdateBlockEntityPacket with the field "clear" for the menu's
 * block entity position. The labels read the client-side block entity on every frame, so they show
 * whatever state the client copy holds.
 */
package com.dorrorio.screen;

import com.dorrorio.menu.CacheMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CacheScreen extends AbstractContainerScreen<CacheMenu> {
    /**
     * The panel is 316 by 176; the body box starts at 16,58 relative to the panel and is 284 wide.
     */
    private static final int WIDTH = 316;
    private static final int HEIGHT = 176;
    private static final int BODY_X = 16;
    private static final int BODY_Y = 58;
    private static final int BODY_W = 284;

    public CacheScreen(CacheMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = WIDTH;
        this.f_97727_ = HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The value is an empty string because the server's cache updater looks only at the field
        // name. The button's left edge is 68 pixels in from the right edge, so its 52-pixel width
        // leaves a 16-pixel margin, matching BODY_X.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.dorrorio.cache.clear"), button ->
                        ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(this.f_97732_.blockEntity.m_58899_(), "clear", "")))
                .m_252987_(this.f_97735_ + this.f_97726_ - 68, this.f_97736_ + 29, 52, 18)
                .m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_);
        ScreenStyle.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_97735_, this.f_97736_);

        int x = this.f_97735_ + BODY_X;
        int y = this.f_97736_ + BODY_Y;
        // Four nested fills: a dark outer frame, a border, the field fill, and a one-pixel cyan
        // strip along the top. Each layer is inset one pixel, so the layer beneath shows as a
        // frame.
        graphics.m_280509_(x - 2, y - 18, x + BODY_W + 2, y + 84, 0xFF0B0E11);
        graphics.m_280509_(x - 1, y - 17, x + BODY_W + 1, y + 83, ScreenStyle.FIELD_BORDER);
        graphics.m_280509_(x, y - 16, x + BODY_W, y + 82, ScreenStyle.FIELD);
        graphics.m_280509_(x, y - 16, x + BODY_W, y - 15, ScreenStyle.CYAN);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // A blank name, including one made only of whitespace, is shown as "-".
        String variable = this.f_97732_.blockEntity.getCachedVariableName().isBlank() ? "-" : this.f_97732_.blockEntity.getCachedVariableName();
        // With no cache, the translated "empty" text is shown, and the draw call below renders it
        // in the muted colour.
        String content = this.f_97732_.blockEntity.hasCache() ? this.f_97732_.blockEntity.getCachedContent() : Component.m_237115_("gui.dorrorio.cache.empty").getString();
        graphics.m_280614_(this.f_96547_, Component.m_237110_("gui.dorrorio.cache.variable", variable), 21, 48, ScreenStyle.MUTED, false);
        // Content is cut to 274 pixels so that text starting at x 21 ends 10 pixels before the
        // right edge of the body, which runs from 16 to 300.
        graphics.m_280056_(this.f_96547_, trim(content, 274), 21, 68, this.f_97732_.blockEntity.hasCache() ? ScreenStyle.TEXT : ScreenStyle.MUTED, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background first, then the base screen, then tooltips on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    private String trim(String text, int width) {
        return this.f_96547_.m_92834_(text, width);
    }
}
