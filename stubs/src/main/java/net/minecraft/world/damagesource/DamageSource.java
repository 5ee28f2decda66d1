// Stand-in for Minecraft 1.20.1's DamageSource: where a hit came from.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    /**
     * The attacker is dropped in this stub; Minecraft's DamageSource keeps it.
     */
    public DamageSource(Entity attacker) {}
}
