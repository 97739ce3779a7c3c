/*
 * Item that opens the connector menu on a network block and keeps a pending endpoint in the
 * stack's "selection" NBT sub-tag. With nothing pending, a server-side use on a WebCodeBlockEntity
 * opens the menu for that position and clicked face. The menu is in disconnect mode when the
 * player is sneaking. With a selection pending, using the same block again cancels it, and using
 * any other block hands the stack, position and face to ConnectorActionPacket.completeSecondClick.
 * Public static accessors store, read and drop the pending selection. While one exists, the item
 * renders with foil.
 */
package com.dorrorio.item;

import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.menu.ConnectorMenu;
import com.dorrorio.network.ConnectorActionPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ConnectorItem extends Item {
    /**
     * Keys inside the "selection" sub-compound; setSelection writes them all and getSelection
     * reads them back.
     */
    private static final String TAG_SELECTION = "selection";
    private static final String TAG_X = "x";
    private static final String TAG_Y = "y";
    private static final String TAG_Z = "z";
    private static final String TAG_KIND = "kind";
    private static final String TAG_PORT = "port";
    private static final String TAG_MODE = "mode";

    /**
     * Stored by name under TAG_MODE; getSelection reads a missing mode as CONNECT.
     */
    public enum SelectionMode {
        CONNECT,
        DISCONNECT
    }

    public ConnectorItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // Uses without a player pass through untouched.
        if (player == null) {
            return InteractionResult.PASS;
        }

        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        Selection selection = getSelection(stack);
        // Clicking the block that holds the pending selection clears it on both sides, but only
        // the server sends the overlay message, so it is not shown twice.
        if (selection != null && selection.pos().equals(pos)) {
            clearSelection(stack);
            if (!level.m_5776_()) {
                player.m_5661_(Component.m_237115_("message.dorrorio.connector.selection_cancelled"), true);
            }
            return InteractionResult.CONSUME;
        }

        // Any other block completes the pending action, even one without a network block entity;
        // the client just consumes the click.
        if (selection != null) {
            if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
                ConnectorActionPacket.completeSecondClick(serverPlayer, stack, level, pos, context.m_43719_());
            }
            return InteractionResult.CONSUME;
        }

        // On the client with nothing pending, SUCCESS is returned without checking the block, so
        // the hand swings while the server decides.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        // Non-network blocks pass, so their normal interaction still runs.
        if (!(blockEntity instanceof WebCodeBlockEntity)) {
            return InteractionResult.PASS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            Direction face = context.m_43719_();
            // Sneaking is captured once and given to both the server menu and the client buffer,
            // so both sides agree on the mode.
            boolean disconnectMode = player.m_6144_();
            MenuProvider provider = new SimpleMenuProvider(
                    (containerId, inventory, ignored) -> new ConnectorMenu(containerId, inventory, pos, face, disconnectMode),
                    Component.m_237115_("gui.dorrorio.connector")
            );
            // The buffer is written as position, face, boolean; the client menu must read them
            // back in that order.
            NetworkHooks.openScreen(serverPlayer, provider, buffer -> {
                buffer.m_130064_(pos);
                buffer.m_130068_(face);
                buffer.writeBoolean(disconnectMode);
            });
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Foil shows whenever a selection can be read, or when the base item would show it anyway.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return getSelection(stack) != null || super.m_5812_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Without Shift held, only a hint line is added; with Shift held, a gold summary and three
        // grey lines follow.
        if (!Screen.m_96638_()) {
            tooltip.add(Component.m_237110_("tooltip.dorrorio.hold_shift", Component.m_237113_("Shift").m_130940_(ChatFormatting.WHITE))
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }

        tooltip.add(Component.m_237115_("tooltip.dorrorio.connector.summary").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.dorrorio.connector.summary_1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.dorrorio.connector.summary_2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.dorrorio.connector.summary_3").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Shortcut that stores the endpoint in CONNECT mode.
     */
    public static void setSelection(ItemStack stack, BlockPos pos, PortEndpoint endpoint) {
        setSelection(stack, pos, endpoint, SelectionMode.CONNECT);
    }

    public static void setSelection(ItemStack stack, BlockPos pos, PortEndpoint endpoint, SelectionMode mode) {
        // Gets or creates the sub-compound, so a new selection overwrites every key of a previous
        // one in place.
        CompoundTag tag = stack.m_41698_(TAG_SELECTION);
        tag.m_128405_(TAG_X, pos.m_123341_());
        tag.m_128405_(TAG_Y, pos.m_123342_());
        tag.m_128405_(TAG_Z, pos.m_123343_());
        tag.m_128359_(TAG_KIND, endpoint.kind().name());
        tag.m_128405_(TAG_PORT, endpoint.index());
        tag.m_128359_(TAG_MODE, mode.name());
    }

    /**
     * Returns null when no sub-tag exists, or when the stored kind or mode name matches no enum
     * constant, since valueOf then throws IllegalArgumentException.
     */
    public static Selection getSelection(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG_SELECTION);
        if (tag == null) {
            return null;
        }
        try {
            PortKind kind = PortKind.valueOf(tag.m_128461_(TAG_KIND));
            SelectionMode mode = tag.m_128441_(TAG_MODE) ? SelectionMode.valueOf(tag.m_128461_(TAG_MODE)) : SelectionMode.CONNECT;
            BlockPos pos = new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
            return new Selection(pos, new PortEndpoint(kind, tag.m_128451_(TAG_PORT)), mode);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Removing the whole sub-tag turns foil off and makes getSelection return null.
     */
    public static void clearSelection(ItemStack stack) {
        stack.m_41749_(TAG_SELECTION);
    }

    /**
     * Pending endpoint: block position, port endpoint and the mode it was picked in.
     */
    public record Selection(BlockPos pos, PortEndpoint endpoint, SelectionMode mode) {
        /**
         * A negative port index marks a pair point rather than a numbered port.
         */
        public boolean isPairPoint() {
            return endpoint.index() < 0;
        }
    }
}
