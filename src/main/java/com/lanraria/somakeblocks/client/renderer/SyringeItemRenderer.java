/*
 * Draws a syringe item by rendering the block's default-state model and then overlaying the liquid
 * stored in the stack. It reuses SyringeRenderHelper, so held and placed syringes show the same
 * liquid cuboid. With no world available, the liquid is drawn facing NORTH with a null level and
 * position.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.registry.ModBlocks;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SyringeItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Reads the block-entity dispatcher and entity model set from the client singleton at
     * construction, so create it only where that instance exists.
     */
    public SyringeItemRenderer() {
        this(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    public SyringeItemRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
        super(blockEntityRenderDispatcher, entityModelSet);
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // The model and the liquid share the caller's pose and light, so the liquid lands inside
        // the model at the same transform.
        BlockRenderDispatcher blockRenderer = Minecraft.getInstance().getBlockRenderer();
        blockRenderer.renderSingleBlock(
                ModBlocks.SYRINGE.get().defaultBlockState(),
                poseStack,
                buffer,
                packedLight,
                packedOverlay
        );
        // Read on every frame. A null or empty result makes renderLiquid return without drawing
        // anything beyond the model.
        SyringeDataHelper.LiquidData liquidData = SyringeDataHelper.read(stack);
        SyringeRenderHelper.renderLiquid(
                poseStack,
                buffer,
                packedLight,
                packedOverlay,
                Direction.NORTH,
                liquidData,
                null,
                null
        );
    }
}
