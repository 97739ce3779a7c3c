// Stand-in for the host's net.minecraft.world.inventory.MenuType: not its real code.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    // the client menu, made from the data the server sent
    public T create(int id, Inventory inventory, FriendlyByteBuf buf) {
        return factory.create(id, inventory, buf);
    }
}
