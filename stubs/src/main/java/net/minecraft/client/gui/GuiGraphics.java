// Stand-in for the host's net.minecraft.client.gui.GuiGraphics: not its real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Records what is drawn: fills and texts, kept at absolute positions. */
public class GuiGraphics {
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    /** fill: a rectangle from (x1, y1) to (x2, y2) in an ARGB colour. */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        fills.add(new Fill(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, colour));
    }

    /** drawString of a component; returns the x where the text ends. */
    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    /** drawString; returns the x where the text ends. */
    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        texts.add(new Text(text, x + offsetX, y + offsetY, colour));
        return x + text.length() * Font.CHAR_WIDTH;
    }

    /** Moves the origin of what is drawn next. */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** The strings drawn, in order. */
    public List<String> texts() {
        return texts.stream().map(Text::text).toList();
    }

    /** The rectangles filled, in order. */
    public List<Fill> fills() {
        return Collections.unmodifiableList(fills);
    }

    public record Fill(int x1, int y1, int x2, int y2, int colour) {
    }

    public record Text(String text, int x, int y, int colour) {
    }
}
