// Stand-in for Minecraft 1.20.1's block display: an entity that only shows a block.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Concrete here, unlike Minecraft's abstract Display.
 */
public class Display extends Entity {
    public Display(EntityType<?> type, Level level) { super(type, level); }
}
