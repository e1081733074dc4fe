/* Stand-in for net.minecraft.client.resources.model.BakedModel: a model ready to draw; custom-renderer models are drawn by code instead of quads. */
package net.minecraft.client.resources.model;

public interface BakedModel {
    /** True for models built on builtin/entity, which the item's BlockEntityWithoutLevelRenderer draws. */
    boolean isCustomRenderer();
}
