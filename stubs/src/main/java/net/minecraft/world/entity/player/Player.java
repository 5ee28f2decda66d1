// Stand-in for Minecraft 1.20.1's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A name, abilities and item cooldowns; its tick (movement included) posts Forge's PlayerTickEvent
 * before and after.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        aiStep();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Moves the player by the keys held; nothing here. */
    protected void aiStep() {}

    /**
     * Fixed here; Minecraft lowers it when crouching or swimming.
     */
    @Override protected float getEyeHeight() { return 1.62f; }

    /** Uses the item in a hand, unless it cools down. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41720_() == null || cooldowns.isOnCooldown(stack.m_41720_())) return null;
        return stack.m_41720_().m_7203_(m_9236_(), this, hand);
    }

    /** getScoreboardName */
    @Override public String m_6302_() { return name; }
    /** getAbilities, getCooldowns */
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** isCreative */
    public abstract boolean m_7500_();
    /** displayClientMessage: to the action bar or the chat */
    public void m_5661_(Component message, boolean actionBar) {}
}
