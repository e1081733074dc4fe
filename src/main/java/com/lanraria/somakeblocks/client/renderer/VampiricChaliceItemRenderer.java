/*
 * Draws a chalice item as the block's default-state model plus the liquid read from the stack. It
 * has no world context, so the liquid slab matches the placed chalice's without any level or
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
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class VampiricChaliceItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Pulls the dispatcher and model set from the client singleton at construction time.
     */
    public VampiricChaliceItemRenderer() {
        this(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    public VampiricChaliceItemRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
        super(blockEntityRenderDispatcher, entityModelSet);
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockRenderDispatcher blockRenderer = Minecraft.getInstance().getBlockRenderer();
        // The model and the liquid share the caller's pose, so the slab lands at the same place it
        // does for a placed chalice.
        blockRenderer.renderSingleBlock(
                ModBlocks.VAMPIRIC_CHALICE.get().defaultBlockState(),
                poseStack,
                buffer,
                packedLight,
                packedOverlay
        );
        // Chalice stacks use the same reader as syringes. Absent or empty liquid draws nothing
        // beyond the model.
        SyringeDataHelper.LiquidData liquidData = SyringeDataHelper.read(stack);
        VampiricChaliceRenderHelper.renderLiquid(
                poseStack,
                buffer,
                packedLight,
                packedOverlay,
                liquidData,
                null,
                null
        );
    }
}
