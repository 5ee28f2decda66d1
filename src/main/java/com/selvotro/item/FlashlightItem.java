/*
 * Implements a toggle item whose on/off state lives in the stack's tag under the "off" key, and
 * isOn is the single reader of that key. Use flips the key on the side where f_46443_ is false and
 * plays a click there. The m_36335_ call and the returned holder apply on both sides. The tooltip
 * shows the current state through isOn.
 */
package com.selvotro.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Фонарик. ПКМ — переключает свет.
 */
public class FlashlightItem extends Item {

    public FlashlightItem(Properties props) { super(props); }

    /** Сервер и клиент решают одинаково: false/нет-тэга = включён, есть "off" = выкл. */
    public static boolean isOn(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag, or without a true "off", counts as on, so a new flashlight starts
        // lit.
        return tag == null || !tag.m_128471_("off");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            CompoundTag tag = stack.m_41784_();
            // A stored true for "off" means this use turns the light on.
            boolean turningOn = tag.m_128471_("off");
            // Turning on removes the key instead of writing false, so a stack switched back on
            // reads like a fresh one.
            if (turningOn) tag.m_128473_("off"); else tag.m_128379_("off", true);
            // ts_flash is set to 1 on every use, in either direction.
            tag.m_128344_("ts_flash", (byte) 1);
            // Pitch is 1.10 when switching on and 0.85 when switching off, so the two clicks sound
            // different.
            level.m_5594_(null, player.m_20183_(), com.selvotro.SelvoTro.FLASHLIGHT_CLICK.get(),
                    SoundSource.PLAYERS, 0.8f, turningOn ? 1.10f : 0.85f);
        }
        // Runs outside the side check, with 6 for this item.
        player.m_36335_().m_41524_(this, 6);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Colour follows the same isOn test: yellow when on, dark grey when off.
        tooltip.add(Component.m_237113_(isOn(stack) ? "Включён" : "Выключен")
                .m_130940_(isOn(stack) ? ChatFormatting.YELLOW : ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("ПКМ — вкл/выкл. Заряд = зелёная цифра опыта")
                .m_130940_(ChatFormatting.GRAY));
    }
}
