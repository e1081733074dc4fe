/*
 * Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher: draws block states. The
 * stand-in bakes no block models, so renderSingleBlock records which state was drawn for tests to
 * read instead of emitting the model's quads.
 */
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final List<Draw> draws = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        draws.add(new Draw(state));
    }

    /** The draws so far, oldest first; tests may clear it. */
    public List<Draw> draws() {
        return draws;
    }

    /** One recorded block-state draw. */
    public record Draw(BlockState state) {
    }
}
