// Stand-in for Minecraft 1.20.1's Entity.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, rotation and view, motion with block collision, tags, synced data, sounds, tick count
 * and walked distance.
 */
public abstract class Entity {
    private static int nextId;

    /** random */
    public RandomSource f_19796_ = RandomSource.create();
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    /** horizontalCollision */
    public boolean f_19862_;
    /** walkDist, walkDistO */
    public float f_19787_, f_19867_;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private float yRot, xRot, yHeadRot, maxUpStep = 0.6f, nextStep = 1;
    private Vec3 motion = Vec3.ZERO;
    private boolean removed, silent, invulnerable, onGround, sprinting, crouching, passenger;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    /** defineSynchedData */
    protected void m_8097_() {}

    /** tick */
    public void m_8119_() {
        f_19867_ = f_19787_;
        f_19797_++;
    }

    /**
     * Moves by a step, up or down first (a fall that a block stops lands on its top), then
     * sideways; blocks stop it. Sideways movement that a block stops sets horizontalCollision;
     * walking on the ground adds to walkDist and plays a step sound every block.
     */
    public void move(double dx, double dy, double dz) {
        motion = new Vec3(dx, dy, dz);
        if (dy != 0 && !level.collides(m_20191_().move(0, dy, 0))) y += dy;
        else if (dy < 0) y = Math.floor(y + dy) + 1;   // lands on the block below
        boolean sideways = dx != 0 || dz != 0;
        // Minecraft's move climbs ledges up to maxUpStep and slides along whichever axis is still
        // free. Here maxUpStep is never read, so any block in the sideways box stops both x and z
        // for that step and sets horizontalCollision.
        f_19862_ = sideways && level.collides(m_20191_().move(dx, 0, dz));
        if (sideways && !f_19862_) {
            x += dx;
            z += dz;
            if (onGround) {
                f_19787_ += (float) Math.sqrt(dx * dx + dz * dz) * 0.6f;
                if (f_19787_ > nextStep) {
                    nextStep = f_19787_ + 1;
                    BlockPos below = m_20183_().m_7495_();
                    m_7355_(below, level.m_8055_(below));
                }
            }
        }
        onGround = level.collides(m_20191_().move(0, -0.01, 0));
    }

    /** playStepSound */
    protected void m_7355_(BlockPos pos, BlockState state) {}

    /** playSound, unless silent */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    /** getSoundSource */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** sendSystemMessage */
    public void m_213846_(Component message) {}

    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** getId */
    public int m_19879_() { return id; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** level */
    public Level m_9236_() { return level; }
    /** getServer */
    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.getServer() : null; }
    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }
    /** getScoreboardName */
    public String m_6302_() { return uuid.toString(); }

    /** getX, getY, getZ */
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    /** getEyeY */
    public double m_20188_() { return y + getEyeHeight(); }
    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    protected float getEyeHeight() { return type.getHeight() * 0.85f; }
    /** getBoundingBox */
    public AABB m_20191_() {
        double w = type.getWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** setPos */
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    /** moveTo with rotation */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
    }

    /** getYRot, setYRot, setXRot */
    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float getXRot() { return xRot; }
    public void m_146926_(float pitch) { xRot = pitch; }
    /** setYHeadRot */
    public void m_5616_(float yaw) { yHeadRot = yaw; }
    public float getYHeadRot() { return yHeadRot; }

    /** getViewVector: from pitch and yaw, +Z at yaw 0 */
    public Vec3 m_20252_(float partial) {
        // partial is ignored and the current xRot and yRot are used; Minecraft's getViewVector
        // blends from the previous tick's rotation by partial.
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    /** getLookAngle */
    public Vec3 m_20154_() { return m_20252_(1f); }

    /** getDeltaMovement, setDeltaMovement */
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    /** distanceTo, distanceToSqr */
    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20280_(o)); }
    public double m_20280_(Entity o) { return m_20182_().m_82557_(o.m_20182_()); }

    /** addTag, getTags */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public Set<String> m_19880_() { return tags; }

    /** setSilent, setInvulnerable */
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    /** setMaxUpStep */
    public void m_274367_(float step) { maxUpStep = step; }
    public float maxUpStep() { return maxUpStep; }

    /** onGround, isSprinting, isCrouching, isInvisible, isPassenger */
    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6047_() { return crouching; }
    public void setCrouching(boolean crouching) { this.crouching = crouching; }
    /**
     * Always false here; Minecraft reads invisibility from the synced shared flags.
     */
    public boolean m_20145_() { return false; }
    public boolean m_20159_() { return passenger; }
    public void setPassenger(boolean passenger) { this.passenger = passenger; }
    /** isSpectator */
    public boolean m_5833_() { return false; }

    /** isAlive, discard */
    public boolean m_6084_() { return !removed; }
    /**
     * Only sets the flag; Minecraft's discard goes through remove, which also tells the level the
     * entity is gone.
     */
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public void unsetRemoved() { removed = false; }

    @Override public String toString() { return type + " " + m_20182_(); }
}
