/*
 * Renders the bottle item in two passes: first the bottle block's default model, then the liquid
 * stored on the stack, drawn by the same helper the placed block uses. The no-argument constructor
 * takes its dispatchers from the Minecraft client instance, so it can only run once the client
 * exists.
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

public class BottleItemRenderer extends BlockEntityWithoutLevelRenderer {
    public BottleItemRenderer() {
        this(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    public BottleItemRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
        super(blockEntityRenderDispatcher, entityModelSet);
    }

    @Override
    public void renderByItem(
        ItemStack stack,
        ItemDisplayContext displayContext,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int packedLight,
        int packedOverlay
    ) {
        BlockRenderDispatcher blockRenderer = Minecraft.getInstance().getBlockRenderer();
        // The default block state is drawn, so any stack-specific state is not reflected in the
        // glass model.
        blockRenderer.renderSingleBlock(ModBlocks.BOTTLE.get().defaultBlockState(), poseStack, bufferSource, packedLight, packedOverlay);

        SyringeDataHelper.LiquidData liquidData = SyringeDataHelper.read(stack);
        // Items always face NORTH, which means no rotation. With no level or position, the helper
        // resolves the fluid's texture and tint through their position-free variants.
        BottleRenderHelper.renderLiquid(poseStack, bufferSource, packedLight, packedOverlay, Direction.NORTH, liquidData, null, null);
    }
}
