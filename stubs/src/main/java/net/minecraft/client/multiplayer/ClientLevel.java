// Stand-in for the host's net.minecraft.client.multiplayer.ClientLevel: not its real code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
