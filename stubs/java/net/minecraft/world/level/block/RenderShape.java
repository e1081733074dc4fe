/* Stand-in for RenderShape: how a block is drawn (baked model, entity renderer only, or not at all). */
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
