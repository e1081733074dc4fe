/*
 * Stand-in for net.minecraft.client.renderer.entity.ItemRenderer: draws item stacks. getModel
 * reads the item's model JSON (models/item/<id>.json) and follows its parents; a model built on
 * builtin/entity is a custom renderer. renderStatic records each draw (stack, pose, buffer
 * source) for tests, and for a custom-renderer model hands the stack
 * to the item's BlockEntityWithoutLevelRenderer centred on the origin, as the game does. Other
 * models' quads are not baked, so nothing more is drawn for them.
 */
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class ItemRenderer {
    private static final BakedModel PLAIN = () -> false;
    private static final BakedModel BUILT_IN = () -> true;

    private final ResourceManager resourceManager;
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;
    private final List<Draw> draws = new ArrayList<>();

    public ItemRenderer(ResourceManager resourceManager, BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.resourceManager = resourceManager;
        this.blockEntityRenderer = blockEntityRenderer;
    }

    /** The vanilla renderer for built-in items, which items without their own use. */
    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() {
        return blockEntityRenderer;
    }

    public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ResourceLocation model = id == null ? null : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        // A parent chain longer than 16 is taken as a loop and ends the walk.
        for (int depth = 0; model != null && depth < 16; depth++) {
            if (model.getPath().equals("builtin/entity")) {
                return BUILT_IN;
            }
            model = parentOf(model);
        }
        return PLAIN;
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        draws.add(new Draw(stack, new Matrix4f(poseStack.last().pose()), bufferSource));
        if (getModel(stack, level, null, seed).isCustomRenderer()) {
            poseStack.pushPose();
            poseStack.translate(-0.5F, -0.5F, -0.5F);
            IClientItemExtensions.of(stack).getCustomRenderer()
                    .renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
            poseStack.popPose();
        }
    }

    /** The draws so far, oldest first; tests may clear it. */
    public List<Draw> draws() {
        return draws;
    }

    @Nullable
    private ResourceLocation parentOf(ResourceLocation model) {
        Optional<Resource> resource = resourceManager.getResource(ResourceLocation.fromNamespaceAndPath(model.getNamespace(), "models/" + model.getPath() + ".json"));
        if (resource.isEmpty()) {
            return null;
        }
        try (Reader reader = resource.get().openAsReader()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return json.has("parent") ? ResourceLocation.parse(json.get("parent").getAsString()) : null;
        } catch (IOException | RuntimeException exception) {
            return null;
        }
    }

    /** One recorded item draw, with a copy of the pose matrix at the time. */
    public record Draw(ItemStack stack, Matrix4f pose, MultiBufferSource bufferSource) {
    }
}
