/*
 * Checks the client-side effects by running client ticks and then one rendered frame, and reading
 * what that frame drew, which sounds played, the camera angles and the field of view. Each test
 * gets a fresh world with the player near the origin; the scenes are monsters at set distances,
 * sprinting, the flashlight, hiding and cinema effects, and each config toggle turned off in turn.
 * reset runs after every test and undoes the toggles, camera type, effects, sprinting and nearby
 * entities, then ticks 40 times so the eased state is back at rest for the next test.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;

/** Jobs 11, 13 and 16: the client overlays, sounds and camera, and the config toggles that stop them. */
class ClientEffectsTest {
    private final TestWorld w = new TestWorld();
    private final LocalPlayer p = w.player(0.5, 0.5, 0);
    private final Minecraft mc = Minecraft.m_91087_();

    /** Client ticks, then one frame; the eased client state settles within 40 ticks. */
    private void run(int ticks) {
        for (int i = 0; i < ticks; i++) mc.tick();
        // Exactly one frame is rendered after the ticks, so lastFrame reflects the settled state;
        // run(0) renders without ticking.
        mc.renderFrame(0);
    }

    private boolean drew(String texture) {
        // Matches any texture whose path contains the fragment, so "static_" finds every texture
        // with that in its path.
        return mc.lastFrame.draws.stream().anyMatch(d -> d.texture() != null && d.texture().m_135815_().contains(texture));
    }

    private long played(String sound) {
        // Counts over the whole played list, which grows across runs; tests clear it first when
        // only new sounds should count.
        return mc.m_91106_().played.stream().filter(s -> s.sound().getLocation().m_135815_().equals(sound)).count();
    }

    /**
     * Compared with exact zero, so the camera must ease all the way back to rest for this to read
     * false.
     */
    private boolean cameraMoved() { return mc.yaw != 0 || mc.pitch != 0 || mc.roll != 0; }

    /**
     * Each effect lasts 1000 ticks, longer than any test here runs it.
     */
    private void give(MobEffect effect, int amplifier) { p.m_7292_(new MobEffectInstance(effect, 1000, amplifier, false, false)); }

    @AfterEach
    void reset() {
        QtConfig.SPEC.getValues().forEach(v -> v.set(true));
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;
        p.removeAllEffects();
        p.setSprinting(false);
        // Clears every entity found within 40 blocks of the player's box, so a monster from one
        // test is not near in the next.
        w.level.m_6249_(p, p.m_20191_().m_82400_(40), e -> true).forEach(Entity::m_146870_);
        // The 40 ticks and frame here let fades and shakes ease out before the next test.
        run(40);
    }

    @Test
    void monstersNearRaiseStaticHissVignetteAndShake() {
        run(40);
        assertTrue(mc.lastFrame.draws.isEmpty(), "nothing near, nothing drawn");
        // Clearing here makes the static count below come only from the monster spawned next.
        mc.m_91106_().played.clear();

        // About 6 blocks ahead the test expects intensity 0.44: above the 0.35 shake threshold,
        // below the 0.45 vignette threshold.
        Entity m = w.spawn(SelvoTro.SMILER.get(), 0.5, 1, 6.5);
        run(40);
        assertTrue(drew("static_"));
        assertTrue(played("static") > 0);
        assertFalse(drew("red_vignette"), "0.44 stays under 0.45");
        assertTrue(cameraMoved(), "shake past 0.35");

        m.m_6034_(0.5, 1, 3.5);
        // At 3.5 the monster is about 3 blocks off, enough to pass 0.45 and draw the red vignette.
        run(40);
        assertTrue(drew("red_vignette"));

        // behind a wall it counts 6 blocks farther: 9 blocks, 0.25, static without vignette or shake
        w.fill(-2, 1, 2, 2, 3, 2, Blocks.STONE);
        // The wall at z = 2 sits between player and monster, so 3 blocks count as 9 and intensity
        // drops to 0.25: still above zero for static, under both thresholds.
        run(40);
        assertTrue(drew("static_"));
        assertFalse(drew("red_vignette"));
        assertFalse(cameraMoved());

        m.m_146870_();
        run(40);
        assertFalse(drew("static_"));
    }

    @Test
    void sprintingOnTheGroundSwaysTheCameraAndWidensTheView() {
        p.setSprinting(true);
        p.m_20334_(0.3, 0, 0);
        run(15);
        // The base fov is 70, as the flying and riding checks below show; above 72 means sprinting
        // widened it.
        assertTrue(mc.fov > 72, "fov " + mc.fov);
        assertTrue(cameraMoved());

        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        // Rendering without a tick shows the camera type change at once: the sway is gone but the
        // wider fov stays.
        run(0);
        assertTrue(mc.fov > 72);
        assertFalse(cameraMoved(), "sway only in first person");
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;

        p.m_150110_().f_35935_ = true;
        run(15);
        // Exact equality means the widening has fully eased off within these 15 ticks.
        assertEquals(70, mc.fov);
        assertFalse(cameraMoved(), "not while flying");
        p.m_150110_().f_35935_ = false;

        p.setPassenger(true);
        run(15);
        assertEquals(70, mc.fov);
        assertFalse(cameraMoved(), "not while riding");
        p.setPassenger(false);
    }

