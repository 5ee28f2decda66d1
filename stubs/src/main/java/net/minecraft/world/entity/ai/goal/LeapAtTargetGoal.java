// Stand-in for Minecraft 1.20.1's LeapAtTargetGoal: idle here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
    public LeapAtTargetGoal(Mob mob, float yd) {}

    @Override public boolean m_8036_() { return false; }
}
