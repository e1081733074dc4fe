/* Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderers: the renderer provider registered for each block entity type. */
package net.minecraft.client.renderer.blockentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new ConcurrentHashMap<>();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Every registered provider by block entity type, as the launcher and tests read them. */
    public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers() {
        return Map.copyOf(PROVIDERS);
    }
}
