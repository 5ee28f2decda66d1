// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: idle here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {}
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {}

    /**
     * Never runs; Minecraft's looks at nearby entities.
     */
    @Override public boolean m_8036_() { return false; }
}
