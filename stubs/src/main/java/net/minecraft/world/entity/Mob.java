// Stand-in for Minecraft 1.20.1's Mob.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Goals registered on a server level, then each tick the target and goal selectors, navigation,
 * the custom AI step, falling and ambient sounds.
 */
public abstract class Mob extends LivingEntity {
    /** goalSelector, targetSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    /** xpReward */
    protected int f_21364_;

    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean noAi, aggressive;
    private int ambientTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** registerGoals, createNavigation, customServerAiStep */
    protected void m_8099_() {}
    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); }
    protected void m_8024_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The ambient sound plays after a fixed m_8100_ ticks. Minecraft instead lets its counter
        // pass that interval and then rolls a random chance each tick.
        if (m_6084_() && ++ambientTime >= m_8100_()) {
            ambientTime = 0;
            m_8032_();
        }
        if (noAi || m_9236_().f_46443_) return;
        f_21346_.tick();
        f_21345_.tick();
        Vec3 step = navigation.tick();
        m_8024_();
        // The fall is a fixed 0.4 a tick here; in Minecraft gravity speeds the fall up each tick.
        move(step.f_82479_, step.f_82480_ == 0 && !m_20096_() ? -0.4 : step.f_82480_, step.f_82481_);
    }

    /** getAmbientSound, getAmbientSoundInterval, playAmbientSound */
    protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }
    public void m_8032_() {
        SoundEvent s = m_7515_();
        if (s != null) m_5496_(s, m_6121_(), m_6100_());
    }

    /** Hits a target for the ATTACK_DAMAGE attribute. */
    public boolean doHurtTarget(LivingEntity t) {
        f_20911_ = true;
        return t.hurt(new DamageSource(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    /** getNavigation, getTarget, setTarget */
    public PathNavigation m_21573_() { return navigation; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }

    /** setNoAi, isNoAi, setPersistenceRequired, removeWhenFarAway */
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }
    /**
     * Empty here; Minecraft marks the mob persistent so that it does not despawn.
     */
    public void m_21530_() {}
    public boolean m_6785_(double distance) { return true; }

    /** isAggressive */
    public boolean m_5912_() { return aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
}
