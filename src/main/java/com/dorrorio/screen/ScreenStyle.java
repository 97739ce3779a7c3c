/*
 * Holds the shared sizes, colours and drawing helpers the block entity screens use so their
 * panels, fields and labels look alike. Screens call panel first, then fieldBackground for each
 * input, then drawTitle. They build inputs with field at the same coordinates, so each input sits
 * inside its background. Colours are ARGB ints with full alpha, except the panel shadow.
 */
package com.dorrorio.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

final class ScreenStyle {
    static final int PANEL_W = 248;
    static final int PANEL_H = 154;
    static final int TALL_PANEL_H = 176;
    static final int LEFT = 24;
    static final int FIELD_W = 200;
    static final int FIELD_H = 20;
    private static final int FIELD_TEXT_X = 4;
    /**
     * FIELD_H - 14 gives 6, the downward text offset inside a field.
     */
    private static final int FIELD_TEXT_Y = FIELD_H - 14;

    static final int BACKDROP = 0xFF0F1114;
    static final int PANEL = 0xFF1B2026;
    static final int PANEL_INNER = 0xFF252B33;
    static final int HEADER = 0xFF13181D;
    static final int FIELD = 0xFF101419;
    static final int FIELD_BORDER = 0xFF56616D;
    static final int FIELD_ACTIVE = 0xFF6EDBD6;
    static final int LABEL = 0xFFE6B45D;
    static final int MUTED = 0xFF8F9AA6;
    static final int TEXT = 0xFFEEF4F8;
    static final int CYAN = 0xFF6EDBD6;
    static final int RED = 0xFFFF6F82;

    private ScreenStyle() {
    }

    static EditBox field(Font font, int x, int y, int width, Component placeholder) {
        // The input is shifted 4 right and 6 down from the background's corner and narrowed by 8,
        // so a 200-wide background holds a 192-wide input with 4 pixels on each side.
        EditBox box = new SafeEditBox(font, x + FIELD_TEXT_X, y + FIELD_TEXT_Y, width - FIELD_TEXT_X * 2, FIELD_H, placeholder);
        box.m_94182_(false);
        box.m_94202_(TEXT);
        box.m_94205_(MUTED);
        return box;
    }

    static void panel(GuiGraphics graphics, int left, int top, int width, int height) {
        // Layers run inward from a translucent shadow 3 pixels outside the panel, and each later
        // box paints over earlier ones, so the order must stay. The header covers top+5 to top+24
        // and the inner area starts at top+26, leaving a 2-pixel PANEL-coloured gap.
        graphics.m_280509_(left - 3, top - 3, left + width + 3, top + height + 3, 0xAA000000);
        graphics.m_280509_(left, top, left + width, top + height, BACKDROP);
        graphics.m_280509_(left + 1, top + 1, left + width - 1, top + height - 1, PANEL);
        graphics.m_280509_(left + 5, top + 26, left + width - 5, top + height - 5, PANEL_INNER);
        graphics.m_280509_(left + 5, top + 5, left + width - 5, top + 24, HEADER);

        // Header accent bar on the left and two decorative lines on the right.
        graphics.m_280509_(left + 8, top + 8, left + 11, top + 21, CYAN);
        graphics.m_280509_(left + width - 32, top + 11, left + width - 12, top + 13, 0xFF39434E);
        graphics.m_280509_(left + width - 24, top + 16, left + width - 12, top + 18, 0xFF39434E);
    }

    static void fieldBackground(GuiGraphics graphics, int left, int top, int width) {
        // This uses the same edge, border and fill layering as the debug log frame, plus a
        // one-pixel cyan line on the fill's top edge.
        graphics.m_280509_(left - 2, top - 2, left + width + 2, top + FIELD_H + 2, 0xFF0B0E11);
        graphics.m_280509_(left - 1, top - 1, left + width + 1, top + FIELD_H + 1, FIELD_BORDER);
        graphics.m_280509_(left, top, left + width, top + FIELD_H, FIELD);
        graphics.m_280509_(left, top, left + width, top + 1, CYAN);
    }

    static void drawTitle(GuiGraphics graphics, Font font, Component title, int leftPos, int topPos) {
        graphics.m_280614_(font, title, leftPos + 18, topPos + 11, TEXT, false);
    }

    static void drawLabel(GuiGraphics graphics, Font font, Component label, int x, int y) {
        graphics.m_280614_(font, label, x, y, LABEL, false);
    }

    static void meter(GuiGraphics graphics, int left, int top, int width, float ratio, int color) {
        graphics.m_280509_(left - 1, top - 1, left + width + 1, top + 7, 0xFF111418);
        graphics.m_280509_(left, top, left + width, top + 6, 0xFF303842);
        // The fill is width * ratio rounded, then held to 0..width: with width 100, a ratio of
        // 0.375 gives 38, 1.4 gives 100, and a negative ratio gives 0.
        int fill = Math.max(0, Math.min(width, Math.round(width * ratio)));
        graphics.m_280509_(left, top, left + fill, top + 6, color);
    }
}
