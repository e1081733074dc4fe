/* Stand-in for SoundType: how a block sounds; the stand-in keeps the place sound (BlockItem plays it) with volume and pitch. */
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, SoundEvents.STONE_PLACE);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, SoundEvents.WOOD_PLACE);
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, SoundEvents.GLASS_PLACE);
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, SoundEvents.METAL_PLACE);
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F, SoundEvents.WOOL_PLACE);
    public static final SoundType COPPER = new SoundType(1.0F, 1.0F, SoundEvents.COPPER_PLACE);

    private final float volume;
    private final float pitch;
    private final SoundEvent placeSound;

    /**
     * Takes only volume, pitch and the place sound, whereas the game's constructor also takes the
     * break, step, hit and fall sounds.
     */
    public SoundType(float volume, float pitch, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
