// Stand-in for Minecraft 1.20.1's Monster: hostile sounds and the base monster attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /** createMonsterAttributes */
    public static AttributeSupplier.Builder m_33035_() {
        // Only these two, unlike Minecraft, which also adds max health and movement speed.
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22281_, 2.0).m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override public SoundSource m_5720_() { return SoundSource.HOSTILE; }
}
