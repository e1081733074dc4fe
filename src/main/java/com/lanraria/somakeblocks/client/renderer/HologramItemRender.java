/*
 * Draws an item stack for a hologram in the FIXED display context at full brightness, either
 * straight into the caller's buffer source or through a HologramBufferSource built from the tint
 * color and mode. The boolean result reports which path was taken. ORIGINAL mode, the trident and
 * other custom-rendered items use the plain buffers, except three mod items that are always
 * wrapped.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.hologram.HologramMode;
import com.lanraria.somakeblocks.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class HologramItemRender {
    private HologramItemRender() {
    }

    /**
     * Returns true only when the stack was drawn through HologramBufferSource. The seed goes to
     * both the model lookup and renderStatic.
     */
    public static boolean render(ItemStack displayStack, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int packedOverlay, int seed, int transientColor, HologramMode mode) {
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        if (mode == HologramMode.ORIGINAL) {
            itemRenderer.renderStatic(displayStack, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, packedOverlay, poseStack, bufferSource, level, seed);
            return false;
        }

        // The model is looked up here only to test isCustomRenderer.
        BakedModel bakedModel = itemRenderer.getModel(displayStack, level, null, seed);
        if (bakedModel.isCustomRenderer() || displayStack.is(Items.TRIDENT)) {
            // Even with a custom renderer, these three items still get the wrapped buffer source.
            if (displayStack.is(ModItems.BOTTLE.get()) || displayStack.is(ModItems.SYRINGE.get()) || displayStack.is(ModItems.VAMPIRIC_CHALICE.get())) {
                itemRenderer.renderStatic(displayStack, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, packedOverlay, poseStack, new HologramBufferSource(bufferSource, transientColor, mode), level, seed);
                return true;
            }
            itemRenderer.renderStatic(displayStack, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, packedOverlay, poseStack, bufferSource, level, seed);
            return false;
        }

        itemRenderer.renderStatic(displayStack, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, packedOverlay, poseStack, new HologramBufferSource(bufferSource, transientColor, mode), level, seed);
        return true;
    }
}
