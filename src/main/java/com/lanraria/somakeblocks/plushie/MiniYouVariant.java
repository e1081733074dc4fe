/*
 * Lists the Mini You plushie variants, each tied to a serialized name, a block model location, an
 * optional slim-arm model and an optional accessory texture. Only DEFAULT has a slim model, and
 * only the other variants have an accessory texture. getModelLocation picks the slim model when
 * asked and one exists, and fromString maps stored names back to variants, falling back to
 * DEFAULT.
 */
package com.lanraria.somakeblocks.plushie;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.Nullable;

public enum MiniYouVariant implements StringRepresentable {
    DEFAULT(
            "mini_you",
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you.json"),
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you_slim.json"),
            null
    ),
    ANGEL(
            "mini_you_angel",
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you_angel.json"),
            null,
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/plushies/mini_you_angel.png")
    ),
    CLOWN(
            "mini_you_clown",
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you_clown.json"),
            null,
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/plushies/mini_you_clown.png")
    ),
    DEMON(
            "mini_you_demon",
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you_demon.json"),
            null,
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/plushies/mini_you_demon.png")
    ),
    NOEL(
            "mini_you_noel",
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you_noel.json"),
            null,
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/plushies/mini_you_noel.png")
    ),
    WITCH(
            "mini_you_witch",
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "models/block/plushies/mini_you_witch.json"),
            null,
            ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/plushies/mini_you_witch.png")
    );

    private final String serializedName;
    private final ResourceLocation modelLocation;
    /**
     * Null for every variant except DEFAULT; getModelLocation then falls back to modelLocation.
     */
    @Nullable
    private final ResourceLocation slimModelLocation;
    /**
     * Null for DEFAULT, so callers of getAccessoryTexture must handle null.
     */
    @Nullable
    private final ResourceLocation accessoryTexture;

    MiniYouVariant(String serializedName,
                   ResourceLocation modelLocation,
                   @Nullable ResourceLocation slimModelLocation,
                   @Nullable ResourceLocation accessoryTexture) {
        this.serializedName = serializedName;
        this.modelLocation = modelLocation;
        this.slimModelLocation = slimModelLocation;
        this.accessoryTexture = accessoryTexture;
    }

    @Override
    public String getSerializedName() {
        return this.serializedName;
    }

    /**
     * ANGEL.getModelLocation(true) returns the plain angel model because ANGEL has no slim model,
     * while DEFAULT.getModelLocation(true) returns mini_you_slim.json.
     */
    public ResourceLocation getModelLocation(boolean useSlimArms) {
        if (useSlimArms && this.slimModelLocation != null) {
            return this.slimModelLocation;
        }

        return this.modelLocation;
    }

    @Nullable
    public ResourceLocation getAccessoryTexture() {
        return this.accessoryTexture;
    }

    /**
     * Compares serialized names case-insensitively after trimming, so " MINI_YOU_CLOWN" gives
     * CLOWN; null, blank or unknown names give DEFAULT instead of throwing.
     */
    public static MiniYouVariant fromString(String name) {
        if (name == null || name.isBlank()) {
            return DEFAULT;
        }

        for (MiniYouVariant variant : values()) {
            if (variant.serializedName.equalsIgnoreCase(name.trim())) {
                return variant;
            }
        }

        return DEFAULT;
    }
}
