/*
 * The renderer bound to the seat entity. The seat is invisible, so it draws nothing.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.lanraria.somakeblocks.entity.SeatEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SeatEntityRenderer extends EntityRenderer<SeatEntity> {
    public SeatEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Never bound, since nothing is drawn; the block atlas stands in.
     */
    @Override
    public ResourceLocation getTextureLocation(SeatEntity entity) {
        return ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    }
}
