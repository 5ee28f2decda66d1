/*
 * Checks that using the flashlight turns it off and on: two flags in its tag, a click sound whose
 * pitch tells the direction, its tooltip and its "on" item property all follow the switch. A
 * six-tick cooldown blocks a second use, and on a client level the use only starts the cooldown,
 * with no sound and no change to the tag.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

class FlashlightTest {
    @Test
    void useTogglesItWithAClickAndACooldown() {
        TestWorld w = new TestWorld();
        var p = w.player(0.5, 0.5, 0);
        var item = SelvoTro.FLASHLIGHT.get();
        ItemStack stack = new ItemStack(item);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The "on" item property reads 1 while lit and 0 while off, matching the first tooltip
        // line.
        var on = ItemProperties.getProperty(item, new ResourceLocation("selvotro", "on"));
        assertEquals("Включён", stack.tooltip(w.level, TooltipFlag.NORMAL).get(0).getString());
        assertEquals(1f, on.call(stack, w.level, p, 0));

        p.useItem(InteractionHand.MAIN_HAND);
        // Switching off sets both off and ts_flash in the stack's tag.
        assertTrue(stack.m_41783_().m_128471_("off"));
        assertTrue(stack.m_41783_().m_128471_("ts_flash"));
        // Switching off clicks at pitch 0.85; switching back on adds 1.10.
        assertEquals(List.of(0.85f), clicks(w.level));
        assertEquals("Выключен", stack.tooltip(w.level, TooltipFlag.NORMAL).get(0).getString());
        assertEquals(0f, on.call(stack, w.level, p, 0));

        w.tick(5);
        // Five ticks after the use the cooldown still holds and useItem returns null; one more
        // tick frees it.
        assertNull(p.useItem(InteractionHand.MAIN_HAND));   // still cooling down
        w.tick(1);
        p.useItem(InteractionHand.MAIN_HAND);
        assertFalse(stack.m_41783_().contains("off"));
        assertEquals(List.of(0.85f, 1.10f), clicks(w.level));
        assertEquals(1f, on.call(stack, w.level, p, 0));

        // on a client: the cooldown only, no click and no change
        w.tick(6);
        // A Level built with true stands for the client side in this test; it has logged no
        // sounds, so clicks on it starts empty.
        Level client = new Level(true);
        // Calls the item's m_7203_ directly on the client level rather than through useItem.
        item.m_7203_(client, p, InteractionHand.MAIN_HAND);
        assertTrue(p.m_36335_().isOnCooldown(item));
        assertEquals(List.of(), clicks(client));
        assertFalse(stack.m_41783_().contains("off"));
    }

    private static List<Float> clicks(Level level) {
        return level.sounds.stream().filter(s -> s.sound() == SelvoTro.FLASHLIGHT_CLICK.get()).map(Level.Sound::pitch).toList();
    }
}
