// Stand-in for the host's net.minecraft.world.item.context.BlockPlaceContext: not its real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.getHand(), context.m_43722_(), context.getHitResult());
    }

    // getClickedPos: where the block goes, in front of the clicked face
    @Override
    public BlockPos m_8083_() {
        return super.m_8083_().relative(m_43719_());
    }

    // getHorizontalDirection: the player's facing
    public Direction m_8125_() {
        return m_43723_() == null ? Direction.NORTH : m_43723_().getFacing();
    }
}
