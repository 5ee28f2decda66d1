/*
 * Defines a plain melee mob: the target goal picks a player, the melee goal runs to them and
 * attacks, and the lower-priority goals fill idle time with wandering and looking around. Unlike
 * the listening hunter, no goal depends on a mode, so it attacks whenever a target is set. The
 * overrides replace the ambient, hurt and death sounds and fix the interval, volume and pitch
 * range used with them.
 */
package com.selvotro.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Улыбунчик — враг, который добегает и кусает. */
public class SmilerEntity extends Monster {

    public SmilerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // f_21364_ is set to 0 for every instance.
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adds the values 40, 0.22, 4 and 40 on top of the Monster defaults from m_33035_.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Has no state check, so it chases whatever the target goal below selects.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.7D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 24.0F, 1.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Runs on f_21346_, apart from the movement goals on f_21345_, and is limited to Player
        // targets.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public int m_8100_() {
        // Returns a fixed 160 instead of the inherited value.
        return 160;
    }

    // --- Свой набор звуков ---
    @Override protected SoundEvent m_7515_() {
        return com.selvotro.SelvoTro.SMILER_AMBIENT.get();
    }
    @Override protected SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource s) {
        return com.selvotro.SelvoTro.SMILER_HURT.get();
    }
    @Override protected SoundEvent m_5592_() {
        return com.selvotro.SelvoTro.SMILER_DEATH.get();
    }
    /**
     * Volume is fixed at 0.8.
     */
    @Override protected float m_6121_() { return 0.8f; }
    /**
     * Pitch ranges from 0.9 to 1.05.
     */
    @Override public float m_6100_() { return 0.9f + this.f_19796_.m_188501_() * 0.15f; }
}
