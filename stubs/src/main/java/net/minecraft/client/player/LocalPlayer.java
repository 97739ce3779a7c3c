// Stand-in for the host's net.minecraft.client.player.LocalPlayer: not its real code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, Vec3 position, Direction facing) {
        super(level, position, facing);
    }
}
