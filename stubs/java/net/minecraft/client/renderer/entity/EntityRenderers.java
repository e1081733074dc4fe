/* Stand-in for net.minecraft.client.renderer.entity.EntityRenderers: the renderer provider registered for each entity type. */
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new ConcurrentHashMap<>();

    private EntityRenderers() {
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Every registered provider by entity type, as the launcher and tests read them. */
    public static Map<EntityType<?>, EntityRendererProvider<?>> providers() {
        return Map.copyOf(PROVIDERS);
    }
}
