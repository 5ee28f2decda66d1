// Stand-in for Minecraft 1.20.1's MobEffect, with Forge's client extensions.
package net.minecraft.world.effect;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
    /**
     * Category and color are dropped here; Minecraft keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {}

    /** Forge: hands the effect's client extensions to the consumer. */
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {}
}
