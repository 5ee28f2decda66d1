// Stand-in for Minecraft 1.20.1's MobEffects: the vanilla effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    /** darkness */
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0x292721);
    /** blindness */
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23);
}
