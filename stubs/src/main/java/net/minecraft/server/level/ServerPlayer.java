// Stand-in for the host's net.minecraft.server.level.ServerPlayer: not its real code.
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final LocalPlayer localPlayer;

    // localPlayer: its client copy, or null when no client is connected
    public ServerPlayer(Level level, Vec3 position, Direction facing, LocalPlayer localPlayer) {
        super(level, position, facing);
        this.localPlayer = localPlayer;
    }

    public LocalPlayer localPlayer() {
        return localPlayer;
    }

    // also puts a copy in the client player's hand
    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        super.setItemInHand(hand, stack);
        if (localPlayer != null) {
            localPlayer.setItemInHand(hand, stack.copy());
        }
    }

    // A right-click of a block face, on the server: the block's use, unless sneaking with an item in
    // hand; on PASS, the main-hand item's useOn.
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        Level level = m_9236_();
        BlockState state = level.m_8055_(pos);
        Vec3 centre = Vec3.m_82512_(pos);
        Vec3 step = Vec3.m_82512_(pos.relative(face)).m_82546_(centre);
        BlockHitResult hit = new BlockHitResult(
                centre.m_82520_(step.f_82479_ * 0.5, step.f_82480_ * 0.5, step.f_82481_ * 0.5), face, pos);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = m_21120_(hand);
        boolean holdingItem = !m_21205_().m_41619_() || !m_21206_().m_41619_();
        if (!(m_6144_() && holdingItem)) {
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        if (stack.m_41619_()) {
            return InteractionResult.PASS;
        }
        UseOnContext context = stack.m_41720_() instanceof BlockItem
                ? new BlockPlaceContext(level, this, hand, stack, hit)
                : new UseOnContext(level, this, hand, stack, hit);
        return stack.m_41720_().m_6225_(context);
    }
}
