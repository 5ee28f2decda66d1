// Stand-in for Minecraft 1.20.1's LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Health and damage with hurt and death sounds, effects that run out, attributes from the type,
 * hands, a swing that lasts 6 ticks, the walk animation, line of sight and random teleport.
 */
public abstract class LivingEntity extends Entity {
    /** yBodyRot */
    public float f_20883_;
    /** swinging */
    public boolean f_20911_;
    /** hurtTime */
    public int f_20916_;
    /** The walk animation: how far the limbs have swung, and how fast they swing now. */
    public float walkPosition, walkSpeed;

    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health;
    private int swingTime;
    private Vec3 lastPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = type.getAttributes();
        // No attribute entry for the type: spawning it fails, as in the game.
        if (attributes == null) throw new IllegalStateException("No attributes registered for " + type);
        health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute a) { return attributes.getValue(a); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (f_20911_ && ++swingTime >= 6) {
            f_20911_ = false;
            swingTime = 0;
        }
        Vec3 pos = m_20182_();
        double moved = lastPos == null ? 0 : Math.hypot(pos.f_82479_ - lastPos.f_82479_, pos.f_82481_ - lastPos.f_82481_);
        lastPos = pos;
        walkSpeed += (Math.min((float) moved * 4, 1) - walkSpeed) * 0.4f;
        walkPosition += walkSpeed;
        for (MobEffectInstance e : new ArrayList<>(effects.values())) if (!e.tick()) effects.remove(e.getEffect());
    }

    /** getHealth */
    public float m_21223_() { return health; }
    public void setHealth(float health) { this.health = health; }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Takes damage: the hurt sound, and at no health the death sound and removal. */
    public boolean hurt(DamageSource source, float amount) {
        // No hurt cooldown here, so every hit lands in full; Minecraft ignores or reduces hits for
        // a while after one lands.
        if (isInvulnerable() || !m_6084_()) return false;
        health -= amount;
        f_20916_ = 10;
        if (health > 0) {
            SoundEvent s = m_7975_(source);
            if (s != null) m_5496_(s, m_6121_(), m_6100_());
        } else {
            SoundEvent s = m_5592_();
            if (s != null) m_5496_(s, m_6121_(), m_6100_());
            // Removed at once here; Minecraft keeps the body for a short death animation first.
            m_146870_();
        }
        return true;
    }

    /** getHurtSound, getDeathSound, getSoundVolume, getVoicePitch */
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1.0f; }
    public float m_6100_() { return 1.0f; }

    /** addEffect: a new instance replaces the one running */
    public boolean m_7292_(MobEffectInstance e) { effects.put(e.getEffect(), e); return true; }
    /** hasEffect, getEffect */
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public void removeEffect(MobEffect e) { effects.remove(e); }
    public void removeAllEffects() { effects.clear(); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /** getItemInHand, getMainHandItem, getOffhandItem */
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /** onClimbable */
    public boolean m_6147_() { return false; }

    /** hasLineOfSight: no block between the two pairs of eyes */
    public boolean m_142582_(Entity other) {
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** randomTeleport: down the column to the first floor, if the body fits there */
    public boolean m_20984_(double x, double y, double z, boolean effects) {
        // effects is ignored here; Minecraft uses it to show teleport particles.
        for (int by = Mth.m_14107_(y); by > Level.MIN_Y; by--) {
            BlockPos below = BlockPos.m_274561_(x, by - 1, z);
            if (!m_9236_().m_8055_(below).m_60734_().hasCollision()) continue;
            double oldX = m_20185_(), oldY = m_20186_(), oldZ = m_20189_();
            m_6034_(x, by, z);
            if (!m_9236_().collides(m_20191_())) return true;
            m_6034_(oldX, oldY, oldZ);
            return false;
        }
        return false;
    }
}
