/*
 * Defines a wall-climbing monster that keeps its climbing state in one synced byte and, every 20
 * server ticks, locks onto the nearest eligible player within 160 blocks. When that player is more
 * than 28 blocks away, it first tries to teleport behind them. It paths toward them after that
 * attempt, or whenever its navigation has finished while it is still more than 4 blocks off. The
 * goal set adds leap and melee attacks and idle wandering, with players as targets.
 */
package com.selvotro.entity;

import com.selvotro.SelvoTro;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Ползун: лазает по стенам, выслеживает ближайшего игрока и при большом
 * отрыве подбирается к нему сзади, нападает прыжком или вблизи.
 */
public class CrawlerEntity extends Monster {
    /**
     * Bit 0 holds the climbing state; no other bit is used here, but setClimbing leaves them
     * intact.
     */
    private static final EntityDataAccessor<Byte> FLAGS = SynchedEntityData.m_135353_(CrawlerEntity.class, EntityDataSerializers.f_135027_);

    public CrawlerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.34)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registering the default here is what lets m_6147_ and setClimbing read FLAGS later.
        this.f_19804_.m_135372_(FLAGS, (byte) 0);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // WallClimberNavigation allows paths up vertical surfaces, matching the climbing flag.
        return new WallClimberNavigation(this, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LeapAtTargetGoal(this, 0.4F));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.1, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // The false argument means targets need not be in sight, so players behind walls can be
        // chosen.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Copies f_19862_ into bit 0 on every server tick, so climbing holds exactly while
            // that flag does.
            setClimbing(this.f_19862_);
            // раз в секунду выцеливаем ближайшего игрока и догоняем
            if (this.f_19797_ % 20 == 0) hunt();
        }
    }

    private void hunt(){
        // Nothing happens while m_21525_() is true.
        if (m_21525_()) return;
        Player p = this.m_9236_().m_45930_(this, 160);
        if (p == null || p.m_7500_() || p.m_5833_()) return;
        // Reassigns only when the target changes, so an existing pursuit is not reset every
        // second.
        if (this.m_5448_() != p) this.m_6710_(p);
        double d = this.m_20270_(p);
        // далеко или навигатор встал: при большом отрыве подбрасываем за спину игрока, затем ведём к нему
        if (d > 28 || (this.m_21573_().m_26571_() && d > 4)) {
            if (d > 28) {
                Vec3 look = p.m_20154_();
                // Up to 12 tries aim 14 blocks behind the player's look direction, with up to 4
                // blocks of random spread on x and z, two blocks above the player; a player at the
                // origin looking along +z gives z near -14 and x in [-4, 4]. If every try fails,
                // the crawler stays put but still paths.
                for (int i = 0; i < 12; i++) {
                    double x = p.m_20185_() - look.f_82479_ * 14 + (f_19796_.m_188500_()-0.5)*8;
                    double z = p.m_20189_() - look.f_82481_ * 14 + (f_19796_.m_188500_()-0.5)*8;
                    if (this.m_20984_(x, p.m_20186_()+2, z, false)) break;
                }
            }
            this.m_21573_().m_5624_(p, 1.25);
        }
    }

    // ползун может ходить по стенам
    @Override
    public boolean m_6147_() {
        return (this.f_19804_.m_135370_(FLAGS) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte b = this.f_19804_.m_135370_(FLAGS);
        // -2 clears only bit 0, so the other bits keep their values.
        this.f_19804_.m_135381_(FLAGS, climbing ? (byte) (b | 1) : (byte) (b & -2));
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Step volume is 0.35, with pitch randomised between 0.8 and 1.3.
        this.m_5496_(SelvoTro.CRAWLER_STEP.get(), 0.35F, 0.8F + this.f_19796_.m_188501_() * 0.5F);
    }

    @Override
    public int m_8100_() {
        return 120;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SelvoTro.CRAWLER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SelvoTro.CRAWLER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SelvoTro.CRAWLER_DEATH.get();
    }

    @Override
    public float m_6100_() {
        // Each call gives a fresh value in [0.85, 1.15).
        return 0.85F + this.f_19796_.m_188501_() * 0.3F;
    }
}
