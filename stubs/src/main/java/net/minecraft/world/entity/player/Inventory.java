// Stand-in for the host's net.minecraft.world.entity.player.Inventory: not its real code.
package net.minecraft.world.entity.player;

public class Inventory {
    // player
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }
}
