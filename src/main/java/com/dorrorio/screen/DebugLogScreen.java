/*
 * Shows a scrolling, read-only list of the block entity's log entries, twelve rows at a time, with
 * a button that asks the server to clear them. On each frame, the label pass reads the current
 * entry list, clamps scrollOffset against its size, and then formats and width-trims each visible
 * row, while the wheel handler moves scrollOffset by one row per event. scrollOffset is the only
 * state the screen keeps, and it indexes whatever list getEntries returns at that moment, so it is
 * re-bounded whenever the list may have changed size.
 */
package com.dorrorio.screen;

import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.menu.DebugLogMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class DebugLogScreen extends AbstractContainerScreen<DebugLogMenu> {
    private static final int WIDTH = 316;
    private static final int HEIGHT = 226;
    private static final int ROW_HEIGHT = 12;
    private static final int LOG_X = 16;
    private static final int LOG_Y = 54;
    private static final int LOG_W = 284;
    private static final int VISIBLE_ROWS = 12;

    /**
     * Index of the first entry shown; its valid range is 0 to max(0, size - VISIBLE_ROWS).
     */
    private int scrollOffset;

    public DebugLogScreen(DebugLogMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = WIDTH;
        this.f_97727_ = HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button starts 68 pixels left of the panel's right edge and is 52 wide, so with WIDTH
        // 316 it spans 248 to 300 and ends where the log frame ends (LOG_X + LOG_W = 300).
        m_142416_(Button.m_253074_(Component.m_237115_("gui.dorrorio.debug_log.clear"), button -> {
            // Resetting here at once keeps the offset from pointing past the emptied list until
            // clampScroll next runs.
            scrollOffset = 0;
            ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(f_97732_.blockEntity.m_58899_(), "clear", ""));
        }).m_252987_(f_97735_ + f_97726_ - 68, f_97736_ + 29, 52, 18).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        ScreenStyle.drawTitle(graphics, f_96547_, f_96539_, f_97735_, f_97736_);

        int logLeft = f_97735_ + LOG_X;
        int logTop = f_97736_ + LOG_Y;
        // The boxes shrink by one pixel per layer to form an outer edge, a border and a fill, and
        // start 16 above logTop to leave a header strip; the bottom is logTop + 12 * 12 + 3, just
        // below the twelfth row.
        graphics.m_280509_(logLeft - 2, logTop - 18, logLeft + LOG_W + 2, logTop + VISIBLE_ROWS * ROW_HEIGHT + 5, 0xFF0B0E11);
        graphics.m_280509_(logLeft - 1, logTop - 17, logLeft + LOG_W + 1, logTop + VISIBLE_ROWS * ROW_HEIGHT + 4, ScreenStyle.FIELD_BORDER);
        graphics.m_280509_(logLeft, logTop - 16, logLeft + LOG_W, logTop + VISIBLE_ROWS * ROW_HEIGHT + 3, ScreenStyle.FIELD);
        graphics.m_280509_(logLeft, logTop - 16, logLeft + LOG_W, logTop - 15, ScreenStyle.CYAN);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        List<DebugLogBlockEntity.Entry> entries = f_97732_.blockEntity.getEntries();
        // Clamping here on every frame is needed because the list can shrink between frames, as
        // after a clear, which would otherwise start the loop beyond the last index.
        clampScroll(entries.size());

        graphics.m_280614_(f_96547_, Component.m_237113_(entries.size() + "/50"),
                LOG_X, 34, ScreenStyle.MUTED, false);
        if (entries.isEmpty()) {
            graphics.m_280614_(f_96547_, Component.m_237115_("gui.dorrorio.debug_log.empty"),
                    LOG_X, LOG_Y + 10, ScreenStyle.MUTED, false);
            return;
        }

        // Example: with 20 entries and scrollOffset 8, visibleEnd is min(20, 20) = 20, so entries
        // 8 to 19 are drawn in rows 0 to 11.
        int visibleEnd = Math.min(entries.size(), scrollOffset + VISIBLE_ROWS);
        for (int i = scrollOffset; i < visibleEnd; i++) {
            DebugLogBlockEntity.Entry entry = entries.get(i);
            int y = LOG_Y + (i - scrollOffset) * ROW_HEIGHT;
            // Only index 0 is highlighted, so the highlight shows only while scrolled to the top.
            int color = i == 0 ? ScreenStyle.CYAN : ScreenStyle.TEXT;
            // Text starts 5 pixels inside the frame and is cut to LOG_W - 10 = 274 pixels, so it
            // runs from 21 to 295 inside the 16 to 300 frame.
            graphics.m_280056_(f_96547_, trim(format(entry), LOG_W - 10), LOG_X + 5, y, color, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        List<DebugLogBlockEntity.Entry> entries = f_97732_.blockEntity.getEntries();
        // With twelve or fewer entries nothing can scroll, so the offset is pinned to 0 and the
        // event still counts as handled.
        if (entries.size() <= VISIBLE_ROWS) {
            scrollOffset = 0;
            return true;
        }
        // A positive delta lowers the offset toward the start of the list. With 20 entries the
        // bound is 8, so a negative delta at offset 8 gives 9, which is held at 8.
        scrollOffset = Mth.m_14045_(scrollOffset - (int) Math.signum(delta), 0, entries.size() - VISIBLE_ROWS);
        return true;
    }

    private void clampScroll(int size) {
        // Math.max keeps the upper bound at 0 for short lists; with 5 entries, size - VISIBLE_ROWS
        // would be -7.
        scrollOffset = Mth.m_14045_(scrollOffset, 0, Math.max(0, size - VISIBLE_ROWS));
    }

    private String format(DebugLogBlockEntity.Entry entry) {
        // A blank name becomes "-", so an entry with an empty name and content x renders as
        // "[time] - = x".
        String name = entry.variableName().isBlank() ? "-" : entry.variableName();
        return "[" + entry.time() + "] " + name + " = " + entry.content();
    }

    private String trim(String text, int pixels) {
        return f_96547_.m_92834_(text, pixels);
    }
}
