package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

/**
 * Lets the director run on its own schedule and checks when it fires and what stops it.
 */
class DirectorSchedulingTest {
    private TestWorld w;
    private LocalPlayer p;

    /** Night, stage 1, a glass block ahead, off to the side (its watcher stays out of the gaze), a fresh player. */
    private void start(BiConsumer<TestWorld, LocalPlayer> setup) {
        w = new TestWorld();
        w.fill(4, 1, 6, 4, 1, 6, Blocks.GLASS);
        w.score("ts", "#stage", 1);
        w.score("ts", "#night", 1);
        p = w.player(0.5, 0.5, 0);
        p.f_19796_ = new FixedRandom(0);   // rolls the window event, a smiler, shortest gap
        setup.accept(w, p);
    }

    private long watchers() {
        return StreamSupport.stream(w.level.m_8583_().spliterator(), false).filter(e -> e.m_19880_().contains("qt_dir")).count();
    }

    /** Window events placed, each with its light block, even if one is taken off again at once. */
    private long placed() {
        // Counted from block changes, so an event counts even if its light is removed at once.
        return w.level.changes.stream().filter(c -> c.state().m_60713_(Blocks.f_152480_)).count();
    }

    private boolean chatHas(String text) { return p.chat.stream().anyMatch(c -> c.getString().contains(text)); }

    @Test
    void firstEventAfterTheGraceThenGapsAndAtMostTwo() {
        start((w, p) -> w.score("ts", "#dirtest", 1));
        // 600-tick grace: nothing by tick 590, one watcher by tick 600.
        w.tick(590);
        assertEquals(0, watchers());
        w.tick(10);
        assertEquals(1, watchers());
        w.tick(150);
        assertEquals(1, watchers());
        w.tick(10);   // debug gap: 160 ticks
        assertEquals(2, watchers());
        // Still two after 400 more ticks: a third is never placed.
        w.tick(400);
        assertEquals(2, watchers());
    }

    @Test
    void gatesOpenAndShutTheDirector() {
        Map<String, BiConsumer<TestWorld, LocalPlayer>> quiet = Map.of(
                "stage 0", (w, p) -> w.score("ts", "#stage", 0),
                "stage 21", (w, p) -> w.score("ts", "#stage", 21),
                "day", (w, p) -> w.score("ts", "#night", 0),
                "#nodir", (w, p) -> w.score("ts", "#nodir", 1),
                "spectator", (w, p) -> p.gameMode = GameType.SPECTATOR,
                "creative", (w, p) -> p.gameMode = GameType.CREATIVE,
                "hiding", (w, p) -> p.m_7292_(new MobEffectInstance(SelvoTro.HIDING.get(), 9999, 0, false, false)),
                "cinema", (w, p) -> p.m_7292_(new MobEffectInstance(SelvoTro.CINEMA.get(), 9999, 0, false, false)));
        quiet.forEach((name, setup) -> {
            start(setup);
            w.tick(620);
            // Each gate on its own keeps the director from placing anything for 620 ticks.
            assertEquals(0, placed(), name);
        });
        start((w, p) -> {});
        w.tick(620);
        assertEquals(1, watchers());
        // Creative blocks the director unless #dirtest is set.
        start((w, p) -> { p.gameMode = GameType.CREATIVE; w.score("ts", "#dirtest", 1); });
        w.tick(620);
        assertEquals(1, watchers());
        // stage 9, even by day: its own mix, where this roll is a voice, not a window
        start((w, p) -> { w.score("ts", "#stage", 9); w.score("ts", "#night", 0); });
        w.tick(620);
        assertEquals(0, placed());
        assertTrue(chatHas(HorrorDirector.LINES[0][1]));
    }

    @Test
    void forcedEventFiresOnceAndSaysWhenItFindsNoRoom() {
        // A forced event runs even by day and in creative.
        start((w, p) -> { w.score("ts", "#night", 0); p.gameMode = GameType.CREATIVE; w.score("ts", "#dirforce", 1); });
        w.tick(10);
        assertEquals(1, watchers());
        // The score is set back to 0, so the event fires once.
        assertEquals(0, w.score("ts", "#dirforce"));
        w.tick(100);
        assertEquals(1, watchers());

        // The glass spot is overwritten, so event 1 has no window.
        start((w, p) -> w.fill(4, 1, 6, 4, 1, 6, Blocks.f_50016_));
        w.score("ts", "#dirforce", 1);
        w.tick(10);
        assertEquals(0, w.score("ts", "#dirforce"));
        assertTrue(chatHas("[SelvoTro] событие 1 не нашло места"));
        p.m_146926_(90);   // looking straight down: no way back for the steps, and no word of it
        w.score("ts", "#dirforce", 8);
        w.tick(10);
        assertEquals(0, w.score("ts", "#dirforce"));
        // Still only event 1's message: the steps failing adds no chat line.
        assertEquals(1, p.chat.size());
    }
}
