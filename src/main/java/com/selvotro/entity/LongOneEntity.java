/*
 * Defines a monster that stands still while its target player is looking at it, judged by a view
 * cone that narrows with distance plus a line-of-sight check. Every 10 ticks it also tracks how
 * long the nearest player within 24 blocks has looked, applying effects with hidden particles once
 * that count passes 60 and a second effect past 120. While the target looks away a countdown runs
 * down, and when it expires with the player more than 12 blocks away, the monster tries to
 * teleport 6 blocks behind them.
 */
package com.selvotro.entity;

import com.selvotro.SelvoTro;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * «Долговязый»: идёт, только пока на него не смотрят. «Взгляд» считается
 * по углу обзора игрока. Периодически телепортируется, когда его не видят.
 */
public class LongOneEntity extends Monster {
    /**
     * Counts down only during m_8024_ calls where the target player is looking away; starts at
     * 200.
     */
    private int tpCooldown = 200;
    /**
     * Grows or shrinks by 10 per check and is not tied to one player, so whichever player is
     * nearest adds to it.
     */
    private int stareTicks = 0;

    public LongOneEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FrozenGoal());
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 32.0F, 1.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    /** Смотрит ли игрок примерно в его сторону и видит ли его. */
    public boolean isLookedAtBy(Player player) {
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 toMe = new Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        double dist = toMe.m_82553_();
        // Treats the two points as coincident and avoids normalising a near-zero vector.
        if (dist < 0.01) return true;
        double dot = look.m_82526_(toMe.m_82541_());
        // чем дальше, тем «уже конус» замечания
        double threshold = 1.0 - (0.12 / Math.max(1.0, dist * 0.25));
        return dot > threshold && player.m_142582_(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 10 == 0) {
            Player near = this.m_9236_().m_45930_(this, 24);
            if (near != null && !near.m_7500_() && !near.m_5833_() && isLookedAtBy(near)) {
                // Seven looked-at checks in a row give 70, passing 60; thirteen give 130, which
                // adds the second effect as well.
                stareTicks += 10;
                // больше 3 секунд взгляда — наваливается темнота
                if (stareTicks > 60) {
                    // Both effects are reapplied on every qualifying check, and the false
                    // arguments make them non-ambient and hide their particles.
                    near.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
                    if (stareTicks > 120) {
                        near.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, false));
                    }
                }
            } else {
                // Decays by the same step and never below zero, so glancing away briefly keeps
                // part of the build-up.
                stareTicks = Math.max(0, stareTicks - 10);
            }
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // телепорт за спину, когда игрок отвернулся
        if (this.m_5448_() instanceof Player player && !isLookedAtBy(player)) {
            // The decrement runs before the distance test, so the countdown keeps falling while
            // the player is near; 144 is 12 squared, so a teleport needs more than 12 blocks of
            // distance.
            if (--tpCooldown <= 0 && this.m_20280_(player) > 144) {
                // Reset to between 240 and 439 before teleporting, so a failed teleport still
                // waits a full cooldown.
                tpCooldown = 240 + this.f_19796_.m_188503_(200);
                Vec3 look = player.m_20252_(1.0F);
                // Uses the raw look vector, so a player looking straight down gives small x and z
                // offsets and a landing spot near their feet.
                double tx = player.m_20185_() - look.f_82479_ * 6;
                double tz = player.m_20189_() - look.f_82481_ * 6;
                if (this.m_20984_(tx, player.m_20186_(), tz, false)) {
                    // The sound plays at the new position, and only when the teleport succeeded.
                    this.m_9236_().m_5594_(null, this.m_20183_(), SelvoTro.LONG_TELEPORT.get(), this.m_5720_(), 0.8F, 1.0F);
                }
            }
        }
    }

    @Override
    public int m_8100_() {
        return 220;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SelvoTro.LONG_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SelvoTro.LONG_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SelvoTro.LONG_DEATH.get();
    }

    @Override
    protected float m_6121_() {
        return 0.7F;
    }

    /**
     * At priority 1 it runs ahead of the melee goal and claims MOVE, LOOK and JUMP, so melee
     * cannot run while it does.
     */
    class FrozenGoal extends Goal {
        FrozenGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            // The default continue check reuses this, so the goal ends as soon as the player looks
            // away or loses sight.
            return LongOneEntity.this.m_5448_() instanceof Player player
                    && LongOneEntity.this.isLookedAtBy(player);
        }

        @Override
        public void m_8056_() {
            LongOneEntity.this.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LongOneEntity.this.m_21573_().m_26573_();
            Vec3 motion = LongOneEntity.this.m_20184_();
            // Horizontal velocity is zeroed each tick while vertical speed is kept, so the monster
            // can still fall.
            LongOneEntity.this.m_20334_(0, motion.f_82480_, 0);
        }
    }
}
