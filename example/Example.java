/*
 * Drives one scripted session against a server and its client running in the same process. The mod
 * is loaded, a player is added facing south, and two blocks are placed. The player links them by
 * picking a row on the port list the Connector opens and then clicking the second block, fills two
 * fields on the first block's own screen, and powers it. Each step depends on the screen or
 * selection the step before leaves open, so the order matters. The server.tick() calls let pending
 * changes apply before the next step reads them. The button and click helpers always act on
 * whatever screen the client has open at that moment.
 */
import com.dorrorio.DorroRio;
import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part of one short session: loads the mod, places a Text Source and a Debug Screen,
 * links them with the Connector, types into the Text Source's screen, powers it with a lever and
 * prints what the Debug Screen received.
 */
public class Example {
    public static void main(String[] args) {
        ModLoader.load(DorroRio.class, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        Level level = server.overworld();
        server.connectClient();
        ServerPlayer player = server.addPlayer(new Vec3(1.5, 1, -2.5), Direction.SOUTH);

        BlockPos source = new BlockPos(0, 1, 0);
        BlockPos debug = new BlockPos(2, 1, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RAW_VARIABLE.get()));
        // Using the item on the top face of the tile below source puts the new block at source
        // itself; debug is placed the same way.
        player.useItemOn(source.relative(Direction.DOWN), Direction.UP);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DEBUG_LOG.get()));
        player.useItemOn(debug.relative(Direction.DOWN), Direction.UP);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CONNECTOR.get()));
        // With the Connector in hand this click opens the source's port list; the Output 1 row
        // then starts a selection that the later click on debug completes.
        player.useItemOn(source, Direction.NORTH);
        click(button("Output 1"));
        server.tick();
        player.useItemOn(debug, Direction.NORTH);
        // Prints the newest chat message, which is the Connector's answer to the click on debug.
        System.out.println(player.messages().get(player.messages().size() - 1).getString());

        // Without the Connector in hand, the same click on source opens the block's own screen
        // instead of the port list.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.useItemOn(source, Direction.NORTH);
        Screen screen = Minecraft.m_91087_().screen;
        // Widget 0 and widget 1 are clicked before each type() call, so each text goes into that
        // field.
        click(screen.widgets().get(0));
        screen.type("greeting");
        click(screen.widgets().get(1));
        screen.type("hello from the Text Source");
        server.tick();

        // Powering the source with a lever on its west side sends its content along the link; the
        // tick after lets the Debug Screen record it.
        level.m_7731_(source.relative(Direction.WEST), Blocks.f_50164_.m_49966_().m_61124_(LeverBlock.f_54622_, true), 3);
        server.tick();

        // Prints each entry the Debug Screen recorded, as [time] name = content.
        for (DebugLogBlockEntity.Entry entry : ((DebugLogBlockEntity) level.m_7702_(debug)).getEntries()) {
            System.out.println("[" + entry.time() + "] " + entry.variableName() + " = " + entry.content());
        }
    }

    /**
     * Returns the first widget on the open screen whose label equals label exactly, and throws
     * NoSuchElementException when none does.
     */
    private static AbstractWidget button(String label) {
        return Minecraft.m_91087_().screen.widgets().stream()
                .filter(widget -> widget.getMessage().getString().equals(label))
                .findFirst().orElseThrow();
    }

    private static void click(AbstractWidget widget) {
        // The point one pixel right of and below the widget's top-left corner always falls inside
        // the widget, and 0 is the button passed.
        Minecraft.m_91087_().screen.m_6375_(widget.x() + 1, widget.y() + 1, 0);
    }
}
