// Stand-in for Minecraft 1.20.1's ClampedItemPropertyFunction: an item model property's value.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface ClampedItemPropertyFunction {
    /**
     * Not clamped here; the game clamps to 0 to 1.
     */
    float call(ItemStack stack, Level level, LivingEntity entity, int seed);
}
