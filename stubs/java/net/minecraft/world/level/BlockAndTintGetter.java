/* Stand-in for BlockAndTintGetter: what renderers read the world through (blocks; the stand-in has no light or tint data). */
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
