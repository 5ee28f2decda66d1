/*
 * Checks the stalker the mod spawns while objective ts has #stage 5 and #stalk 1. Standing still
 * draws it closer and faster, raising fear and warnings until it catches the player, while walking
 * or hiding holds it still; spectator mode, #stalk 0 or a lower stage remove it. start gives each
 * scenario a fresh world and player, and the helpers read the stalker, the latest action-bar line
 * and the fear value.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

class StalkerTest {
    private TestWorld w;
    private LocalPlayer p;

    /** A fresh world at stage 5 with the chase on, and a fresh player at (0.5, 1, 0.5) facing +Z. */
    private void start() {
        w = new TestWorld();
        w.score("ts", "#stage", 5);
        w.score("ts", "#stalk", 1);
        p = w.player(0.5, 0.5, 0);
    }

    private Entity stalker() {
        // Finds it by the qt_stalker tag among the level's entities, or null when there is none.
        return StreamSupport.stream(w.level.m_8583_().spliterator(), false)
                .filter(e -> e.m_19880_().contains("qt_stalker")).findFirst().orElse(null);
    }

    /**
     * null before any action-bar message, otherwise the latest.
     */
    private String bar() { return p.actionBar.isEmpty() ? null : p.actionBar.get(p.actionBar.size() - 1).getString(); }

    private int fear() { return p.m_21124_(SelvoTro.FEAR.get()).m_19564_(); }

    @Test
    void creepsUpWhileThePlayerStandsStillAndCatches() {
        start();
        w.tick(1);
        Entity s = stalker();
        assertEquals(SelvoTro.LONG_ONE.get(), s.m_6095_());
        assertTrue(s.m_19880_().contains("qt_dir"));
        double z0 = s.m_20189_();
        // The player is at z 0.5, so 26 behind is -25.5, and one small step toward the player
        // stays inside the bounds.
        assertTrue(z0 > -25.6 && z0 < -25.4, "26 behind, one step taken: " + z0);
        w.tick(1);
        // One early tick's travel, the baseline for the speed-up check.
        double early = s.m_20189_() - z0;
        w.tick(18);   // 20 still ticks: the first warning
        assertEquals("Не останавливайся... оно идёт за тобой.", bar());
        w.tick(40);   // 60 ticks, about 18 away
        assertEquals(1, fear());
        w.tick(1);
        double before = s.m_20189_();
        w.tick(1);
        assertTrue(s.m_20189_() - before > 2 * early, "it speeds up");
        w.tick(18);   // 80 ticks, about 13 away
        assertEquals(2, fear());
        w.tick(20);   // 100 ticks, about 7 away
        assertEquals(3, fear());
        assertEquals("НЕ ОСТАНАВЛИВАЙСЯ! ОНО РЯДОМ!", bar());
        assertTrue(w.level.sounds.stream().anyMatch(x -> x.sound() == SelvoTro.STATIC.get()));
        assertTrue(w.level.sounds.stream().anyMatch(x -> x.sound() == SelvoTro.MAMA_STEP.get()));
        // The f_152480_ block is looked for 2.2 above the stalker's feet; once it catches the
        // player, that spot must be empty again.
        BlockPos light = BlockPos.m_274561_(s.m_20185_(), s.m_20186_() + 2.2, s.m_20189_());
        assertTrue(w.level.m_8055_(light).m_60713_(Blocks.f_152480_));
        w.tick(20);   // caught
        assertFalse(s.m_6084_());
        // It catches while still more than a block away; the message puts the catch distance under
        // 1.9.
        assertTrue(s.m_20270_(p) > 1, "caught from under 1.9");
        assertTrue(w.level.m_8055_(light).m_60795_());
        assertTrue(w.server.m_129892_().performed.contains("function town:v17/stalk_caught"));
        w.tick(100);
        assertNull(stalker());
        w.tick(30);   // after 120 ticks' pause it comes again
        assertTrue(stalker().m_6084_());
    }

    @Test
    void holdsStillWhileThePlayerWalksOrHidesAndGoesWhenTheChaseEnds() {
        start();
        w.tick(5);
        Entity s = stalker();
        for (int i = 0; i < 30; i++) {   // walking away at 0.3 a tick
            p.m_6034_(0.5, 1, p.m_20189_() + 0.3);
            w.tick(1);
        }
        // By 30 walking ticks it has stopped: ten more leave z unchanged, and two still ticks set
        // it moving.
        double z = s.m_20189_();
        for (int i = 0; i < 10; i++) {
            p.m_6034_(0.5, 1, p.m_20189_() + 0.3);
            w.tick(1);
        }
        assertEquals(z, s.m_20189_());
        w.tick(2);
        assertTrue(s.m_20189_() > z, "stopped: it comes on");
        p.m_7292_(new MobEffectInstance(SelvoTro.HIDING.get(), 100, 0, false, false));
        z = s.m_20189_();
        w.tick(10);
        assertEquals(z, s.m_20189_());
        p.removeEffect(SelvoTro.HIDING.get());
        // Spectator mode removes it within a tick; back in survival a new stalker comes with its
        // light, so s is looked up again.
        p.gameMode = GameType.SPECTATOR;
        w.tick(1);
        assertFalse(s.m_6084_());
        p.gameMode = GameType.SURVIVAL;
        w.tick(1);
        s = stalker();
        w.tick(4);
        BlockPos light = BlockPos.m_274561_(s.m_20185_(), s.m_20186_() + 2.2, s.m_20189_());
        assertTrue(w.level.m_8055_(light).m_60713_(Blocks.f_152480_));

        // #stalk 0 ends it within a tick and clears the light.
        w.score("ts", "#stalk", 0);
        w.tick(1);
        assertFalse(s.m_6084_());
        assertTrue(w.level.m_8055_(light).m_60795_());
        w.score("ts", "#stalk", 1);
        // At #stage 0 none comes though #stalk is 1, but #stalktest 1 brings one regardless.
        w.score("ts", "#stage", 0);
        w.tick(1);
        assertNull(stalker());
        w.score("ts", "#stalktest", 1);
        w.tick(1);
        assertTrue(stalker().m_6084_());
    }
}
