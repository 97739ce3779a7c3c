// Stand-in for the host's net.minecraft.world.item.Item: not its real code.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    // useOn
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    // isFoil
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    // appendHoverText
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public static class Properties {
        // stacksTo
        public Properties m_41487_(int maxStackSize) {
            // The size is dropped, while the host Properties keeps it as the item's maximum stack
            // size.
            return this;
        }
    }
}
