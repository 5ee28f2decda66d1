// Stand-in for Minecraft 1.20.1's SoundManager: records the sounds played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/**
 * Lists sounds instead of playing them.
 */
public class SoundManager {
    public final List<SimpleSoundInstance> played = new ArrayList<>();

    /** play */
    public void m_120367_(SimpleSoundInstance sound) { played.add(sound); }
}
