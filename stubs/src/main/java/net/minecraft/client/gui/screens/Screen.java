// Stand-in for the host's net.minecraft.client.gui.screens.Screen: not its real code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    private static final int KEY_ESCAPE = 256;
    private static boolean shiftDown;

    /** title. */
    public final Component f_96539_;
    /** font. */
    public Font f_96547_;
    /** width. */
    public int f_96543_;
    /** height. */
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Opens the screen at that size: sets the size and font, clears the widgets and runs m_7856_. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = new Font();
        m_169413_();
        m_7856_();
    }

    /** init: where a screen adds its widgets. */
    protected void m_7856_() {
    }

    /** addRenderableWidget: returns the widget. */
    public <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** clearWidgets. */
    public void m_169413_() {
        widgets.clear();
    }

    public List<AbstractWidget> widgets() {
        return Collections.unmodifiableList(widgets);
    }

    /** render: every widget. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : new ArrayList<>(widgets)) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground: darkens the whole screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** One frame rendered with the mouse at (0, 0) into a new recording GuiGraphics. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    /** onClose. */
    public void m_7379_() {
        Minecraft.m_91087_().setScreen(null);
    }

    /** charTyped: to the focused widget. */
    public boolean m_5534_(char codePoint, int modifiers) {
        AbstractWidget focused = focused();
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    /** keyPressed: Escape closes; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        AbstractWidget focused = focused();
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    /** mouseClicked: the widget that takes the click is focused, the others unfocused. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                for (AbstractWidget other : widgets) {
                    other.setFocused(other == widget);
                }
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /**
     * Types the text as the host delivers it: for each character its key press, then, while this is
     * still the open screen, the character itself.
     */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            m_7933_(keyCode(c), 0, 0);
            if (Minecraft.m_91087_().screen == this) {
                m_5534_(c, 0);
            }
        }
    }

    /** hasShiftDown. */
    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    private AbstractWidget focused() {
        for (AbstractWidget widget : widgets) {
            if (widget.m_93696_()) {
                return widget;
            }
        }
        return null;
    }

    private static int keyCode(char c) {
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 'A';
        }
        return c;
    }
}
