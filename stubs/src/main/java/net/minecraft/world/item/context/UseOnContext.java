// Stand-in for the host's net.minecraft.world.item.context.UseOnContext: not its real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    // getLevel
    public Level m_43725_() {
        return level;
    }

    // getPlayer
    public Player m_43723_() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    // getItemInHand
    public ItemStack m_43722_() {
        return stack;
    }

    // getClickedPos
    public BlockPos m_8083_() {
        return hit.getBlockPos();
    }

    // getClickedFace
    public Direction m_43719_() {
        return hit.getDirection();
    }

    public BlockHitResult getHitResult() {
        return hit;
    }
}
