package com.dorrorio.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * An EditBox that, while focused, keeps every key but Escape from reaching its screen, so typing the
 * inventory key into a field does not close the screen.
 */
public class SafeEditBox extends EditBox {
    private static final int KEY_ESCAPE = 256;

    public SafeEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return super.m_7933_(keyCode, scanCode, modifiers) || (m_93696_() && keyCode != KEY_ESCAPE);
    }
}
