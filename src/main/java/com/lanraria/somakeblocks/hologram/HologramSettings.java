/*
 * An immutable bundle of hologram rendering options with NBT persistence. defaults supplies the
 * starting values, and validated returns a copy with every field forced into its allowed range.
 * load reads each key, falls back to the default value when the key is missing, then calls
 * validated, so every loaded instance is in range. save writes the raw fields under the same keys.
 * argb combines the alpha fraction with the 24-bit colour for drawing.
 */
package com.lanraria.somakeblocks.hologram;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;

public record HologramSettings(
        HologramMode mode,
        int color,
        float alpha,
        float scale,
        float height,
        float rotationX,
        float rotationY,
        float rotationZ,
        float rotationSpeedX,
        float rotationSpeedY,
        float rotationSpeedZ,
        boolean rotationEnabled,
        boolean bobEnabled,
        float bobAmplitude,
        float bobSpeed,
        boolean beamEnabled,
        boolean auraEnabled,
        boolean showItemName
) {
    /**
     * Inclusive bounds that validated applies through finiteClamp. Rotation speeds are symmetric
     * around zero, so a negative speed spins the other way. Bob amplitude's lower bound is the
     * literal 0 in validated.
     */
    public static final float MIN_ALPHA = 0.1F;
    public static final float MAX_ALPHA = 0.9F;
    public static final float MIN_SCALE = 0.25F;
    public static final float MAX_SCALE = 16.0F;
    public static final float MIN_HEIGHT = 0.5F;
    public static final float MAX_HEIGHT = 16.0F;
    public static final float MIN_ROTATION_SPEED = -120.0F;
    public static final float MAX_ROTATION_SPEED = 120.0F;
    public static final float MAX_BOB_AMPLITUDE = 0.3F;
    public static final float MIN_BOB_SPEED = 0.25F;
    public static final float MAX_BOB_SPEED = 3.0F;

    /**
     * Every value here lies within the bounds above, so validated leaves a default instance
     * unchanged.
     */
    public static HologramSettings defaults() {
        return new HologramSettings(
                HologramMode.BLUEPRINT,
                0x40E0FF,
                0.6F,
                0.75F,
                1.25F,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                40.0F,
                0.0F,
                true,
                true,
                0.08F,
                1.0F,
                true,
                false,
                false
        );
    }

    /**
     * Returns a new record and leaves this one as it is. A null mode becomes BLUEPRINT, and colour
     * is masked to its low 24 bits so a stray top byte cannot override argb's alpha. Finite
     * out-of-range floats are clamped, e.g. alpha 1.5 to 0.9 and scale 0.1 to 0.25. NaN or
     * infinite floats take the default value, except angles, which become 0. Booleans pass through
     * untouched. defaults() builds a fresh record for every field it feeds.
     */
    public HologramSettings validated() {
        return new HologramSettings(
                mode == null ? HologramMode.BLUEPRINT : mode,
                color & 0x00FFFFFF,
                finiteClamp(alpha, MIN_ALPHA, MAX_ALPHA, defaults().alpha),
                finiteClamp(scale, MIN_SCALE, MAX_SCALE, defaults().scale),
                finiteClamp(height, MIN_HEIGHT, MAX_HEIGHT, defaults().height),
                wrapDegrees(rotationX),
                wrapDegrees(rotationY),
                wrapDegrees(rotationZ),
                finiteClamp(rotationSpeedX, MIN_ROTATION_SPEED, MAX_ROTATION_SPEED, defaults().rotationSpeedX),
                finiteClamp(rotationSpeedY, MIN_ROTATION_SPEED, MAX_ROTATION_SPEED, defaults().rotationSpeedY),
                finiteClamp(rotationSpeedZ, MIN_ROTATION_SPEED, MAX_ROTATION_SPEED, defaults().rotationSpeedZ),
                rotationEnabled,
                bobEnabled,
                finiteClamp(bobAmplitude, 0.0F, MAX_BOB_AMPLITUDE, defaults().bobAmplitude),
                finiteClamp(bobSpeed, MIN_BOB_SPEED, MAX_BOB_SPEED, defaults().bobSpeed),
                beamEnabled,
                auraEnabled,
                showItemName
        );
    }

    /**
     * Example: alpha 0.6 gives round(153.0) = 153 (0x99), and with colour 0x40E0FF the result is
     * 0x9940E0FF. The OR relies on colour's top byte being clear, which validated guarantees. The
     * clamp covers an unvalidated alpha outside 0 to 1.
     */
    public int argb() {
        int visibleAlpha = Mth.clamp(Math.round(alpha * 255.0F), 0, 255);
        return visibleAlpha << 24 | color;
    }

    /**
     * Writes fields as they are, without validating; load validates on the way back in. The mode
     * is stored by its serialized name, so renaming that string makes existing saves load as
     * BLUEPRINT.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Mode", mode.serializedName());
        tag.putInt("Color", color);
        tag.putFloat("Alpha", alpha);
        tag.putFloat("Scale", scale);
        tag.putFloat("Height", height);
        tag.putFloat("RotationX", rotationX);
        tag.putFloat("RotationY", rotationY);
        tag.putFloat("RotationZ", rotationZ);
        tag.putFloat("RotationSpeedX", rotationSpeedX);
        tag.putFloat("RotationSpeedY", rotationSpeedY);
        tag.putFloat("RotationSpeedZ", rotationSpeedZ);
        tag.putBoolean("RotationEnabled", rotationEnabled);
        tag.putBoolean("BobEnabled", bobEnabled);
        tag.putFloat("BobAmplitude", bobAmplitude);
        tag.putFloat("BobSpeed", bobSpeed);
        tag.putBoolean("BeamEnabled", beamEnabled);
        tag.putBoolean("AuraEnabled", auraEnabled);
        tag.putBoolean("ShowItemName", showItemName);
        return tag;
    }

    /**
     * A key that is missing or has the wrong tag type takes the default. RotationY falls back to
     * BaseRotation, and RotationSpeedY to RotationSpeed, before using the default.
     * RotationEnabled, BobEnabled and BeamEnabled read as true unless a byte tag says otherwise. A
     * boolean stored as a non-byte number counts as missing.
     */
    public static HologramSettings load(CompoundTag tag) {
        HologramSettings defaults = defaults();
        return new HologramSettings(
                tag.contains("Mode", Tag.TAG_STRING) ? HologramMode.byName(tag.getString("Mode")) : defaults.mode,
                tag.contains("Color", Tag.TAG_ANY_NUMERIC) ? tag.getInt("Color") : defaults.color,
                tag.contains("Alpha", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("Alpha") : defaults.alpha,
                tag.contains("Scale", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("Scale") : defaults.scale,
                tag.contains("Height", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("Height") : defaults.height,
                tag.contains("RotationX", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationX") : defaults.rotationX,
                tag.contains("RotationY", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationY")
                        : tag.contains("BaseRotation", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("BaseRotation") : defaults.rotationY,
                tag.contains("RotationZ", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationZ") : defaults.rotationZ,
                tag.contains("RotationSpeedX", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationSpeedX") : defaults.rotationSpeedX,
                tag.contains("RotationSpeedY", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationSpeedY")
                        : tag.contains("RotationSpeed", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationSpeed") : defaults.rotationSpeedY,
                tag.contains("RotationSpeedZ", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("RotationSpeedZ") : defaults.rotationSpeedZ,
                !tag.contains("RotationEnabled", Tag.TAG_BYTE) || tag.getBoolean("RotationEnabled"),
                !tag.contains("BobEnabled", Tag.TAG_BYTE) || tag.getBoolean("BobEnabled"),
                tag.contains("BobAmplitude", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("BobAmplitude") : defaults.bobAmplitude,
                tag.contains("BobSpeed", Tag.TAG_ANY_NUMERIC) ? tag.getFloat("BobSpeed") : defaults.bobSpeed,
                !tag.contains("BeamEnabled", Tag.TAG_BYTE) || tag.getBoolean("BeamEnabled"),
                tag.contains("AuraEnabled", Tag.TAG_BYTE) ? tag.getBoolean("AuraEnabled") : defaults.auraEnabled,
                tag.contains("ShowItemName", Tag.TAG_BYTE) ? tag.getBoolean("ShowItemName") : defaults.showItemName
        ).validated();
    }

    /**
     * Non-finite input returns the fallback, so NaN never reaches the clamp and infinities don't
     * snap to a bound.
     */
    private static float finiteClamp(float value, float min, float max, float fallback) {
        return Float.isFinite(value) ? Mth.clamp(value, min, max) : fallback;
    }

    /**
     * Mth.wrapDegrees maps into the range -180 to 180, e.g. 270 becomes -90 and 190 becomes -170.
     * Non-finite input becomes 0.
     */
    private static float wrapDegrees(float value) {
        return Float.isFinite(value) ? Mth.wrapDegrees(value) : 0.0F;
    }
}
