/*
 * Stand-in for net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions: how a
 * fluid type looks (still texture and tint). of gives the vanilla look for water (water_still,
 * tinted 0xFF3F76E4, the default water colour: the stand-in has no biomes) and lava (lava_still,
 * untinted), and DEFAULT (no texture, white) for any other fluid.
 */
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.Nullable;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };
    IClientFluidTypeExtensions WATER = new IClientFluidTypeExtensions() {
        @Override
        public ResourceLocation getStillTexture() {
            return ResourceLocation.withDefaultNamespace("block/water_still");
        }

        @Override
        public int getTintColor() {
            return 0xFF3F76E4;
        }
    };
    IClientFluidTypeExtensions LAVA = new IClientFluidTypeExtensions() {
        @Override
        public ResourceLocation getStillTexture() {
            return ResourceLocation.withDefaultNamespace("block/lava_still");
        }
    };

    static IClientFluidTypeExtensions of(Fluid fluid) {
        if (fluid == Fluids.WATER) {
            return WATER;
        }
        if (fluid == Fluids.LAVA) {
            return LAVA;
        }
        return DEFAULT;
    }

    @Nullable
    default ResourceLocation getStillTexture() {
        return null;
    }

    /** ARGB tint. */
    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    @Nullable
    default ResourceLocation getStillTexture(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
        return getStillTexture();
    }

    default int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
        return getTintColor();
    }
}
