// Stand-in for Minecraft 1.20.1's Attributes: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    /** max health */
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20);
    /** follow range */
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32);
    /** knockback resistance */
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0);
    /** movement speed, in blocks a tick here */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.1);
    /** attack damage */
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2);
}
