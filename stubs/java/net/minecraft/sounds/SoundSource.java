/* Stand-in for SoundSource: the volume category a sound plays in. */
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL
}
