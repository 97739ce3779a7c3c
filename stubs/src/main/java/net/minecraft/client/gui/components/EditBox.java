// Stand-in for the host's net.minecraft.client.gui.components.EditBox: not its real code.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private static final int KEY_DELETE = 261;
    private static final int KEY_RIGHT = 262;
    private static final int KEY_LEFT = 263;
    private static final int KEY_HOME = 268;
    private static final int KEY_END = 269;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setBordered. */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    /** setTextColor. */
    public void m_94202_(int colour) {
        this.textColor = colour;
    }

    /** setTextColorUneditable. */
    public void m_94205_(int colour) {
        this.textColorUneditable = colour;
    }

    /** setMaxLength: a longer value is cut. */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            change(value.substring(0, maxLength), Math.min(cursor, maxLength));
        }
    }

    /** setValue: when the filter accepts it, cut to the maximum, cursor to the end, responder called. */
    public void m_94144_(String text) {
        if (!filter.test(text)) {
            return;
        }
        String cut = text.length() > maxLength ? text.substring(0, maxLength) : text;
        change(cut, cut.length());
    }

    /** setResponder: told the new value after each change. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setFilter: a value it rejects is not taken. */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** getValue. */
    public String m_94155_() {
        return value;
    }

    /** getCursorPosition. */
    public int m_94207_() {
        return cursor;
    }

    /** setCursorPosition, kept within the value. */
    public void m_94196_(int position) {
        cursor = Math.max(0, Math.min(value.length(), position));
    }

    /** charTyped: inserted at the cursor when the result passes the filter and fits. */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Unlike the host's box, which cuts inserted text to fit the room left and replaces any
        // selection, a character that would go past maxLength is dropped here, though it still
        // counts as consumed.
        if (!m_93696_() || codePoint < 32 || codePoint == 127 || codePoint == '\u00a7') {
            return false;
        }
        String next = value.substring(0, cursor) + codePoint + value.substring(cursor);
        if (next.length() <= maxLength && filter.test(next)) {
            change(next, cursor + 1);
        }
        return true;
    }

    /** keyPressed: only the editing keys, and only while focused. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only these six keys are handled and the modifiers are ignored, so there is no selection,
        // clipboard or word-wise move as in the host's box.
        if (!m_93696_()) {
            return false;
        }
        switch (keyCode) {
            case KEY_BACKSPACE -> {
                if (cursor > 0) {
                    delete(cursor - 1);
                }
            }
            case KEY_DELETE -> {
                if (cursor < value.length()) {
                    delete(cursor);
                }
            }
            case KEY_RIGHT -> m_94196_(cursor + 1);
            case KEY_LEFT -> m_94196_(cursor - 1);
            case KEY_HOME -> m_94196_(0);
            case KEY_END -> m_94196_(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** render: the border when bordered, then the part of the value that fits. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike the host's box, no cursor, hint or scroll offset is drawn: the value is trimmed
        // from its start to the width, and textColorUneditable is never used.
        int textX = x;
        int textY = y;
        int textWidth = width;
        if (bordered) {
            graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
            textX = x + 4;
            textY = y + (height - 8) / 2;
            textWidth = width - 8;
        }
        if (!value.isEmpty()) {
            graphics.m_280056_(font, font.m_92834_(value, textWidth), textX, textY, textColor, true);
        }
    }

    private void delete(int index) {
        String next = value.substring(0, index) + value.substring(index + 1);
        if (filter.test(next)) {
            change(next, index);
        }
    }

    private void change(String next, int nextCursor) {
        value = next;
        cursor = nextCursor;
        if (responder != null) {
            responder.accept(value);
        }
    }
}
