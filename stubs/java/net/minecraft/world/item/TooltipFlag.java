/* Stand-in for TooltipFlag: whether the tooltip shows advanced details; the stand-in has only the plain one. */
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
