// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * The nearest living one of the class within follow range, seen when mustSee asks for it.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> type;
    private final boolean mustSee;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this.mob = mob;
        this.type = type;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private boolean fits(LivingEntity e) {
        return e.m_6084_() && mob.m_20270_(e) <= mob.getAttributeValue(Attributes.f_22277_) && (!mustSee || mob.m_142582_(e));
    }

    @Override public boolean m_8036_() {
        // Searches on every call; Minecraft's first has to pass a random one-in-ten roll.
        found = null;
        double range = mob.getAttributeValue(Attributes.f_22277_);
        // The box grows by range on every axis; Minecraft's grows only 4 blocks vertically.
        for (Entity e : mob.m_9236_().m_6249_(mob, mob.m_20191_().m_82400_(range), type::isInstance)) {
            if (fits((LivingEntity) e) && (found == null || mob.m_20280_(e) < mob.m_20280_(found))) found = (LivingEntity) e;
        }
        return found != null;
    }

    @Override public boolean m_8045_() { return mob.m_5448_() != null && fits(mob.m_5448_()); }

    @Override public void m_8056_() { mob.m_6710_(found); }

    @Override public void m_8041_() { mob.m_6710_(null); }
}
