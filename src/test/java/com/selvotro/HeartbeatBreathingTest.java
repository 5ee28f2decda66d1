/*
 * Checks when the client plays heavy breathing, a held breath and the heartbeat. play runs client
 * ticks and returns the index of each tick on which the named sound started, so the tests can
 * compare counts and gaps. Breathing is driven by sprinting and hiding and can be stopped through
 * QtConfig.BREATHING; the heartbeat is driven by fear, a nearby monster and low health, and is
 * silent for spectators.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.GameType;

class HeartbeatBreathingTest {
    private final Minecraft mc = Minecraft.m_91087_();

    /** Runs client ticks; returns the ticks on which the mod's sound played. */
    private List<Integer> play(int ticks, String sound) {
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            int before = mc.m_91106_().played.size();
            mc.tick();
            // Only entries added during this tick are checked, since the played list also keeps
            // earlier sounds.
            for (int k = before; k < mc.m_91106_().played.size(); k++)
                if (mc.m_91106_().played.get(k).sound().toString().equals("selvotro:" + sound)) at.add(i);
        }
        return at;
    }

    @Test
    void heavyBreathingAfterRunningFasterWhenMoreTiredHeldWhileHiding() {
        LocalPlayer p = new TestWorld().player(0.5, 0.5, 0);
        // 500 calm ticks first so no earlier tiredness or eased state affects the run.
        play(500, "breath_heavy");
        p.setSprinting(true);
        play(320, "breath_heavy");
        p.setSprinting(false);
        List<Integer> heavy = play(400, "breath_heavy");
        assertTrue(heavy.size() >= 4, heavy::toString);
        int n = heavy.size();
        // Gaps grow as the player rests: the first gap is shorter than the last.
        assertTrue(heavy.get(1) - heavy.get(0) < heavy.get(n - 1) - heavy.get(n - 2), heavy::toString);
        // After 400 ticks of rest, 60 more ticks bring no heavy breath.
        assertTrue(play(60, "breath_heavy").isEmpty(), "rested");

        p.m_7292_(new MobEffectInstance(SelvoTro.HIDING.get(), 10000, 0, false, false));
        assertFalse(play(80, "breath_hold").isEmpty());
        QtConfig.BREATHING.set(false);
        try {
            // With BREATHING false, hiding brings no held breath; the finally block restores it so
            // other tests are not affected.
            assertTrue(play(150, "breath_hold").isEmpty());
        } finally {
            QtConfig.BREATHING.set(true);
            p.removeAllEffects();
        }
    }

    @Test
    void heartbeatByFearNearnessAndLowHealthNotForSpectators() {
        TestWorld w = new TestWorld();
        LocalPlayer p = w.player(0.5, 0.5, 0);
        // 100 ticks settle any heartbeat left from before, so the next 60 are calm.
        play(100, "heartbeat");
        assertTrue(play(60, "heartbeat").isEmpty(), "calm");

        p.m_7292_(new MobEffectInstance(SelvoTro.FEAR.get(), 10000, 0, false, false));
        int mild = play(120, "heartbeat").size();
        p.m_7292_(new MobEffectInstance(SelvoTro.FEAR.get(), 10000, 3, false, false));
        int terrified = play(120, "heartbeat").size();
        // Fear amplifier 3 beats more often than amplifier 0 over the same 120 ticks.
        assertTrue(mild > 0 && terrified > mild, mild + " < " + terrified);

        p.gameMode = GameType.SPECTATOR;
        assertTrue(play(60, "heartbeat").isEmpty(), "spectator");
        p.gameMode = GameType.SURVIVAL;
        p.removeAllEffects();

        var smiler = w.spawn(SelvoTro.SMILER.get(), 0.5, 1, 3.5);
        // 20 ticks let the heartbeat rise before the 40 counted ticks must hold at least 3 beats.
        play(20, "heartbeat");
        assertTrue(play(40, "heartbeat").size() >= 3, "monster near");
        smiler.m_146870_();
        play(100, "heartbeat");
        assertTrue(play(60, "heartbeat").isEmpty(), "calm again");

        p.setHealth(5);
        // Health 5 alone, with no fear and no monster near, brings the heartbeat back.
        assertFalse(play(60, "heartbeat").isEmpty(), "low health");
        p.setHealth(20);
    }
}
