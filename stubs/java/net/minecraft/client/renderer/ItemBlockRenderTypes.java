/* Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes: the render layer set for each block (solid when none is set). */
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new ConcurrentHashMap<>();

    private ItemBlockRenderTypes() {
    }

    public static void setRenderLayer(Block block, RenderType renderType) {
        LAYERS.put(block, renderType);
    }

    /** Every block given a layer, as the launcher and tests read them. */
    public static Map<Block, RenderType> layers() {
        return Map.copyOf(LAYERS);
    }
}