    @Test
    void flashlightHidingAndCinemaOverlays() {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SelvoTro.FLASHLIGHT.get()));
        run(1);
        // The flashlight is on in the main hand, yet by day under open sky no spot is drawn.
        assertFalse(drew("flashlight_spot"), "open sky by day");
        w.level.night = true;
        run(1);
        assertTrue(drew("flashlight_spot"));
        // Using the item switches it off, as FlashlightTest checks in detail.
        p.useItem(InteractionHand.MAIN_HAND);
        run(1);
        assertFalse(drew("flashlight_spot"), "switched off");

        give(SelvoTro.HIDING.get(), 0);
        run(1);
        assertTrue(drew("hide_closet"));
        // Amplifier 1 picks the bed overlay in place of the closet overlay of amplifier 0.
        give(SelvoTro.HIDING.get(), 1);
        run(1);
        assertTrue(drew("hide_bed"));
        assertFalse(drew("hide_closet"));
        p.removeAllEffects();

        give(SelvoTro.CINEMA.get(), 0);
        run(3);
        // Only the cinema bars are drawn as fills here, one at the top edge and one reaching the
        // bottom edge.
        List<Draw> bars = mc.lastFrame.draws.stream().filter(d -> d.kind().equals("fill")).toList();
        assertEquals(2, bars.size());
        assertTrue(bars.get(0).y() == 0 && bars.get(0).h() > 0 && bars.get(1).y() + bars.get(1).h() == mc.height);
        // Three ticks in, the bars are still short of half their height, so the hotbar is still
        // drawn.
        assertTrue(mc.gui.drawn.contains(new ResourceLocation("hotbar")), "HUD stays until half-way");
        run(10);
        // After 13 ticks the top bar is at full height: 12% of 270 is 32.4, stored as 32.
        assertEquals(32, mc.lastFrame.draws.get(0).h(), "12% of 270");
        // Once the bars are full the HUD is hidden: the drawn layers are this exact list in this
        // order, without the hotbar.
        assertEquals(List.of("selvotro:qt_world", "minecraft:chat_panel", "minecraft:title_text", "minecraft:overlay_message", "minecraft:subtitles",
                "selvotro:qt_static", "selvotro:qt_cinema"), mc.gui.drawn.stream().map(Object::toString).toList());
    }

    @Test
    void eachConfigToggleStopsItsEffect() {
        // Every effect is set up at once: a smiler 6 blocks off for static, hiss, shake and
        // heartbeat, a flashlight at night, and cinema.
        w.spawn(SelvoTro.SMILER.get(), 0.5, 1, 6.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SelvoTro.FLASHLIGHT.get()));
        w.level.night = true;
        give(SelvoTro.CINEMA.get(), 0);
        // A LinkedHashMap so the toggles are switched off in a fixed order.
        Map<BooleanValue, String> toggles = new LinkedHashMap<>();
        toggles.put(QtConfig.STATIC_OVERLAY, "static");
        toggles.put(QtConfig.STATIC_SOUND, "hiss");
        toggles.put(QtConfig.CAMERA_SHAKE, "shake");
        toggles.put(QtConfig.HEARTBEAT, "heartbeat");
        toggles.put(QtConfig.FLASHLIGHT_VIGNETTE, "flashlight");
        toggles.put(QtConfig.CINEMA_HIDE_HUD, "hud");
        run(40);
        // For each toggle, only that toggle is off; it is set back to true before the next round,
        // so each round expects exactly one effect missing.
        for (var t : toggles.entrySet()) {
            t.getKey().set(false);
            // Cleared each round so the sound checks cover only this round's 40 ticks.
            mc.m_91106_().played.clear();
            run(40);
            Set<String> seen = new HashSet<>();
            if (drew("static_")) seen.add("static");
            if (played("static") > 0) seen.add("hiss");
            if (cameraMoved()) seen.add("shake");
            if (played("heartbeat") > 0) seen.add("heartbeat");
            if (drew("flashlight_spot")) seen.add("flashlight");
            // "hud" counts as seen when the hotbar is missing, because the effect this toggle
            // controls is the hiding of the HUD.
            if (!mc.gui.drawn.contains(new ResourceLocation("hotbar"))) seen.add("hud");
            Set<String> expected = new HashSet<>(toggles.values());
            expected.remove(t.getValue());
            assertEquals(expected, seen, t.getValue() + " off");
            t.getKey().set(true);
        }
    }
}
