// Stand-in for the host's net.minecraft.world.item.TooltipFlag: not its real code.
package net.minecraft.world.item;

public interface TooltipFlag {
}
