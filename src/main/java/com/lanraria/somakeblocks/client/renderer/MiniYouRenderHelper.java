/*
 * Draws a miniature player-skin model at a block position or as an item, reading a block-model
 * JSON straight from the client resources instead of going through baked models. Both entry points
 * resolve the skin first, because whether it is slim decides which model file is used. They then
 * fetch the parsed model from a cache keyed by location, which is cleared whenever the resource
 * manager instance changes. renderModel walks each element, applies its optional rotation about
 * its origin, and emits four vertices per declared face, with UVs shifted by the face rotation and
 * a texture chosen from the skin, a variant accessory texture or the model's texture map. A model
 * that fails to load becomes an empty one, which both entry points treat as nothing to draw.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.slf4j.Logger;

public final class MiniYouRenderHelper {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation MODEL_LOCATION = ResourceLocation.fromNamespaceAndPath(
            "somakeblocks", "models/block/plushies/mini_you.json");
    private static final ResourceLocation SLIM_MODEL_LOCATION = ResourceLocation.fromNamespaceAndPath(
            "somakeblocks", "models/block/plushies/mini_you_slim.json");
    /**
     * Converts model units, where 16 spans one block, into block units; an element from 0 to 16
     * ends up 0 to 1 block wide.
     */
    private static final float WORLD_SCALE = 1.0F / 16.0F;
    /**
     * Full-intensity channel value, so the vertex colour leaves the sampled texture unchanged.
     */
    private static final int WHITE = 255;

    /**
     * The resource manager the cached models were parsed from, compared by reference in getModel.
     */
    private static ResourceManager cachedResourceManager;
    /**
     * Parsed models by location, including empty fallback models for failed loads, so a broken
     * file is not reread every frame until the next reload.
     */
    private static final Map<ResourceLocation, MiniYouModel> CACHED_MODELS = new HashMap<>();

    private MiniYouRenderHelper() {
    }

    /**
     * Same as the variant overload, using MiniYouVariant.DEFAULT.
     */
    public static void renderBlockEntity(
            MiniYouDataHelper.SkinData skinData,
            Direction facing,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay,
            boolean allowLoad) {
        renderBlockEntity(MiniYouVariant.DEFAULT, skinData, facing, poseStack, buffer, packedLight, packedOverlay, allowLoad);
    }

    /**
     * Expects the pose to sit at the block's corner. It pivots the model about the block centre by
     * the facing, with DOWN and UP treated like NORTH, and scales it so model coordinates 0 to 16
     * fill the block.
     */
    public static void renderBlockEntity(
            MiniYouVariant variant,
            MiniYouDataHelper.SkinData skinData,
            Direction facing,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay,
            boolean allowLoad) {
        // Translating to the centre before the rotation makes the turn pivot on the block centre.
        // The later -8 shift puts model point (8,0,8) on that pivot: it becomes (0,0,0), stays
        // there through scale and rotation, and ends at (0.5,0,0.5).
        poseStack.pushPose();
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(switch (facing) {
            case EAST -> 270.0F;
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            case NORTH, DOWN, UP -> 0.0F;
        }));
        poseStack.scale(WORLD_SCALE, WORLD_SCALE, WORLD_SCALE);
        poseStack.translate(-8.0F, 0.0F, -8.0F);

        // Resolved before the model because the skin's arm type picks the slim or wide model file.
        MiniYouSkinTextureCache.ResolvedSkin resolvedSkin = MiniYouSkinTextureCache.resolve(skinData, allowLoad);
        boolean slim = resolvedSkin.model() == PlayerSkin.Model.SLIM;
        MiniYouModel model = getModel(variant.getModelLocation(slim));
        if (model.elements().isEmpty()) {
            // Pops here because the push above has already happened, which keeps the caller's pose
            // stack balanced.
            poseStack.popPose();
            return;
        }

        renderModel(model, variant, resolvedSkin, poseStack, buffer, packedLight, packedOverlay);
        poseStack.popPose();
    }

    /**
     * Same as the variant overload, using MiniYouVariant.DEFAULT.
     */
    public static void renderItem(
            MiniYouDataHelper.SkinData skinData,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay,
            boolean allowLoad) {
        renderItem(MiniYouVariant.DEFAULT, skinData, displayContext, poseStack, buffer, packedLight, packedOverlay, allowLoad);
    }

    /**
     * Unlike the block path, the emptiness check runs before pushPose, so its early return needs
     * no pop.
     */
    public static void renderItem(
            MiniYouVariant variant,
            MiniYouDataHelper.SkinData skinData,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay,
            boolean allowLoad) {
        MiniYouSkinTextureCache.ResolvedSkin resolvedSkin = MiniYouSkinTextureCache.resolve(skinData, allowLoad);
        boolean slim = resolvedSkin.model() == PlayerSkin.Model.SLIM;
        MiniYouModel model = getModel(variant.getModelLocation(slim));
        if (model.elements().isEmpty()) {
            return;
        }

        poseStack.pushPose();
        // The display transform works in block units, which is why its translations were
        // pre-scaled when parsed; scaling to model units only comes after it.
        applyItemDisplayTransform(model.transforms(), displayContext, poseStack);
        poseStack.scale(WORLD_SCALE, WORLD_SCALE, WORLD_SCALE);
        renderModel(model, variant, resolvedSkin, poseStack, buffer, packedLight, packedOverlay);
        poseStack.popPose();
    }

    /**
     * Shared by both entry points; the pose must already map model units to the target space.
     */
    private static void renderModel(
            MiniYouModel model,
            MiniYouVariant variant,
            MiniYouSkinTextureCache.ResolvedSkin resolvedSkin,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay) {
        ResourceLocation skinTexture = resolvedSkin.texture();
        ResourceLocation accessoryTexture = variant.getAccessoryTexture();
        // Elements are drawn in the order they appear in the JSON, each face fetching its own
        // buffer.
        for (MiniYouElement element : model.elements()) {
            renderElement(element, poseStack, buffer, skinTexture, accessoryTexture, model.textures(), packedLight, packedOverlay);
        }
    }

    /**
     * Draws one cuboid. Its rotation is pushed and popped locally, so it never leaks into the next
     * element.
     */
    private static void renderElement(
            MiniYouElement element,
            PoseStack poseStack,
            MultiBufferSource buffer,
            ResourceLocation skinTexture,
            @Nullable ResourceLocation accessoryTexture,
            Map<String, String> modelTextures,
            int packedLight,
            int packedOverlay) {
        poseStack.pushPose();
        // Only a real axis with a non-zero angle rotates. Translating to the origin, rotating,
        // then translating back pivots the element about its origin in model units.
        if (element.rotation() != null && element.rotation().axis() != RotationAxis.NONE && element.rotation().angleDegrees() != 0.0F) {
            ElementRotation rotation = element.rotation();
            poseStack.translate(rotation.originX(), rotation.originY(), rotation.originZ());
            poseStack.mulPose(rotation.axis().rotation(rotation.angleDegrees()));
            poseStack.translate(-rotation.originX(), -rotation.originY(), -rotation.originZ());
        }

        float x1 = element.fromX();
        float y1 = element.fromY();
        float z1 = element.fromZ();
        float x2 = element.toX();
        float y2 = element.toY();
        float z2 = element.toZ();
        // Taken after the rotation, so every face of this element shares the rotated matrix.
        PoseStack.Pose pose = poseStack.last();
        for (Map.Entry<Direction, MiniYouFace> entry : element.faces().entrySet()) {
            MiniYouFace face = entry.getValue();
            ResourceLocation faceTexture = resolveFaceTexture(face.texture(), skinTexture, accessoryTexture, modelTextures);
            // Every face uses the translucent entity render type for its own texture, so faces
            // with different textures go into different buffers.
            VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(faceTexture));
            emitFace(entry.getKey(), face, pose, consumer, x1, y1, z1, x2, y2, z2, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }

    /**
     * Maps a face's texture reference to a texture location and never returns null, because every
     * unresolved case falls back to the player skin.
     */
    private static ResourceLocation resolveFaceTexture(
            String textureRef,
            ResourceLocation skinTexture,
            @Nullable ResourceLocation accessoryTexture,
            Map<String, String> modelTextures) {
        // Faces with no texture key get an empty string from parseFace, which lands here and uses
        // the skin.
        if (textureRef == null || textureRef.isBlank()) {
            return skinTexture;
        }

        // A leading "#" marks a model texture variable; it is stripped so "#skin" and "skin"
        // resolve alike.
        String normalized = textureRef.startsWith("#") ? textureRef.substring(1) : textureRef;
        if (normalized.equalsIgnoreCase("particle")
                || normalized.equalsIgnoreCase("missing")
                || normalized.equalsIgnoreCase("skin")) {
            return skinTexture;
        }

        // When the variant has an accessory texture, every remaining reference uses it and the
        // model's texture map is ignored.
        if (accessoryTexture != null) {
            return accessoryTexture;
        }

        // The lookup key is case-sensitive, unlike the reserved names checked above.
        String mapped = modelTextures.get(normalized);
        if (mapped == null || mapped.isBlank() || mapped.equalsIgnoreCase("particle")) {
            return skinTexture;
        }
        // A value containing a colon is taken as a full namespaced location.
        if (mapped.contains(":")) {
            return ResourceLocation.parse(mapped);
        }
        // Plain names resolve under the plushie texture folder; "#hat" mapped to "bow" gives
        // somakeblocks:textures/block/plushies/bow.png.
        return ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/plushies/" + mapped + ".png");
    }

    /**
     * Emits one quad. The normal is the face direction's unit step and is the same for all four
     * corners.
     */
    private static void emitFace(
            Direction direction,
            MiniYouFace face,
            PoseStack.Pose pose,
            VertexConsumer consumer,
            float x1,
            float y1,
            float z1,
            float x2,
            float y2,
            float z2,
            int packedLight,
            int packedOverlay) {
        // Corner order matters: with zero rotation, corners 0 to 3 receive (u1,v1), (u1,v2),
        // (u2,v2) and (u2,v1).
        Vertex[] vertices = vanillaFaceVertices(direction, x1, y1, z1, x2, y2, z2);
        float normalX = direction.getStepX();
        float normalY = direction.getStepY();
        float normalZ = direction.getStepZ();
        for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
            addVertex(
                    consumer,
                    pose,
                    vertices[vertexIndex],
                    new Uv(
                            getFaceU(face.uv(), face.rotationDegrees(), vertexIndex),
                            getFaceV(face.uv(), face.rotationDegrees(), vertexIndex)),
                    normalX,
                    normalY,
                    normalZ,
                    packedLight,
                    packedOverlay);
        }
    }

    /**
     * Lists each face's four corners from the element's two opposite points. For the side faces
     * the order runs top-left, bottom-left, bottom-right, top-right as seen from outside, which
     * lines up with the UV corner order.
     */
    private static Vertex[] vanillaFaceVertices(Direction direction, float x1, float y1, float z1, float x2, float y2, float z2) {
        return switch (direction) {
            case DOWN -> new Vertex[] {
                    new Vertex(x1, y1, z2),
                    new Vertex(x1, y1, z1),
                    new Vertex(x2, y1, z1),
                    new Vertex(x2, y1, z2)
            };
            case UP -> new Vertex[] {
                    new Vertex(x1, y2, z1),
                    new Vertex(x1, y2, z2),
                    new Vertex(x2, y2, z2),
                    new Vertex(x2, y2, z1)
            };
            case NORTH -> new Vertex[] {
                    new Vertex(x2, y2, z1),
                    new Vertex(x2, y1, z1),
                    new Vertex(x1, y1, z1),
                    new Vertex(x1, y2, z1)
            };
            case SOUTH -> new Vertex[] {
                    new Vertex(x1, y2, z2),
                    new Vertex(x1, y1, z2),
                    new Vertex(x2, y1, z2),
                    new Vertex(x2, y2, z2)
            };
            case WEST -> new Vertex[] {
                    new Vertex(x1, y2, z1),
                    new Vertex(x1, y1, z1),
                    new Vertex(x1, y1, z2),
                    new Vertex(x1, y2, z2)
            };
            case EAST -> new Vertex[] {
                    new Vertex(x2, y2, z2),
                    new Vertex(x2, y1, z2),
                    new Vertex(x2, y1, z1),
                    new Vertex(x2, y2, z1)
            };
        };
    }

    /**
     * Shifted corners 0 and 1 take the left edge u1; corners 2 and 3 take u2.
     */
    private static float getFaceU(FaceUvRange uv, int rotationDegrees, int vertexIndex) {
        int shiftedIndex = getShiftedIndex(vertexIndex, rotationDegrees);
        return shiftedIndex == 0 || shiftedIndex == 1 ? uv.u1() : uv.u2();
    }

    /**
     * Shifted corners 0 and 3 take the top edge v1; corners 1 and 2 take v2.
     */
    private static float getFaceV(FaceUvRange uv, int rotationDegrees, int vertexIndex) {
        int shiftedIndex = getShiftedIndex(vertexIndex, rotationDegrees);
        return shiftedIndex == 0 || shiftedIndex == 3 ? uv.v1() : uv.v2();
    }

    // Face UV rotation shifts which UV corner each vertex samples, one step per 90 degrees.
    private static int getShiftedIndex(int vertexIndex, int rotationDegrees) {
        // With rotation 90, corner 0 shifts to 1 and samples (u1,v2). Integer division turns 45
        // into no shift, and floorMod turns -90 into a shift of 3.
        return Math.floorMod(vertexIndex + rotationDegrees / 90, 4);
    }

    /**
     * Writes one vertex. setNormal is given the pose, so the normal turns with the element and
     * block rotation.
     */
    private static void addVertex(
            VertexConsumer consumer,
            PoseStack.Pose pose,
            Vertex vertex,
            Uv uv,
            float normalX,
            float normalY,
            float normalZ,
            int packedLight,
            int packedOverlay) {
        consumer.addVertex(pose.pose(), vertex.x(), vertex.y(), vertex.z())
                .setColor(WHITE, WHITE, WHITE, WHITE)
                .setUv(uv.u(), uv.v())
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(pose, normalX, normalY, normalZ);
    }

    /**
     * Called on every render. It reparses only after a resource reload or on the first use of a
     * location.
     */
    private static MiniYouModel getModel(ResourceLocation modelLocation) {
        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();
        // A new resource manager means resources were reloaded, so cached models are stale.
        if (cachedResourceManager != resourceManager) {
            cachedResourceManager = resourceManager;
            CACHED_MODELS.clear();
        }

        // A cached empty model also counts as a hit, so a failing file is not retried until the
        // manager changes.
        MiniYouModel cachedModel = CACHED_MODELS.get(modelLocation);
        if (cachedModel != null) {
            return cachedModel;
        }

        MiniYouModel loadedModel = loadModel(resourceManager, modelLocation);
        CACHED_MODELS.put(modelLocation, loadedModel);
        return loadedModel;
    }

    /**
     * Any failure, such as a missing resource, malformed JSON or a missing required array, is
     * logged and yields an empty model. Callers read that as nothing to draw, so a model with no
     * "elements" array is skipped the same way.
     */
    private static MiniYouModel loadModel(ResourceManager resourceManager, ResourceLocation modelLocation) {
        try {
            Resource resource = resourceManager.getResource(modelLocation)
                    .orElseThrow(() -> new IOException("Missing mini_you model resource: " + modelLocation));
            // The reader is closed by try-with-resources even when parsing throws.
            try (Reader reader = resource.openAsReader()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray elementsJson = root.getAsJsonArray("elements");
                List<MiniYouElement> elements = new ArrayList<>();
                if (elementsJson != null) {
                    for (JsonElement elementEntry : elementsJson) {
                        elements.add(parseElement(elementEntry.getAsJsonObject()));
                    }
                }
                ItemTransforms transforms = parseItemTransforms(root.getAsJsonObject("display"));
                Map<String, String> textures = parseTextures(root.getAsJsonObject("textures"));
                // Immutable copies, since the model is shared across frames through the cache.
                return new MiniYouModel(List.copyOf(elements), transforms, Map.copyOf(textures));
            }
        } catch (Exception exception) {
            LOGGER.warn("Failed to load exact mini_you model from {}", modelLocation, exception);
            return new MiniYouModel(List.of(), ItemTransforms.NO_TRANSFORMS, Map.of());
        }
    }

    /**
     * Only primitive values are kept; nested objects or arrays under a key are dropped. An absent
     * section gives an empty map.
     */
    private static Map<String, String> parseTextures(JsonObject texturesJson) {
        if (texturesJson == null) {
            return Map.of();
        }

        Map<String, String> textures = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : texturesJson.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                textures.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return textures;
    }

    /**
     * Builds the eight per-context display transforms; any context missing from the JSON uses
     * NO_TRANSFORM.
     */
    private static ItemTransforms parseItemTransforms(JsonObject displayJson) {
        if (displayJson == null) {
            return ItemTransforms.NO_TRANSFORMS;
        }

        return new ItemTransforms(
                parseItemTransform(displayJson, ItemDisplayContext.THIRD_PERSON_LEFT_HAND),
                parseItemTransform(displayJson, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND),
                parseItemTransform(displayJson, ItemDisplayContext.FIRST_PERSON_LEFT_HAND),
                parseItemTransform(displayJson, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND),
                parseItemTransform(displayJson, ItemDisplayContext.HEAD),
                parseItemTransform(displayJson, ItemDisplayContext.GUI),
                parseItemTransform(displayJson, ItemDisplayContext.GROUND),
                parseItemTransform(displayJson, ItemDisplayContext.FIXED));
    }

    private static ItemTransform parseItemTransform(JsonObject displayJson, ItemDisplayContext context) {
        if (!displayJson.has(context.getSerializedName())) {
            return ItemTransform.NO_TRANSFORM;
        }

        JsonObject transformJson = displayJson.getAsJsonObject(context.getSerializedName());
        Vector3f rotation = parseDisplayVector(transformJson, "rotation", 0.0F, 0.0F, 0.0F);
        Vector3f translation = parseDisplayVector(transformJson, "translation", 0.0F, 0.0F, 0.0F);
        // Display translations are in model units but are applied before the pose is scaled, so
        // they are divided by 16 here; [0,8,0] becomes half a block up. Rotation and scale stay as
        // written.
        translation.mul(WORLD_SCALE);
        Vector3f scale = parseDisplayVector(transformJson, "scale", 1.0F, 1.0F, 1.0F);
        return new ItemTransform(rotation, translation, scale);
    }

    /**
     * A missing key yields the default. A present array needs at least three numbers, or the
     * exception falls back to the empty model.
     */
    private static Vector3f parseDisplayVector(JsonObject json, String key, float defaultX, float defaultY, float defaultZ) {
        if (!json.has(key)) {
            return new Vector3f(defaultX, defaultY, defaultZ);
        }

        JsonArray array = json.getAsJsonArray(key);
        return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
    }

    /**
     * Rotation and scale pivot on the block centre through the ±0.5 translations. Both left-hand
     * contexts pass true to the transform.
     */
    private static void applyItemDisplayTransform(ItemTransforms transforms, ItemDisplayContext displayContext, PoseStack poseStack) {
        ItemTransform transform = transforms.getTransform(displayContext);
        boolean leftHand = displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        poseStack.translate(0.5D, 0.5D, 0.5D);
        transform.apply(leftHand, poseStack);
        poseStack.translate(-0.5D, -0.5D, -0.5D);
    }

    /**
     * "from" and "to" are required; if either is missing, the whole model falls back to empty.
     * Unknown face names are skipped.
     */
    private static MiniYouElement parseElement(JsonObject json) {
        float[] from = parseVec3(json.getAsJsonArray("from"));
        float[] to = parseVec3(json.getAsJsonArray("to"));
        ElementRotation rotation = json.has("rotation") ? parseRotation(json.getAsJsonObject("rotation")) : null;

        EnumMap<Direction, MiniYouFace> faces = new EnumMap<>(Direction.class);
        JsonObject facesJson = json.getAsJsonObject("faces");
        if (facesJson != null) {
            for (Map.Entry<String, JsonElement> entry : facesJson.entrySet()) {
                Direction direction = parseDirection(entry.getKey());
                if (direction != null) {
                    faces.put(direction, parseFace(entry.getValue().getAsJsonObject()));
                }
            }
        }

        return new MiniYouElement(
                from[0], from[1], from[2],
                to[0], to[1], to[2],
                rotation,
                Map.copyOf(faces));
    }

    /**
     * UVs in the JSON use 0 to 16 texture units and are divided by 16; [0,0,8,8] becomes
     * 0,0,0.5,0.5. Fewer than four numbers means the whole texture, 0 to 1.
     */
    private static MiniYouFace parseFace(JsonObject json) {
        JsonArray uvArray = json.getAsJsonArray("uv");
        FaceUvRange uv;
        if (uvArray != null && uvArray.size() >= 4) {
            uv = new FaceUvRange(
                    uvArray.get(0).getAsFloat() / 16.0F,
                    uvArray.get(1).getAsFloat() / 16.0F,
                    uvArray.get(2).getAsFloat() / 16.0F,
                    uvArray.get(3).getAsFloat() / 16.0F);
        } else {
            uv = new FaceUvRange(0.0F, 0.0F, 1.0F, 1.0F);
        }
        int rotation = json.has("rotation") ? json.get("rotation").getAsInt() : 0;
        String texture = json.has("texture") ? json.get("texture").getAsString() : "";
        return new MiniYouFace(uv, rotation, texture);
    }

    /**
     * "angle", "axis" and "origin" are all required. An unknown axis name becomes NONE, which
     * renderElement then skips.
     */
    private static ElementRotation parseRotation(JsonObject json) {
        float angle = json.get("angle").getAsFloat();
        RotationAxis axis = RotationAxis.fromName(json.get("axis").getAsString());
        float[] origin = parseVec3(json.getAsJsonArray("origin"));
        return new ElementRotation(axis, angle, origin[0], origin[1], origin[2]);
    }

    private static float[] parseVec3(JsonArray array) {
        return new float[] {
                array.get(0).getAsFloat(),
                array.get(1).getAsFloat(),
                array.get(2).getAsFloat()
        };
    }

    /**
     * Matches lowercase names only; any other key yields null and the face is ignored.
     */
    private static Direction parseDirection(String name) {
        return switch (name) {
            case "north" -> Direction.NORTH;
            case "south" -> Direction.SOUTH;
            case "east" -> Direction.EAST;
            case "west" -> Direction.WEST;
            case "up" -> Direction.UP;
            case "down" -> Direction.DOWN;
            default -> null;
        };
    }

    /**
     * NONE covers unrecognised axis names so parsing can continue.
     */
    private enum RotationAxis {
        NONE,
        X,
        Y,
        Z;

        private static RotationAxis fromName(String name) {
            return switch (name) {
                case "x" -> X;
                case "y" -> Y;
                case "z" -> Z;
                default -> NONE;
            };
        }

        /**
         * NONE gives the identity rotation.
         */
        private Quaternionf rotation(float angleDegrees) {
            return switch (this) {
                case NONE -> new Quaternionf();
                case X -> Axis.XP.rotationDegrees(angleDegrees);
                case Y -> Axis.YP.rotationDegrees(angleDegrees);
                case Z -> Axis.ZP.rotationDegrees(angleDegrees);
            };
        }
    }

    /**
     * Two opposite corners of a cuboid in model units; rotation is null when the JSON has none.
     */
    private record MiniYouElement(
            float fromX,
            float fromY,
            float fromZ,
            float toX,
            float toY,
            float toZ,
            ElementRotation rotation,
            Map<Direction, MiniYouFace> faces) {
    }

    private record ElementRotation(RotationAxis axis, float angleDegrees, float originX, float originY, float originZ) {
    }

    /**
     * Rotation is in degrees, and only its whole multiples of 90 affect the UVs. An empty texture
     * means the skin.
     */
    private record MiniYouFace(FaceUvRange uv, int rotationDegrees, String texture) {
    }

    /**
     * UV corners already normalised to the 0 to 1 texture range.
     */
    private record FaceUvRange(float u1, float v1, float u2, float v2) {
    }

    private record Uv(float u, float v) {
    }

    private record Vertex(float x, float y, float z) {
    }

    /**
     * Parsed model as cached; an empty element list marks a failed or empty load.
     */
    private record MiniYouModel(List<MiniYouElement> elements, ItemTransforms transforms, Map<String, String> textures) {
    }
}
