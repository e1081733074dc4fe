/*
 * Renders MiniYou item stacks through MiniYouRenderHelper. The variant comes from the stack's item
 * and the skin data is read from the stack itself.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.item.MiniYouItem;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class MiniYouItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * This convenience constructor takes the dispatcher and model set from the running client.
     */
    public MiniYouItemRenderer() {
        this(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    public MiniYouItemRenderer(
            BlockEntityRenderDispatcher blockEntityRenderDispatcher,
            EntityModelSet entityModelSet) {
        super(blockEntityRenderDispatcher, entityModelSet);
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // DEFAULT covers any stack whose item is not a MiniYouItem.
        MiniYouVariant variant = MiniYouVariant.DEFAULT;
        if (stack.getItem() instanceof MiniYouItem item) {
            variant = item.getVariant();
        }
        // Unlike the block entity renderer, there is no distance check here. Skin data is read on
        // every call and the flag is always true.
        MiniYouRenderHelper.renderItem(variant, MiniYouDataHelper.read(stack), displayContext, poseStack, bufferSource, packedLight, packedOverlay, true);
    }
}
