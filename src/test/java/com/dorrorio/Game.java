package com.dorrorio;

import com.dorrorio.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/**
 * One world in the host stand-in: the mod loaded as Forge loads it, a server level with a connected
 * client, and one player standing south of the origin and facing south.
 */
public final class Game {
    public final MinecraftServer server;
    public final Level level;
    public final ServerPlayer player;

    public Game() {
        ModLoader.load(DorroRio.class, Dist.CLIENT);
        server = new MinecraftServer();
        level = server.overworld();
        server.connectClient();
        player = server.addPlayer(new Vec3(0.5, 1, -2.5), Direction.SOUTH);
    }

    public void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** Places a block from its item by right-clicking the top of the position below it. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T place(RegistryObject<Item> item, BlockPos pos) {
        hold(new ItemStack(item.get()));
        player.useItemOn(pos.relative(Direction.DOWN), Direction.UP);
        hold(ItemStack.f_41583_);
        return (T) level.m_7702_(pos);
    }

    /** The client level's copy of the block entity at pos. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T client(BlockPos pos) {
        return (T) server.client().m_7702_(pos);
    }

    public Screen screen() {
        return Minecraft.m_91087_().screen;
    }

    /** Right-clicks pos with an empty hand and returns the screen that opened, or null. */
    public Screen open(BlockPos pos) {
        hold(ItemStack.f_41583_);
        player.useItemOn(pos, Direction.NORTH);
        return screen();
    }

    public AbstractWidget widget(String label) {
        return screen().widgets().stream()
                .filter(widget -> widget.getMessage() != null && widget.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
    }

    public void click(AbstractWidget widget) {
        screen().m_6375_(widget.x() + 1, widget.y() + 1, 0);
    }

    /** Clicks the open screen's field number index, types text into it and lets the server run the packets. */
    public void type(int index, String text) {
        click(screen().widgets().get(index));
        screen().type(text);
        server.tick();
    }

    /** Puts a Connector in the player's hand, unless one is held already. */
    public void holdConnector() {
        if (!(player.m_21205_().m_41720_() instanceof com.dorrorio.item.ConnectorItem)) {
            hold(new ItemStack(ModItems.CONNECTOR.get()));
        }
    }

    /** Right-clicks pos with the Connector, sneaking for remove mode, and returns the port list that opened. */
    public Screen openList(BlockPos pos, boolean sneaking) {
        holdConnector();
        player.setShiftKeyDown(sneaking);
        player.useItemOn(pos, Direction.NORTH);
        player.setShiftKeyDown(false);
        return screen();
    }

    /** Opens the port list of pos, clicks the row with that label and lets the server run it. */
    public void pickRow(BlockPos pos, boolean sneaking, String row) {
        openList(pos, sneaking);
        click(widget(row));
        server.tick();
    }

    /** Links an output of from to an input of to: the output's row, then a right-click on to. */
    public void link(BlockPos from, String outputRow, BlockPos to) {
        pickRow(from, false, outputRow);
        player.useItemOn(to, Direction.NORTH);
        hold(ItemStack.f_41583_);
    }

    /** Sets a lever at pos, switched on or off, and lets the neighbours see it. */
    public void lever(BlockPos pos, boolean on) {
        level.m_7731_(pos, Blocks.f_50164_.m_49966_().m_61124_(LeverBlock.f_54622_, on), 3);
    }

    public String lastMessage() {
        return player.messages().get(player.messages().size() - 1).getString();
    }
}
