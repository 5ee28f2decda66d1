// Stand-in for Minecraft 1.20.1's MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Walk to the target and hit it within reach, once a second; without followingTargetEvenIfNotSeen
 * the chase ends when sight is lost.
 */
public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final boolean follow;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.follow = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override public boolean m_8045_() { return m_8036_() && (follow || mob.m_142582_(mob.m_5448_())); }

    /**
     * Unlike Minecraft, start leaves the attack cooldown as it was, so it carries over from the
     * last chase.
     */
    @Override public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speed);
        mob.setAggressive(true);
    }

    @Override public void m_8041_() {
        mob.setAggressive(false);
        mob.m_21573_().m_26573_();
    }

    @Override public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        if (mob.m_21573_().m_26571_()) mob.m_21573_().m_5624_(t, speed);   // a speed modifier set meanwhile holds
        if (cooldown > 0) cooldown--;
        double reach = mob.m_6095_().getWidth() * 2.0;
        if (cooldown <= 0 && mob.m_20280_(t) <= reach * reach + t.m_6095_().getWidth()) {
            cooldown = 20;
            mob.doHurtTarget(t);
        }
    }
}
