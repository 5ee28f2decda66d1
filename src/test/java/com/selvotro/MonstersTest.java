/*
 * Spawns each monster near a player in a TestWorld and ticks the server to check its behaviour:
 * the smiler chases and bites only a player it can see, the long one stays still while stared at
 * and teleports behind a player facing away, the crawler climbs a wall and drops in behind a
 * distant player, and Mama hunts by noise, seeks, listens and gives up. played counts a sound over
 * a world's whole history, so it tells whether a one-off event happened. JUnit makes a new
 * instance per test, so w starts fresh in each.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.selvotro.entity.MamaEntity;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

class MonstersTest {
    private final TestWorld w = new TestWorld();

    private static long played(TestWorld t, SoundEvent s) { return t.level.sounds.stream().filter(x -> x.sound() == s).count(); }

    @Test
    void smilerBitesAPlayerItSeesButNotOneBehindAWall() {
        var p = w.player(0.5, 0.5, 0);
        var smiler = w.spawn(SelvoTro.SMILER.get(), 0.5, 1, 8.5);
        w.tick(20);
        assertSame(p, smiler.m_5448_());
        assertTrue(smiler.m_20189_() < 5);
        // Waits up to 40 ticks for the first bite, which must take health from 20 to 16.
        for (int i = 0; i < 40 && p.m_21223_() == 20; i++) w.tick(1);
        assertEquals(16, p.m_21223_());
        smiler.hurt(new DamageSource(p), 1);
        assertEquals(1, played(w, SelvoTro.SMILER_HURT.get()));

        TestWorld walled = new TestWorld();
        walled.player(0.5, 0.5, 0);
        // A stone wall across z = 4, y 1 to 4, stands between the player at z 0.5 and the smiler
        // at 8.5, so it neither targets nor moves.
        walled.fill(-5, 1, 4, 5, 4, 4, Blocks.STONE);
        var hidden = walled.spawn(SelvoTro.SMILER.get(), 0.5, 1, 8.5);
        walled.tick(40);
        assertNull(hidden.m_5448_());
        assertEquals(8.5, hidden.m_20189_());
    }

    @Test
    void longOneFreezesUnderAStareAndTeleportsBehindAnUnseeingPlayer() {
        var p = w.player(0.5, 0.5, 0);
        var longOne = w.spawn(SelvoTro.LONG_ONE.get(), 0.5, 1, 8.5);
        w.tick(60);
        assertSame(p, longOne.m_5448_());
        // The player faces +Z, straight at it, so it has not moved; the f_216964_ effect arrives
        // between ticks 60 and 70, and f_19604_ between ticks 70 and 130.
        assertEquals(8.5, longOne.m_20189_());
        assertFalse(p.m_21023_(MobEffects.f_216964_));
        w.tick(10);
        assertTrue(p.m_21023_(MobEffects.f_216964_));
        assertFalse(p.m_21023_(MobEffects.f_19604_));
        w.tick(60);
        assertTrue(p.m_21023_(MobEffects.f_19604_));
        p.m_146922_(180);   // turns away: it comes on
        w.tick(5);
        assertTrue(longOne.m_20189_() < 8);
        w.tick(200);   // the cooldown runs out, but it is within 12 blocks
        assertEquals(0, played(w, SelvoTro.LONG_TELEPORT.get()));

        TestWorld far = new TestWorld();
        far.player(0.5, 0.5, 180);
        // The player at z 0.5 faces away from +Z, and a wall at z = 15 blocks the long one's walk
        // from 20.5, so only a teleport brings it near.
        far.fill(-5, 1, 15, 5, 5, 15, Blocks.STONE);
        var blocked = far.spawn(SelvoTro.LONG_ONE.get(), 0.5, 1, 20.5);
        far.tick(199);
        assertTrue(blocked.m_20189_() > 15);
        assertEquals(0, played(far, SelvoTro.LONG_TELEPORT.get()));
        far.tick(1);
        assertEquals(6.5, blocked.m_20189_(), 0.5);   // 6 behind, and a step on
        assertEquals(0.5, blocked.m_20185_(), 1e-6);
        assertEquals(1, played(far, SelvoTro.LONG_TELEPORT.get()));
    }

    @Test
    void crawlerClimbsWallsAndDropsInBehindAFarPlayer() {
        var p = w.player(0.5, 0.5, 0);
        w.fill(-5, 1, 5, 5, 3, 5, Blocks.STONE);
        var crawler = w.spawn(SelvoTro.CRAWLER.get(), 0.5, 1, 10.5);
        for (int i = 0; i < 60 && crawler.m_20186_() < 2; i++) w.tick(1);
        assertTrue(crawler.m_6147_());
        assertTrue(crawler.m_20186_() >= 2);
        w.tick(60);
        assertTrue(crawler.m_20189_() < 5);   // over the wall
        assertFalse(crawler.m_6147_());
        assertSame(p, crawler.m_5448_());

        TestWorld far = new TestWorld();
        var q = far.player(0.5, -20.5, 180);
        // A creative player is not targeted, so for 20 ticks it stays put; switching to survival
        // starts the hunt.
        q.gameMode = GameType.CREATIVE;
        var hunter = far.spawn(SelvoTro.CRAWLER.get(), 0.5, 1, 38.5);   // 59 away: past the follow range
        far.tick(20);
        assertNull(hunter.m_5448_());
        assertEquals(38.5, hunter.m_20189_());
        q.gameMode = GameType.SURVIVAL;
        far.tick(20);
        assertSame(q, hunter.m_5448_());
        double d = hunter.m_20270_(q);
        // It lands 9 to 20 blocks away at larger z than the player, who faces -Z, so behind them,
        // then closes by over 2 blocks in 10 ticks.
        assertTrue(d > 9 && d < 20, "lands behind: " + d);
        assertTrue(hunter.m_20189_() > q.m_20189_());
        far.tick(10);
        assertTrue(hunter.m_20270_(q) < d - 2);
    }

    /** n ticks of the player stepping to and fro, 0.2 a tick: heard at 11 blocks. */
    private static void pace(TestWorld w, LocalPlayer p, int n) {
        for (int i = 0; i < n; i++) {
            p.move(i % 2 == 0 ? 0.2 : -0.2, 0, 0);
            w.tick(1);
        }
    }

    @Test
    void mamaHearsByNoiseRadiusAndAHidingPlayerOnlyUpClose() {
        var p = w.player(0.5, 0.5, 0);
        // Radius steps traced below: standing 2.2, crouching 1.2, crouching while pacing 3,
        // walking 11, sprinting 26, still again 2.2, f_20911_ set 8, in the air rising at 0.42 16,
        // creative 0.
        assertEquals(2.2, MamaEntity.noiseRadius(p));
        p.setCrouching(true);
        assertEquals(1.2, MamaEntity.noiseRadius(p));
        pace(w, p, 5);
        assertEquals(3, MamaEntity.noiseRadius(p));
        p.setCrouching(false);
        assertEquals(11, MamaEntity.noiseRadius(p));
        p.setSprinting(true);
        assertEquals(26, MamaEntity.noiseRadius(p));
        p.setSprinting(false);
        w.tick(10);
        assertEquals(2.2, MamaEntity.noiseRadius(p));
        p.f_20911_ = true;
        assertEquals(8, MamaEntity.noiseRadius(p));
        p.setOnGround(false);
        p.m_20334_(0, 0.42, 0);
        assertEquals(16, MamaEntity.noiseRadius(p));
        p.gameMode = GameType.CREATIVE;
        assertEquals(0, MamaEntity.noiseRadius(p));

        TestWorld h = new TestWorld();
        var hiding = h.player(0.5, 0.5, 0);
        // Hiding keeps her from hearing a sprinting, pacing player 3 blocks off, but moved to z
        // 1.4, under a block away, she reaches state 2.
        hiding.m_7292_(new MobEffectInstance(SelvoTro.HIDING.get(), 1000, 0, false, false));
        hiding.setSprinting(true);
        var mama = h.spawn(SelvoTro.MAMA.get(), 0.5, 1, 3.5);
        pace(h, hiding, 12);
        assertEquals(0, mama.getState());
        mama.m_6034_(0.5, 1, 1.4);
        pace(h, hiding, 4);
        assertEquals(2, mama.getState());
    }

    /** The player comes within 3 blocks of her and paces until she hunts. */
    private void heard(LocalPlayer p, MamaEntity mama) {
        // Puts the player 3 blocks from her at smaller z, then paces at most 8 ticks waiting for
        // state 2.
        p.m_6034_(mama.m_20185_(), 1, mama.m_20189_() - 3);
        for (int i = 0; i < 8 && mama.getState() != 2; i++) pace(w, p, 1);
        assertEquals(2, mama.getState());
        assertSame(p, mama.m_5448_());
    }

    @Test
    void mamaHuntsWhatSheHearsThenSeeksListensAndGivesUp() {
        var p = w.player(0.5, 0.5, 0);
        var mama = w.spawn(SelvoTro.MAMA.get(), 0.5, 1, 6.5);
        heard(p, mama);
        var spot = p.m_20182_();
        assertEquals(1, played(w, SelvoTro.MAMA_FOUND.get()));
        p.m_6034_(0.5, 1, -30.5);   // gone, and quiet
        double z = mama.m_20189_();
        // 1.15 × 0.27 is about 0.31 a tick, so 10 ticks cover about 3.1 blocks, hence the 2.9
        // bound.
        w.tick(10);
        assertTrue(z - mama.m_20189_() > 2.9, "hunts at 1.15 times her speed of 0.27");
        w.tick(54);
        assertEquals(2, mama.getState());
        // With no new noise she stays in state 2 through 64 ticks and is in state 1, with no
        // target, by 76.
        w.tick(12);
        assertEquals(1, mama.getState());
        assertNull(mama.m_5448_());
        for (int i = 0; i < 150 && mama.m_20182_().m_82557_(spot) > 4; i++) w.tick(1);   // back to the last noise
        assertTrue(mama.m_20182_().m_82557_(spot) <= 4);
        var at = mama.m_20182_();
        w.tick(95);   // listening, still
        assertEquals(1, mama.getState());
        assertTrue(mama.m_20182_().m_82557_(at) < 0.3);
        // Listening ends between 95 and 105 ticks after she arrives.
        w.tick(10);
        assertEquals(0, mama.getState());

        heard(p, mama);   // within 500 ticks of the last found sound: no new one
        assertEquals(1, played(w, SelvoTro.MAMA_FOUND.get()));
        p.m_6034_(0.5, 1, -30.5);
        // Over 500 ticks have now passed since the first found sound, so the next hearing plays
        // another.
        w.tick(300);
        assertEquals(0, mama.getState());
        heard(p, mama);
        assertEquals(2, played(w, SelvoTro.MAMA_FOUND.get()));
    }
}
