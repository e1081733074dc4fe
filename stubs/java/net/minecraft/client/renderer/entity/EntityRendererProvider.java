/* Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider: builds an entity renderer from the client's parts. */
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer may take at construction; the stand-in builds no entity renderer, so it holds nothing. */
    class Context {
    }
}
