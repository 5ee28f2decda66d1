/*
 * Drives a hostile mob that finds players by their noise, not by sight. A synced byte holds the
 * mode that every goal checks: 0 idle, 1 searching, 2 hunting. On updates where f_19797_ is a
 * multiple of four, the mob picks the nearest player standing inside their own noise radius,
 * records the spot in lastHeard and switches to mode 2. After more than 70 updates of silence it
 * drops to mode 1: GoToSoundGoal walks to the spot, then ListenGoal stands still until it falls
 * back to mode 0.
 */
package com.selvotro.entity;

import com.selvotro.HorrorDirector;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Мама — охотник, который слушает. Услышала → зовёт (голосьё) и идёт к шуму. */
public class MamaEntity extends Monster {

    /**
     * Mode byte kept in synced data: 0 idle, 1 searching, 2 hunting; written only through
     * setState.
     */
    private static final EntityDataAccessor<Byte> STATE =
            SynchedEntityData.m_135353_(MamaEntity.class, EntityDataSerializers.f_135027_);

    private Vec3 lastHeard;
    /**
     * Each m_8119_ call advances these counters. heardAgo starts high so no old hearing counts,
     * and foundCd and callCd count down to zero to gate the two alert sounds. listenTicks belongs
     * to ListenGoal.
     */
    private int heardAgo = 9999, listenTicks = 0, foundCd = 0, callCd = 100;
    private double huntSpeed = 1.0;

