/*
 * Base block for the web-code blocks. It keeps a FACING direction through placement, rotation and
 * mirroring, opens the block entity's menu when the block is used, and tears down network links
 * when a different block replaces it. On that removal it first clears a two-way pairing, then
 * calls disconnectAll, and only then runs the superclass removal. Subclasses supply the block
 * entity.
 */
package com.dorrorio.block;

import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.item.ConnectorItem;
import com.dorrorio.util.PairableNetworkPort;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public abstract class AbstractWebCodeBlock extends BaseEntityBlock {
    /**
     * Every subclass's state carries this direction. The constructor defaults it to NORTH, and
     * placement, rotation and mirroring each rewrite it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    protected AbstractWebCodeBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Subclasses that add properties must call this through super, as RedstoneValveBlock does.
        // Otherwise their states would lack the FACING that this class reads and sets.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // A held ConnectorItem makes the click pass, so the item's own use handling runs instead
        // of a menu opening.
        if (player.m_21120_(hand).m_41720_() instanceof ConnectorItem) {
            return InteractionResult.PASS;
        }

        // Menus open only on the server. The client falls through to the return below.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = level.m_7702_(pos);

            if (blockEntity instanceof MenuProvider menuProvider) {
                // The wrapper ignores the player argument it receives and builds the menu for
                // serverPlayer. pos goes with the open request so the client-side menu can be
                // given the block position.
                NetworkHooks.openScreen(
                        serverPlayer,
                        new SimpleMenuProvider(
                                (containerId, inventory, ignored)
                                        -> menuProvider.m_7208_(containerId, inventory, serverPlayer),
                                menuProvider.m_5446_()
                        ),
                        pos
                );
                return InteractionResult.CONSUME;
            }
        }

        // Reached on the client, and on the server when the block entity is not a MenuProvider.
        // The result depends on which side this is.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState newState,
            boolean isMoving
    ) {
        // If the replacement is the same block, or on the client side, teardown is skipped so
        // pairing and connections survive the state change.
        if (state.m_60713_(newState.m_60734_()) || level.m_5776_()) {
            super.m_6810_(state, level, pos, newState, isMoving);
            return;
        }

        // The block entity is read before the super call, because the superclass removal can take
        // it off the level.
        BlockEntity blockEntity = level.m_7702_(pos);

        if (blockEntity instanceof PairableNetworkPort pairableEntity) {
            clearPair(level, pos, pairableEntity);
        }

        if (blockEntity instanceof WebCodeBlockEntity webCodeBlockEntity) {
            webCodeBlockEntity.disconnectAll();
        }

        super.m_6810_(state, level, pos, newState, isMoving);
    }
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Breaks the pair in both directions, but clears the partner only if it still points back
     * here. Example: if A is paired with B and B with A, both are cleared; if B has since paired
     * with C, only A is cleared and B keeps C.
     */
    private static void clearPair(
            Level level,
            BlockPos pos,
            PairableNetworkPort pairableEntity
    ) {
        var pairedPos = pairableEntity.getPairedPos();

        if (pairedPos == null) {
            return;
        }

        BlockEntity pairedBlockEntity = level.m_7702_(pairedPos);

        if (pairedBlockEntity instanceof PairableNetworkPort pairedEntity
                && pos.equals(pairedEntity.getPairedPos())) {
            pairedEntity.setPairedPos(null);
        }

        pairableEntity.setPairedPos(null);
    }
}
