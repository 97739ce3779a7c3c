// Stand-in for the host's net.minecraft.client.gui.components.AbstractWidget: not its real code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected static final Font FONT = new Font();

    /** active: an inactive widget takes no clicks. */
    public boolean f_93623_ = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** isFocused. */
    public boolean m_93696_() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** setMessage. */
    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    protected boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** render: draws the message. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280614_(FONT, message, x + 4, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }

    /** mouseClicked: true when the widget is active and the point is on it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return f_93623_ && isInside(mouseX, mouseY);
    }

    /** keyPressed: a plain widget uses no key. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped: a plain widget takes no character. */
    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }
}
