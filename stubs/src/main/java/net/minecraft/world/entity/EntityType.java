// Stand-in for Minecraft 1.20.1's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A factory with the hitbox size, tracking range and the attributes given to it at load.
 */
public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    /**
     * With a null factory, m_20615_ on PLAYER throws NullPointerException here; Minecraft builds
     * PLAYER with a factory that makes nothing, so create gives null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6f, 1.8f, 32);
    public static final EntityType<Display> BLOCK_DISPLAY = new EntityType<>(Display::new, 0f, 0f, 10);
    static {
        PLAYER.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22265_();
    }

    private final EntityFactory<T> factory;
    private final float width, height;
    private final int trackingRange;
    private AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, float width, float height, int trackingRange) {
        this.factory = factory; this.width = width; this.height = height; this.trackingRange = trackingRange;
    }

    /** create */
    public T m_20615_(Level level) { return factory.create(this, level); }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public int clientTrackingRange() { return trackingRange; }
    public AttributeSupplier getAttributes() { return attributes; }
    public void setAttributes(AttributeSupplier attributes) { this.attributes = attributes; }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private int trackingRange = 5;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        /** sized */
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) { this.trackingRange = range; return this; }
        /** build */
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, width, height, trackingRange); }
    }
}
