// Stand-in for the host's net.minecraft.client.gui.Font: not its real code.
package net.minecraft.client.gui;

/** Every character is 6 pixels wide. */
public class Font {
    static final int CHAR_WIDTH = 6;

    /** plainSubstrByWidth: the longest start of the text that fits in the width. */
    public String m_92834_(String text, int width) {
        int chars = Math.max(0, width / CHAR_WIDTH);
        return text.length() <= chars ? text : text.substring(0, chars);
    }
}
