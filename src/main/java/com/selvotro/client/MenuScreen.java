/*
 * Shows a full-screen menu with three buttons, each sending a trigger command through the local
 * player's connection and then closing the screen. Rendering draws a cover-scaled background,
 * fades it in from black over the first 30 ticks counted by age, adds a hint line, and then lets
 * the superclass draw the buttons. The buttons set the static cooldown to 200 or 400, and closing
 * by any other path raises it to 300 when it is below 200.
 */
package com.selvotro.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MenuScreen extends Screen {
    private static final ResourceLocation BG =
            new ResourceLocation("selvotro", "textures/gui/menu_bg.png");
    /**
     * Static, so one value is shared by every instance of this screen instead of starting fresh
     * with each opening.
     */
    static int cooldown; // клиентский кулдаун между открытиями
    private int age;

    public MenuScreen(){ super(Component.m_237113_("Тихий городок")); }

    /**
     * Does nothing when there is no local player, so a click then only closes the screen.
     */
    private void send(String cmd){
        Minecraft mc = Minecraft.m_91087_();
        if(mc.f_91074_ != null) mc.f_91074_.f_108617_.m_246623_(cmd);
    }

    @Override protected void m_7856_(){
        // Buttons are 220 wide and centred; on a 400-wide screen bx is 200 - 110 = 90. They sit at
        // y, y + 30 and y + 54, below the vertical middle of the screen.
        int bw = 220, bx = f_96543_/2 - bw/2, y = f_96544_/2 + 14;
        m_142416_(Button.m_253074_(
                Component.m_237113_("▶  НАЧАТЬ ИГРУ").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                b -> { send("trigger ts_menu set 1"); cooldown = 200; m_7379_(); })
                .m_252987_(bx, y, bw, 24).m_253136_());
        m_142416_(Button.m_253074_(
                Component.m_237113_("Просто гулять по городу"),
                b -> { send("trigger ts_menu set 2"); cooldown = 200; m_7379_(); })
                .m_252987_(bx, y + 30, bw, 20).m_253136_());
        m_142416_(Button.m_253074_(
                Component.m_237113_("⚙ Настройки"),
                b -> { send("trigger ts_opt set 1"); cooldown = 400; m_7379_(); })
                .m_252987_(bx, y + 54, bw, 20).m_253136_());
    }

    /**
     * age only grows, so the fade in m_88315_ plays once per screen instance.
     */
    @Override public void m_86600_(){ age++; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt){
        // задник с сохранением пропорций (cover), центрируем
        float ir = 16f/9f, sr = (float) f_96543_/f_96544_;
        int w, h;
        // Example: a 1280x600 screen has ratio 2.13, above 16:9, so w = 1280, h = 720 and y = -60,
        // cropping 60 pixels at the top and bottom.
        if (sr > ir) { w = f_96543_; h = (int)(f_96543_ / ir); }
        else         { h = f_96544_; w = (int)(f_96544_ * ir); }
        int x = (f_96543_ - w)/2, y = (f_96544_ - h)/2;
        RenderSystem.enableBlend();
        g.m_280411_(BG, x, y, w, h, 0, 0, 1920, 1080, 1920, 1080);
        // плавное появление из черноты
        int alpha = (int)(255 * (1f - Math.min(1f, (age + pt)/30f)));
        if (alpha > 0) g.m_280509_(0, 0, f_96543_, f_96544_, alpha << 24);
        // надпись-подсказка
        g.m_280653_(f_96547_, Component.m_237113_("Играй в наушниках и в темноте")
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
                f_96543_/2, f_96544_/2 + 136 > f_96544_-14 ? f_96544_-14 : f_96544_/2 + 136, 0xFFFFFF);
        // The hint sits at height/2 + 136 but never lower than height - 14 (226 on a 240-high
        // screen); calling the superclass last keeps the buttons above the fade overlay.
        super.m_88315_(g, mx, my, pt);
    }

    @Override public boolean m_7043_(){ return false; }

    @Override public void m_7379_(){
        // Buttons set cooldown before calling this, so their 200 or 400 survives; only a value
        // below 200 is replaced.
        if (cooldown < 200) cooldown = 300; // закрытие любым путём тоже выставляет кулдаун
        super.m_7379_();
    }
}
