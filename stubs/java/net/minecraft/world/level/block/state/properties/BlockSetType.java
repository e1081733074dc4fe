/* Stand-in for BlockSetType: a door family's settings (whether a hand opens it, and its sounds). */
package net.minecraft.world.level.block.state.properties;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, SoundType soundType, SoundEvent doorOpen, SoundEvent doorClose) {
    public static final BlockSetType IRON = new BlockSetType("iron", false, SoundType.METAL, SoundEvents.IRON_DOOR_OPEN, SoundEvents.IRON_DOOR_CLOSE);
}
