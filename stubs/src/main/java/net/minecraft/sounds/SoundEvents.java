// Stand-in for Minecraft 1.20.1's SoundEvents: the one vanilla sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /** a block step sound, played for each footprint */
    public static final SoundEvent f_12483_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.step"));
}