    public MamaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_274367_(1.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 0.8D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STATE, (byte) 0);
    }

    public int getState() { return this.f_19804_.m_135370_(STATE); }
    /**
     * Skips the write when the value is unchanged, so repeated setState(2) during a hunt leaves
     * the synced data alone.
     */
    private void setState(int s) { if (getState() != s) this.f_19804_.m_135381_(STATE, (byte) s); }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // ListenGoal and GoToSoundGoal run only in mode 1 and the melee goal only in mode 2, so
        // the priorities matter only within a mode.
        this.f_21345_.m_25352_(1, new ListenGoal());
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true) {
            // Attacks only in mode 2, so a target set by hearing is dropped from melee once the
            // hunt ends.
            @Override public boolean m_8036_() { return getState() == 2 && super.m_8036_(); }
            @Override public boolean m_8045_() { return getState() == 2 && super.m_8045_(); }
        });
        this.f_21345_.m_25352_(3, new GoToSoundGoal());
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.55D));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    /** Радиус (в блоках), на котором Мама слышит игрока. */
    public static double noiseRadius(Player p) {
        // Players for which m_7500_ or m_5833_ is true make no noise. The remaining checks go from
        // loudest to quietest and the first match wins. For example, moving at speed 0.05 while
        // m_6047_ is true gives 3 blocks; standing still without it gives 2.2.
        if (p.m_7500_() || p.m_5833_()) return 0;
        double sp = HorrorDirector.moveSpeed(p);
        if (p.m_20142_() && sp > 0.12) return 26;
        if (!p.m_20096_() && p.m_20184_().f_82480_ > 0.10) return 16;
        if (sp > 0.02) return p.m_6047_() ? 3 : 11;
        if (p.f_20911_) return 8;
        return p.m_6047_() ? 1.2 : 2.2;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When f_46443_ is true or m_21525_ returns true, nothing below runs, not even the
        // counters.
        if (m_9236_().f_46443_ || m_21525_()) return;
        if (foundCd > 0) foundCd--;
        if (callCd > 0) callCd--;
        heardAgo++;
        // heardAgo counts every call, but players are scanned only on every fourth f_19797_ value.
        if (f_19797_ % 4 == 0) {
            Player heard = null; double best = 999;
            for (Player p : m_9236_().m_6907_()) {
                // Players beyond 40 blocks are skipped. best starts at 999 so the first player
                // inside their radius is taken, and a nearer one replaces them.
                double d = p.m_20270_(this); if (d > 40) continue;
                double r = noiseRadius(p);
                // The cap is applied after noiseRadius, so even a 26-block radius drops to 1.0.
                if (p.m_21023_(com.selvotro.SelvoTro.HIDING.get()))
                    r = Math.min(r, 1.0);   // игрок прячется — слышно только вплотную
                if (d <= r && d < best) { heard = p; best = d; }
            }
            if (heard != null) {
                // Read before setState(2) so the alert plays only when a hunt starts, and at most
                // once per 500 updates through foundCd.
                boolean wasHunting = getState() == 2;
                lastHeard = heard.m_20182_(); heardAgo = 0;
                this.m_6710_(heard);
                // Set again on each scan that hears someone: 1.35 if m_20142_ is true for that
                // player, otherwise 1.15.
                huntSpeed = heard.m_20142_() ? 1.35 : 1.15;
                setState(2);
                if (!wasHunting && foundCd <= 0) {
                    foundCd = 500;
                    m_9236_().m_5594_(null, m_20183_(), com.selvotro.SelvoTro.MAMA_FOUND.get(), SoundSource.HOSTILE, 2.2f, 1.0f);
                }
            } else if (getState() == 2 && heardAgo > 70) {
                // Ends after more than 70 updates without hearing anyone. Mode 1 is chosen only if
                // a position was recorded, so GoToSoundGoal has a target.
                this.m_6710_(null);
                setState(lastHeard != null ? 1 : 0);
                listenTicks = 0;
            }
        }
        if (getState() == 2 && m_5448_() != null) {
            // huntSpeed is reapplied on every update while hunting with a target.
            this.m_21573_().m_26517_(huntSpeed);
            // Пока охотится — изредка зовёт случайным голосом
            if (callCd <= 0 && f_19796_.m_188503_(60) == 0) {
                // The next call is 220 to 419 updates away. Once the cooldown ends, the 1-in-60
                // roll makes a call come on average about 60 updates later.
                callCd = 220 + f_19796_.m_188503_(200);
                // Four equally likely voices; the last slot uses MIMIC_MOM1.
                net.minecraft.sounds.SoundEvent call = switch (f_19796_.m_188503_(4)) {
                    case 0 -> com.selvotro.SelvoTro.MAMA_C1.get();
                    case 1 -> com.selvotro.SelvoTro.MAMA_C2.get();
                    case 2 -> com.selvotro.SelvoTro.MAMA_C3.get();
                    default -> com.selvotro.SelvoTro.MIMIC_MOM1.get();
                };
                m_9236_().m_5594_(null, m_20183_(), call, SoundSource.HOSTILE, 2.4f, 1.0f);
            }
        }
    }

    @Override public void m_8032_() {
        // No ambient sound in mode 2, because the hunting calls take its place.
        if (getState() == 2) return;
        super.m_8032_();
    }
    @Override public int m_8100_() { return 300; }

    @Override protected SoundEvent m_7515_() {
        // One ambient pick in three is MAMA_C4, otherwise MAMA_HUM.
        return f_19796_.m_188503_(3) == 0 ? com.selvotro.SelvoTro.MAMA_C4.get() : com.selvotro.SelvoTro.MAMA_HUM.get();
    }
    @Override protected SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource s) { return com.selvotro.SelvoTro.MAMA_HURT.get(); }
    @Override protected SoundEvent m_5592_() { return com.selvotro.SelvoTro.MAMA_DEATH.get(); }
    @Override protected void m_7355_(BlockPos p, BlockState s) {
        // Pitch ranges from 0.85 to 1.15.
        this.m_5496_(com.selvotro.SelvoTro.MAMA_STEP.get(), 0.45f, 0.85f + f_19796_.m_188501_() * 0.30f);
    }
    @Override protected float m_6121_() { return 1.6f; }
    /**
     * Returns false for any distance.
     */
    @Override public boolean m_6785_(double d) { return false; }

    /** Идёт к последнему шуму — рыщет в нужном направлении. */
    class GoToSoundGoal extends Goal {
        /**
         * Holds only MOVE, so look goals can still run while it walks.
         */
        GoToSoundGoal() { m_7021_(EnumSet.of(Goal.Flag.MOVE)); }
        /**
         * Its threshold of 4 is the exact opposite of ListenGoal's, so in mode 1 only one of the
         * two can start.
         */
        @Override public boolean m_8036_() { return getState() == 1 && lastHeard != null && m_20182_().m_82557_(lastHeard) > 4; }
        @Override public void m_8056_() {
            Vec3 t = lastHeard;
            // The path is requested once, at start, with speed 0.9.
            m_21573_().m_26519_(t.f_82479_, t.f_82480_, t.f_82481_, 0.9D);
        }
        /**
         * Keeps running while the start condition holds and m_26571_ is false.
         */
        @Override public boolean m_8045_() { return m_8036_() && !m_21573_().m_26571_(); }
        /**
         * Clearing lastHeard makes ListenGoal's condition true, so a search always ends in
         * listening.
         */
        @Override public void m_8041_() { lastHeard = null; }
    }

    /** Стоит на месте и прислушивается (у последней точки шума). */
    class ListenGoal extends Goal {
        /**
         * Claims MOVE, LOOK and JUMP, so the mob stands fully still.
         */
        ListenGoal() { m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP)); }
        @Override public boolean m_8036_() { return getState() == 1 && (lastHeard == null || m_20182_().m_82557_(lastHeard) <= 4); }
        /**
         * Stops movement and restarts the 100-update listening window.
         */
        @Override public void m_8056_() { m_21573_().m_26573_(); listenTicks = 0; }
        /**
         * After more than 100 updates of silence the mode drops to 0, which lets the stroll and
         * look goals run again.
         */
        @Override public void m_8037_() { m_21573_().m_26573_(); if (++listenTicks > 100) setState(0); }
        /**
         * Lasts as long as mode 1; hearing a player switches to mode 2 and ends it.
         */
        @Override public boolean m_8045_() { return getState() == 1; }
    }
}
