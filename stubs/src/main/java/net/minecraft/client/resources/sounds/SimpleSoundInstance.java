// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a sound to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Pitch and volume are dropped, unlike Minecraft, which keeps them.
 */
public record SimpleSoundInstance(SoundEvent sound) {
    /** forUI */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) { return new SimpleSoundInstance(sound); }
}
