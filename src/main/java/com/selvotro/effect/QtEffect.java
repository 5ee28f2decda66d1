/*
 * Defines a neutral mob effect whose colour comes from the caller and whose client extensions keep
 * it from being drawn.
 */
package com.selvotro.effect;

import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

// скрытый эффект: не показывается ни в инвентаре, ни на экране
public class QtEffect extends MobEffect {
    public QtEffect(int color){ super(MobEffectCategory.NEUTRAL, color); }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer){
        // Both checks return false for every instance, whatever its duration or level.
        consumer.accept(new IClientMobEffectExtensions(){
            @Override public boolean isVisibleInInventory(MobEffectInstance e){ return false; }
            @Override public boolean isVisibleInGui(MobEffectInstance e){ return false; }
        });
    }
}
