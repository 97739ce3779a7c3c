// Stand-in for the host's net.minecraftforge.network.NetworkHooks: not its real code.
package net.minecraftforge.network;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private NetworkHooks() {
    }

    // openScreen with pos as the extra data
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    // The server menu, then (with a client connected) the client menu from the extra data and its
    // screen, shown by Minecraft.
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = NEXT_ID.getAndIncrement();
        AbstractContainerMenu serverMenu = provider.m_7208_(id, player.inventory(), player);
        player.containerMenu = serverMenu;
        LocalPlayer localPlayer = player.localPlayer();
        if (localPlayer == null) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);
        MenuType<?> type = serverMenu.getType();
        AbstractContainerMenu clientMenu = type.create(id, localPlayer.inventory(), buffer);
        localPlayer.containerMenu = clientMenu;
        Screen screen = MenuScreens.create(type, clientMenu, localPlayer.inventory(), provider.m_5446_());
        Minecraft.m_91087_().setScreen(screen);
    }
}
