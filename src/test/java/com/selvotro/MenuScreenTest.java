/*
 * Checks, one client tick at a time, when the menu screen opens: only while the player has the
 * menu effect and only after a start delay. After each button press it stays shut for that
 * button's cooldown, and a close that used no button also costs a cooldown. ticksUntilOpen is the
 * probe every step uses, reading f_91080_, which holds the MenuScreen once it opens.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.selvotro.client.MenuScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;

/** Job 14: the menu opens with the menu effect; its buttons send their triggers and set cooldowns. */
class MenuScreenTest {
    private final Minecraft mc = Minecraft.m_91087_();

    /** Client ticks until the menu opens (at most limit); returns how many it took. */
    private int ticksUntilOpen(int limit) {
        for (int i = 1; i <= limit; i++) {
            mc.tick();
            if (mc.f_91080_ != null) return i;
        }
        // -1 means it stayed shut for all limit ticks; opening on the first tick returns 1.
        return -1;
    }

    @Test
    void menuOpensButtonsSendTriggersAndCooldownsHoldItShut() {
        TestWorld w = new TestWorld();
        LocalPlayer p = w.player(0.5, 0.5, 0);
        MobEffectInstance menu = new MobEffectInstance(SelvoTro.MENU.get(), 100000, 0, false, false);
        p.m_7292_(menu);
        w.tick(40);
        // not before 40 ticks; meanwhile any cooldown an earlier menu left runs out
        assertEquals(-1, ticksUntilOpen(400));
        w.tick(1);
        p.removeAllEffects();
        assertEquals(-1, ticksUntilOpen(5), "not without the effect");
        p.m_7292_(menu);
        assertEquals(1, ticksUntilOpen(1));
        assertInstanceOf(MenuScreen.class, mc.f_91080_);
        mc.renderFrame(0);
        assertTrue(mc.lastFrame.draws.stream().anyMatch(d -> d.texture() != null && d.texture().m_135815_().equals("textures/gui/menu_bg.png")));

        List<String> sent = List.of("trigger ts_menu set 1", "trigger ts_menu set 2", "trigger ts_opt set 1");
        int[] cooldowns = {200, 200, 400};
        for (int b = 0; b < 3; b++) {
            mc.f_91080_.getButtons().get(b).press();
            assertEquals(sent.get(b), p.f_108617_.sent.get(b));
            assertNull(mc.f_91080_);
            // Cooldown plus one: for the first button, 200 ticks pass shut and the screen opens on
            // tick 201.
            assertEquals(cooldowns[b] + 1, ticksUntilOpen(500), "button " + b);
        }

        mc.f_91080_.m_7379_();
        assertNull(mc.f_91080_);
        // A close by m_7379_ still costs 300 shut ticks, so it opens on tick 301.
        assertEquals(301, ticksUntilOpen(500), "closed another way");

        p.removeAllEffects();
        mc.m_91152_(null);
    }
}
