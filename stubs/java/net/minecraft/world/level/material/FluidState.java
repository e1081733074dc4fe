/* Stand-in for FluidState: the fluid in a block space (the empty fluid when there is none). */
package net.minecraft.world.level.material;

public class FluidState {
}
