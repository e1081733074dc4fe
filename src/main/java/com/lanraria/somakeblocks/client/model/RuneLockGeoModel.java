/*
 * Supplies GeckoLib with the rune lock's resources. The geometry and animation files are fixed,
 * and the texture is picked per block entity from its rune colour. For example, a colour whose
 * serialized name is "red" maps to textures/block/keys/red_rune_lock.png, so every colour needs a
 * matching PNG. The texture location is rebuilt on each call.
 */
package com.lanraria.somakeblocks.client.model;

import com.lanraria.somakeblocks.blockentity.RuneLockBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RuneLockGeoModel extends GeoModel<RuneLockBlockEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
        "somakeblocks",
        "geo/block/keys/rune_lock_with_key.geo.json"
    );
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(
        "somakeblocks",
        "animations/rune_lock.animation.json"
    );

    @Override
    public ResourceLocation getModelResource(RuneLockBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(RuneLockBlockEntity animatable) {
        String color = animatable.getRuneColor().getSerializedName();
        return ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/keys/" + color + "_rune_lock.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RuneLockBlockEntity animatable) {
        return ANIMATION;
    }
}
