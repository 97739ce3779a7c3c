// Stand-in for the host's net.minecraft.client.Minecraft: not its real code.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    // level
    public ClientLevel f_91073_;
    // player
    public LocalPlayer f_91074_;
    // the open screen
    public Screen screen;

    // getInstance
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
