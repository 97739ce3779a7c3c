// Stand-in for the host's net.minecraft.world.MenuProvider: not its real code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider extends MenuConstructor {
    // getDisplayName
    Component m_5446_();
}
