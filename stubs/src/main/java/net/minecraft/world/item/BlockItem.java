// Stand-in for the host's net.minecraft.world.item.BlockItem: not its real code.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>();

    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    // the item made for block, or null
    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    // useOn: places the block in front of the clicked face with the state from getStateForPlacement
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext placeContext = context instanceof BlockPlaceContext place ? place : new BlockPlaceContext(context);
        BlockState state = block.m_5573_(placeContext);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        Level level = placeContext.m_43725_();
        level.m_7731_(placeContext.m_8083_(), state, 3);
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
