/*
 * Stand-in for Curios' ICurio, kept for its SoundInfo: the sound played when a curio is equipped.
 */
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.sounds.SoundEvent;

public interface ICurio {

    record SoundInfo(SoundEvent soundEvent, float volume, float pitch) {
    }
}
