// Stand-in for Minecraft 1.20.1's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Walks straight at the mob's movement speed times the speed modifier, climbing where the mob is
 * on a climbable face and stepping up one block where its step height allows; done on arrival or
 * when stopped.
 */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity follow;
    private Vec3 goal;
    private double speed = 1;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    /** moveTo a point */
    public boolean m_26519_(double x, double y, double z, double speed) {
        goal = new Vec3(x, y, z);
        follow = null;
        this.speed = speed;
        // Always true here; Minecraft's moveTo returns false when no path can be built.
        return true;
    }

    /** moveTo an entity */
    public boolean m_5624_(Entity e, double speed) {
        follow = e;
        goal = null;
        this.speed = speed;
        return true;
    }

    /** setSpeedModifier, isDone, stop */
    public void m_26517_(double speed) { this.speed = speed; }
    public boolean m_26571_() { return follow == null && goal == null; }
    public void m_26573_() { follow = null; goal = null; }

    /** The step the mob takes this tick; zero when done. */
    public Vec3 tick() {
        if (m_26571_()) return Vec3.ZERO;
        Vec3 to = follow != null ? follow.m_20182_() : goal;
        double dx = to.f_82479_ - mob.m_20185_(), dz = to.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) {
            m_26573_();
            return Vec3.ZERO;
        }
        double step = Math.min(dist, mob.getAttributeValue(Attributes.f_22279_) * speed);
        double mx = dx / dist * step, mz = dz / dist * step, dy = 0;
        if (level.collides(mob.m_20191_().move(mx, 0, mz))) {
            if (mob.m_6147_()) dy = 0.2;
            else if (mob.maxUpStep() >= 1 && !level.collides(mob.m_20191_().move(mx, 1, mz))) dy = 1;
        }
        return new Vec3(mx, dy, mz);
    }
}
