// Stand-in for Forge 47's ForgeRegistries, holding the vanilla entries the commands need.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>();
    static {
        // Only these few vanilla entries exist here, while Forge's registries hold all of the
        // game's own.
        ENTITY_TYPES.register(new ResourceLocation("block_display"), EntityType.BLOCK_DISPLAY);
        MOB_EFFECTS.register(new ResourceLocation("darkness"), MobEffects.f_216964_);
        MOB_EFFECTS.register(new ResourceLocation("blindness"), MobEffects.f_19604_);
    }
}
