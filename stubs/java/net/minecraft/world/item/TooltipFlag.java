/* Stand-in for TooltipFlag: whether the tooltip shows advanced details. */
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
