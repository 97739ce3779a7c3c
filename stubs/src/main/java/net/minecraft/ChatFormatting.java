// Stand-in for the host's net.minecraft.ChatFormatting: not its real code.
package net.minecraft;

public enum ChatFormatting {
    WHITE,
    DARK_GRAY,
    GOLD,
    GRAY
}
