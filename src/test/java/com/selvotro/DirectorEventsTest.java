/*
 * Forces each numbered horror-director event through the #dirforce score and checks the mob it
 * places, the light block at its head, where sounds play, the fear and other effects, the
 * functions it runs and the tick on which it leaves. Each event is set up in a fresh world with a
 * player whose dice always roll dice.v, so the test picks variants by setting v before forcing.
 * Because force(n) keeps the current world, the sounds and commands logged by earlier forces in a
 * test stay visible to heard and ran. The last test covers login and logout scores and the sweep
 * of stray director mobs.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;

class DirectorEventsTest {
    /**
     * One glass block straight ahead of the player at z = 5, the window the watcher events use.
     */
    private static final Consumer<TestWorld> GLASS = w -> w.fill(0, 1, 5, 0, 1, 5, Blocks.GLASS);
    /**
     * Shared by every force in a test, so a value of v stays in effect until the test changes it.
     */
    private final FixedRandom dice = new FixedRandom(0);
    private TestWorld w;
    private LocalPlayer p;

    /** A fresh world (stage 1, by day) built by build, a fresh player at (0.5, 1, 0.5) facing +Z, and event n forced. */
    private Mob force(int n, Consumer<TestWorld> build) {
        w = new TestWorld();
        // The world is built before the stage score and player exist.
        build.accept(w);
        w.score("ts", "#stage", 1);
        p = w.player(0.5, 0.5, 0);
        // The player gets the fixed dice here, so every roll the event makes returns v, capped
        // under its bound.
        p.f_19796_ = dice;
        return force(n);
    }

    /** Forces event n now; the newest director mob. */
    private Mob force(int n) {
        w.score("ts", "#dirforce", n);
        w.tick(10);
        // The newest mob tagged qt_dir, or null when the event places none, as with the voice
        // event.
        return (Mob) tagged("qt_dir").reduce((a, b) -> b).orElse(null);
    }

    private Stream<Entity> tagged(String tag) {
        return StreamSupport.stream(w.level.m_8583_().spliterator(), false).filter(e -> e.m_19880_().contains(tag));
    }

    /** Where the sound last played, or null. */
    private String heard(SoundEvent s) {
        // The sound log grows across ticks and forces, so this keeps the last match, not the
        // first.
        return w.level.sounds.stream().filter(x -> x.sound() == s).map(x -> x.pos().toString()).reduce((a, b) -> b).orElse(null);
    }

    private int amp(MobEffect e) { return p.m_21124_(e).m_19564_(); }

    private boolean ran(String cmd) { return w.server.m_129892_().performed.contains(cmd); }

    /** The light block at the mob's head, of this level. */
    private BlockPos lit(Mob m, int level) {
        BlockPos at = BlockPos.m_274446_(m.m_146892_());
        // Asserts the light level at the block of the mob's eyes, then returns that block so a
        // caller can check it turns back to air.
        assertEquals(level, w.level.m_8055_(at).m_61143_(LightBlock.f_153657_));
        return at;
    }

    private boolean air(BlockPos at) { return w.level.m_8055_(at).m_60795_(); }

    /** The mob stays for ticks more ticks, then goes. */
    private void lasts(Mob m, int ticks) {
        w.tick(ticks);
        assertTrue(m.m_6084_());
        // lasts(m, 0) means the mob is gone on the very next tick.
        w.tick(1);
        assertFalse(m.m_6084_());
    }

    @Test
    void windowWatcherLungesAtTheGlass() {
        dice.v = 60;   // mama
        // The watcher stands at z = 6.25, just past the glass at z = 5.
        Mob m = force(1, GLASS);
        assertEquals(SelvoTro.MAMA.get(), m.m_6095_());
        assertEquals("(0.50, 1.00, 6.25)", m.m_20182_().toString());
        BlockPos light = lit(m, 6);
        dice.v = 0;    // the lunge, not static
        // The knock comes on the 45th tick: none after 44, one at the glass block's centre (5.5)
        // after 45.
        w.tick(44);
        assertNull(heard(SelvoTro.WINDOW_KNOCK.get()));
        w.tick(1);
        assertEquals("(0.50, 1.50, 5.50)", heard(SelvoTro.WINDOW_KNOCK.get()));
        assertEquals("(0.50, 1.50, 5.50)", heard(SelvoTro.MAMA_SCREAM.get()));
        assertEquals(2, amp(SelvoTro.FEAR.get()));
        assertTrue(ran("function town:dir/window"));
        // Once the lunge ends, the mob stays 18 more ticks and its light is removed.
        lasts(m, 18);
        assertTrue(air(light));
    }

    @Test
    void windowWatcherGoesInStaticWhenApproachedIgnoredOrInACutscene() {
        // A high roll takes the static variant, in which the watcher leaves after 44 more ticks
        // with static at its block.
        dice.v = 99;
        Mob m = force(1, GLASS);
        BlockPos light = lit(m, 6);
        lasts(m, 44);
        assertEquals("(0.50, 1.50, 6.50)", heard(SelvoTro.STATIC.get()));
        assertNull(heard(SelvoTro.WINDOW_KNOCK.get()));
        assertTrue(air(light));

        // dice.v is still 99 in these later forces; stepping to z = 4 toward the glass makes it go
        // on the next tick.
        m = force(1, GLASS);
        p.m_146922_(180);
        p.m_6034_(0.5, 1, 4);
        lasts(m, 0);

        m = force(1, GLASS);
        p.m_146922_(180);
        // Not watched and not approached, it waits 900 ticks and then leaves.
        lasts(m, 900);

        m = force(1, GLASS);
        // A cinema effect also makes it go at once.
        p.m_7292_(new MobEffectInstance(SelvoTro.CINEMA.get(), 100, 0, false, false));
        lasts(m, 0);
    }

    @Test
    void longOneTakesAWindowElseTheStreet() {
        Mob m = force(7, GLASS);
        assertEquals(SelvoTro.LONG_ONE.get(), m.m_6095_());
        assertEquals("(0.50, 1.00, 6.25)", m.m_20182_().toString());
        dice.v = 1;
        // With no glass there is no window, so the long one stands in the street, 37.5 ahead.
        m = force(7, w -> {});
        assertEquals(SelvoTro.LONG_ONE.get(), m.m_6095_());
        assertEquals("(0.50, 1.00, 37.50)", m.m_20182_().toString());
    }

    @Test
    void streetFigureGoesWhenStaredAtApproachedOrAfter600() {
        Mob m = force(2, w -> {});
        assertEquals(SelvoTro.MAMA.get(), m.m_6095_());
        assertEquals("(0.50, 1.00, 37.50)", m.m_20182_().toString());   // 28..46 ahead
        BlockPos light = lit(m, 5);
        // Facing the figure from the start, it leaves after 45 more ticks, with static at the
        // player's position, not the figure's.
        lasts(m, 45);
        assertEquals("(0.50, 1.50, 0.50)", heard(SelvoTro.STATIC.get()));
        assertTrue(air(light));

        m = force(2, w -> {});
        p.m_146922_(180);
        // Walking to z = 22 toward it makes it go at once, without static.
        p.m_6034_(0.5, 1, 22);
        lasts(m, 0);
        assertNull(heard(SelvoTro.STATIC.get()));

        m = force(2, w -> {});
        p.m_146922_(180);
        lasts(m, 600);
    }

    @Test
    void roofCrawlerGoesWhenStaredAtApproachedOrAfter600() {
        // A stone block from z 12 to 16, top at y 4: the crawler stands on its roof at y 5, z
        // 14.5.
        Consumer<TestWorld> house = w -> w.fill(-3, 1, 12, 3, 4, 16, Blocks.STONE);
        Mob m = force(3, house);
        assertEquals(SelvoTro.CRAWLER.get(), m.m_6095_());
        assertEquals("(0.50, 5.00, 14.50)", m.m_20182_().toString());
        lasts(m, 30);
        // Its step and ambient sounds play half a block above its feet.
        assertEquals("(0.50, 5.50, 14.50)", heard(SelvoTro.CRAWLER_STEP.get()));
        assertEquals("(0.50, 5.50, 14.50)", heard(SelvoTro.CRAWLER_AMBIENT.get()));

        m = force(3, house);
        p.m_146922_(180);
        p.m_6034_(0.5, 5, 12);
        lasts(m, 0);

        m = force(3, house);
        p.m_146922_(180);
        lasts(m, 600);
    }

    @Test
    void aGlanceRunsTheStreetRoofAndTreeFunctionsOnce() {
        glance(2, w -> {}, "street");
        glance(3, w -> w.fill(-3, 1, 12, 3, 4, 16, Blocks.STONE), "roof");
        glance(6, w -> w.fill(0, 1, 15, 0, 3, 15, Blocks.OAK_LOG), "tree");
    }

    /** Event n, looked at for one tick and then not: its function runs once. */
    private void glance(int n, Consumer<TestWorld> build, String function) {
        force(n, build);
        // One tick with the event in view, then m_146922_(180) and 20 more ticks: the function
        // must run once only, not again while unwatched.
        w.tick(1);
        p.m_146922_(180);
        w.tick(20);
        assertEquals(1, w.server.m_129892_().performed.stream().filter(("function town:dir/" + function)::equals).count(), function);
    }

    @Test
    void smilerBehindStingsWhenTurnedToElseGoes() {
        Mob m = force(5, w -> {});
        assertEquals(SelvoTro.SMILER.get(), m.m_6095_());
        // The smiler stands 2.1 blocks behind the player; its ambient sound plays at y 2.6.
        assertEquals("(0.50, 1.00, -2.10)", m.m_20182_().toString());
        assertEquals("(0.50, 2.60, -2.10)", heard(SelvoTro.SMILER_AMBIENT.get()));
        p.m_146922_(180);
        // After turning, the sting waits three ticks and plays on the fourth, at the player.
        w.tick(3);
        assertNull(heard(SelvoTro.STING.get()));
        w.tick(1);
        assertEquals("(0.50, 1.50, 0.50)", heard(SelvoTro.STING.get()));
        assertEquals("(0.50, 1.00, -2.10)", heard(SelvoTro.MAMA_SCREAM.get()));
        assertEquals(0, amp(MobEffects.f_216964_));
        assertEquals(3, amp(SelvoTro.FEAR.get()));
        // It stays three more ticks and then leaves, having run the behind function.
        lasts(m, 3);
        assertTrue(ran("function town:dir/behind"));

        // With #noscr set there is no sting and no fear; the smiler leaves after seven ticks.
        m = force(5, w -> w.score("ts", "#noscr", 1));
        p.m_146922_(180);
        lasts(m, 7);
        assertNull(heard(SelvoTro.STING.get()));
        assertFalse(p.m_21023_(SelvoTro.FEAR.get()));

        // Never faced, it waits 80 ticks; stepping away to z = 5 makes it go at once.
        lasts(force(5, w -> {}), 80);
        m = force(5, w -> {});
        p.m_6034_(0.5, 1, 5);
        lasts(m, 0);
    }

    @Test
    void treeFigureSlipsBehindTheTrunk() {
        Consumer<TestWorld> tree = w -> w.fill(0, 1, 15, 0, 3, 15, Blocks.OAK_LOG);
        dice.v = 2;    // a smiler, on the +side
        Mob m = force(6, tree);
        assertEquals(SelvoTro.SMILER.get(), m.m_6095_());
        // The smiler is at x -0.25, z 16.2, just past the log at z = 15, with light level 9.
        assertEquals("(-0.25, 1.00, 16.20)", m.m_20182_().toString());
        BlockPos light = lit(m, 9);
        // It holds still for 51 ticks, then within 3 more starts moving toward (0.5, 1, 16.7).
        w.tick(51);
        assertEquals("(-0.25, 1.00, 16.20)", m.m_20182_().toString());
        w.tick(3);
        assertTrue(m.m_20185_() > -0.25 && m.m_20189_() > 16.2);   // toward (0.5, 1, 16.7)
        // It leaves 13 ticks later, clears its light and makes no static.
        lasts(m, 13);
        assertTrue(air(light));
        assertNull(heard(SelvoTro.STATIC.get()));

        m = force(6, tree);
        // Walking to z = 8 makes it leave after 17 ticks, with static at its block.
        p.m_6034_(0.5, 1, 8);
        lasts(m, 17);
        assertEquals("(-0.50, 1.50, 16.50)", heard(SelvoTro.STATIC.get()));

        m = force(6, tree);
        p.m_146922_(180);
        // With m_146922_(180) it is neither faced nor approached, and lasts 1000 ticks.
        lasts(m, 1000);
    }

    @Test
    void footprintsComeUpFromBehind() {
        force(8, w -> {});
        assertEquals(0, tagged("qt_print").count());
        w.tick(1);   // the first of them, 15 behind
        // The first print is 15 blocks behind, with a step sound played at its spot.
        assertEquals("[(0.30, 1.01, -14.50)]", tagged("qt_print").map(e -> e.m_20182_().toString()).toList().toString());
        assertEquals("(0.30, 1.01, -14.50)", heard(SoundEvents.f_12483_));
        w.tick(126);   // the last of them, 2 behind, and a breath there
        // 14 prints in all, from 15 to 2 blocks behind; a breath plays at head height near the
        // last.
        assertEquals(14, tagged("qt_print").count());
        assertEquals("(0.70, 2.51, -1.50)", heard(SelvoTro.SMILER_AMBIENT.get()));
        w.tick(240);
        // The prints stay 240 more ticks, then all are removed on the next one.
        assertEquals(14, tagged("qt_print").count());
        w.tick(1);
        assertEquals(0, tagged("qt_print").count());

        force(8, w -> {});
        p.m_146922_(180);   // watching them: they stop after the fifth (index 4)
        w.tick(37);
        assertEquals(5, tagged("qt_print").count());
        assertTrue(ran("function town:dir/steps"));
        w.tick(100);
        assertEquals(5, tagged("qt_print").count());
        assertNull(heard(SelvoTro.SMILER_AMBIENT.get()));
    }

    @Test
    void voiceCallsFromBehindAndSomethingIsThere() {
        Mob m = force(4, w -> {});
        // The voice places no mob: it shows one chat line ending with the first entry of LINES in
        // «» and plays a voice 16.5 behind at y 2.5.
        assertNull(m);
        assertEquals(1, p.chat.size());
        assertTrue(p.chat.get(0).getString().endsWith("«" + HorrorDirector.LINES[0][1] + "»"));
        assertEquals("(0.50, 2.50, -16.50)", heard(SelvoTro.MIMIC_LILY1.get()));
        w.tick(219);
        assertEquals(1, p.chat.size());
        // The second call comes 220 ticks after the first.
        w.tick(1);   // calls again at 220
        assertEquals(2, p.chat.size());
        // At z -9.5 the player is 7 blocks from the voice, within 7.5, so a smiler appears at the
        // voice's spot on the next tick.
        p.m_6034_(0.5, 1, -9.5);   // within 7.5
        w.tick(1);
        m = (Mob) tagged("qt_dir").findFirst().get();
        assertEquals(SelvoTro.SMILER.get(), m.m_6095_());
        assertEquals("(0.50, 1.00, -16.50)", m.m_20182_().toString());
        w.tick(9);
        assertNull(heard(SelvoTro.STING.get()));
        w.tick(1);
        // The sting plays 10 ticks after it appears, at the player, and raises fear to amplifier
        // 3.
        assertEquals("(0.50, 1.50, -9.50)", heard(SelvoTro.STING.get()));
        assertEquals(3, amp(SelvoTro.FEAR.get()));
        lasts(m, 6);

        // Roll 7 picks a different line, and with #noscr a mama appears instead, lasting 16 ticks
        // with no sting.
        dice.v = 7;    // mother's line, and no screams
        force(4, w -> w.score("ts", "#noscr", 1));
        assertEquals("(0.50, 2.50, -16.50)", heard(SelvoTro.MIMIC_MOM1.get()));
        p.m_6034_(0.5, 1, -9.5);
        w.tick(1);
        m = (Mob) tagged("qt_dir").findFirst().get();
        assertEquals(SelvoTro.MAMA.get(), m.m_6095_());
        lasts(m, 16);
        assertNull(heard(SelvoTro.STING.get()));

        force(4, w -> {});
        // After 521 ticks the voice has gone quiet, so walking up spawns nothing.
        w.tick(521);   // the voice fell silent: nobody there any more
        p.m_6034_(0.5, 1, -9.5);
        w.tick(1);
        assertEquals(0, tagged("qt_dir").count());
    }

    @Test
    void loginScoresLogoutClearsAndTheSweepTakesOrphans() {
        w = new TestWorld();
        // The ts_left objective exists before the player joins, so login can set the player's
        // score in it to 1.
        w.score("ts_left", "#x", 0);
        w.fill(4, 1, 6, 4, 1, 6, Blocks.GLASS);   // the watcher stays out of the gaze
        w.score("ts", "#stage", 1);
        p = w.player(0.5, 0.5, 0);
        assertEquals(1, w.score("ts_left", p.m_6302_()));
        p.f_19796_ = dice;
        // force(n) without a build keeps this world and player, so the watcher and the footprints
        // coexist.
        Mob held = force(1);
        BlockPos light = lit(held, 6);
        force(8);
        Mob orphan = w.spawn(SelvoTro.SMILER.get(), 10, 1, 10), stalker = w.spawn(SelvoTro.SMILER.get(), -10, 1, 10);
        Stream.of(orphan, stalker).forEach(e -> { e.m_21557_(true); e.m_20049_("qt_dir"); });
        stalker.m_20049_("qt_stalker");
        w.tick(200);
        assertFalse(orphan.m_6084_());
        assertTrue(stalker.m_6084_() && held.m_6084_());
        assertTrue(tagged("qt_print").count() > 0);
        // Logout takes away the held watcher, its light block and every footprint.
        w.server.logout(p);
        assertFalse(held.m_6084_());
        assertTrue(air(light));
        assertEquals(0, tagged("qt_print").count());
    }
}
