/*
 * Turns the world around the local player into horror feedback: static, a red vignette, a
 * heartbeat, breathing, a flashlight spot, a hiding view, cinema bars, FOV pulsing and camera
 * shake. The tick handlers write shared static fields, and the overlay and camera handlers read
 * them each frame. Each eased value keeps a previous copy so that render code can blend the two
 * with the partial tick. Sounds are paced by countdown fields that drop once per end-phase tick. A
 * second tick handler tracks a sprint amount for the FOV and bob, and opens the menu screen.
 */
package com.selvotro.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.selvotro.QtConfig;
import com.selvotro.SelvoTro;
import com.selvotro.entity.CrawlerEntity;
import com.selvotro.entity.LongOneEntity;
import com.selvotro.entity.MamaEntity;
import com.selvotro.entity.SmilerEntity;
import com.selvotro.item.FlashlightItem;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Only the annotated handlers are picked up from this bus; the three render methods reach the HUD
 * through ClientSetup's overlay registration.
 */
@Mod.EventBusSubscriber(modid = "selvotro", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEffects {

    /**
     * Four frames that renderOverlay cycles, changing frame every two ticks.
     */
    private static final ResourceLocation[] STATIC = {
            new ResourceLocation("selvotro", "textures/misc/static_0.png"),
            new ResourceLocation("selvotro", "textures/misc/static_1.png"),
            new ResourceLocation("selvotro", "textures/misc/static_2.png"),
            new ResourceLocation("selvotro", "textures/misc/static_3.png")
    };
    private static final ResourceLocation RED = new ResourceLocation("selvotro", "textures/misc/red_vignette.png");
    private static final ResourceLocation SPOT = new ResourceLocation("selvotro", "textures/misc/flashlight_spot.png");
    private static final ResourceLocation CLOSET = new ResourceLocation("selvotro", "textures/misc/hide_closet.png");
    private static final ResourceLocation BED = new ResourceLocation("selvotro", "textures/misc/hide_bed.png");

    /**
     * Matched against an overlay id's path, so any namespace with these paths stays visible while
     * the cinema bars hide the HUD.
     */
    private static final Set<String> KEEP = Set.of("title_text", "overlay_message", "subtitles", "chat_panel");

    /**
     * intensity eases toward target, a 0..1 closeness of the nearest monster; the prev copies let
     * render code blend between ticks.
     */
    private static float intensity, prevIntensity, target;
    /**
     * frame advances only on ticks that have a player, level and no pause, so static frames and
     * shake phase freeze otherwise.
     */
    private static int frame, soundCd;
    private static int heartCd, breathCd;
    private static float exhaustion;
    private static float cinema, prevCinema;
    private static boolean flashOn;
    /**
     * -1 means not hiding; otherwise it holds the hiding effect's amplifier, where 0 draws the
     * closet image and anything else the bed.
     */
    private static int hideType = -1;
    /**
     * Ticks left on a flashlight flicker; while positive the spot is opaque and the screen is
     * darkened.
     */
    private static int flicker;

    private static boolean isMonster(Entity e) {
        return e instanceof SmilerEntity || e instanceof LongOneEntity
                || e instanceof CrawlerEntity || e instanceof MamaEntity;
    }

    /** Проигрывает звук интерфейса, без привязки к месту; громкость ограничена 0..1. */
    private static void ui(SoundEvent sound, float pitch, float volume) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                sound, pitch, Mth.m_14036_(volume, 0.0f, 1.0f)));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Forge posts this event at both phases; acting on END alone keeps every countdown to one
        // step per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // The previous values are saved before the early return, so blending still works while
        // intensity decays.
        prevIntensity = intensity;
        prevCinema = cinema;

        if (player == null || mc.f_91073_ == null || mc.m_91104_()) {
            target = 0.0f;
            // With nothing to track, intensity loses a fifth per tick (0.5 becomes 0.4), while
            // cinema, the countdowns and frame stay put.
            intensity *= 0.8f;
            return;
        }

        // 99 is far beyond the 18-block range, so with no monster found the value at the next step
        // ends up 0.
        double nearest = 99.0;
        AABB box = player.m_20191_().m_82400_(18.0);
        for (Entity m : mc.f_91073_.m_6249_(player, box, ClientEffects::isMonster)) {
            if (m.m_20145_()) {
                continue;
            }
            double dist = m.m_20270_(player);
            if (!player.m_142582_(m)) {
                // A monster that fails m_142582_ counts as 6 blocks further away, so one at 10
                // blocks weighs like one at 16.
                dist += 6.0;
            }
            nearest = Math.min(nearest, dist);
        }

        // Squaring keeps the effect faint until a monster is close: at 9 blocks v is 0.5 and
        // target only 0.25.
        float v = (float) Mth.m_14008_(1.0 - nearest / 18.0, 0.0, 1.0);
        target = v * v;
        // Each tick closes 15% of the gap, so the value reaches about 80% of a new target in 10
        // ticks.
        intensity += (target - intensity) * 0.15f;
        frame++;

        // Static plays every 38 ticks above 0.12, pitched from 0.8 to 1.2 and at 1.2 times
        // intensity in volume, capped at 1.
        if (QtConfig.STATIC_SOUND.get() && intensity > 0.12f) {
            if (--soundCd <= 0) {
                soundCd = 38;
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SelvoTro.STATIC.get(),
                        0.8f + intensity * 0.4f, Math.min(1.0f, intensity * 1.2f)));
            }
        } else {
            // Zeroing means the first crackle plays as soon as intensity rises again.
            soundCd = 0;
        }

        MobEffectInstance fear = player.m_21124_(SelvoTro.FEAR.get());
        MobEffectInstance hide = player.m_21124_(SelvoTro.HIDING.get());
        boolean cinemaFx = player.m_21023_(SelvoTro.CINEMA.get());
        hideType = hide == null ? -1 : hide.m_19564_();

        cinema = Mth.m_14036_(cinema + (cinemaFx ? 0.08f : -0.08f), 0.0f, 1.0f);

        // Amplifier 0 gives 0.25 and amplifier 3 gives 1.0; scaled by 0.85, fear alone never
        // pushes level past 0.85.
        float dread = fear == null ? 0.0f : (fear.m_19564_() + 1) / 4.0f;
        float level = Math.max(intensity, dread * 0.85f);
        if (hideType >= 0) {
            // Hiding keeps level at 0.4 or more, rising with intensity to 1.0.
            level = Math.max(level, 0.4f + intensity * 0.6f);
        }
        // When m_21223_ falls below 7, level is kept at 0.55 or more.
        if (player.m_21223_() < 7.0f) {
            level = Math.max(level, 0.55f);
        }

        if (QtConfig.HEARTBEAT.get() && level > 0.14f && !player.m_5833_()) {
            if (--heartCd <= 0) {
                // The interval runs from 22 ticks at level 0 to 7 at level 1; at level 0.5 it is
                // 14.5, which rounds to 15.
                heartCd = Math.round(Mth.m_14179_(Mth.m_14036_(level, 0.0f, 1.0f), 22.0f, 7.0f));
                ui(SelvoTro.HEARTBEAT.get(),
                        0.92f + level * 0.18f, 0.22f + level * 0.78f);
            }
        } else {
            // Capping instead of resetting lets the next beat start within 6 ticks, without a
            // burst.
            heartCd = Math.min(heartCd, 6);
        }

        if (player.m_20142_()) {
            // Gains 1 per tick while m_20142_ holds, to a cap of 320; otherwise it drains 1.2 or
            // 0.7 per tick depending on m_6047_, so a full meter takes about 267 or 457 ticks to
            // empty.
            exhaustion = Math.min(320.0f, exhaustion + 1.0f);
        } else {
            exhaustion = Math.max(0.0f, exhaustion - (player.m_6047_() ? 1.2f : 0.7f));
        }

        // Hiding holds the breath; otherwise the hero pants once exhaustion passes 80, about four
        // seconds of sprinting.
        if (QtConfig.BREATHING.get() && !player.m_5833_() && (hideType >= 0 || exhaustion > 80.0f)) {
            if (--breathCd <= 0) {
                if (hideType >= 0) {
                    // A held breath repeats every 70 ticks whatever the exhaustion.
                    breathCd = 70;
                    ui(SelvoTro.BREATH_HOLD.get(), 1.0f, 0.45f);
                } else {
                    // Breath interval runs from 34 ticks at the threshold down to 14 at the 320
                    // cap, and the breath grows louder with it.
                    float tired = exhaustion / 320.0f;
                    breathCd = Math.round(Mth.m_14179_(tired, 40.0f, 14.0f));
                    ui(SelvoTro.BREATH_HEAVY.get(), 0.95f + tired * 0.1f, 0.25f + tired * 0.6f);
                }
            }
        } else {
            // Capped like the heartbeat, so breathing resumes within 6 ticks.
            breathCd = Math.min(breathCd, 6);
        }

        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        // Either hand can hold a switched-on flashlight.
        boolean held = (main.m_41720_() instanceof FlashlightItem && FlashlightItem.isOn(main))
                || (off.m_41720_() instanceof FlashlightItem && FlashlightItem.isOn(off));
        BlockPos eyes = BlockPos.m_274446_(player.m_146892_());
        // Фонарь рисуется только там, где небесного света мало
        int sky = mc.f_91073_.m_45517_(LightLayer.SKY, eyes)
                - mc.f_91073_.m_7445_();
        // The sky reading minus m_7445_, floored at 0, must be under 9; a sky value of 15 minus 11
        // gives 4, so the spot shows.
        flashOn = held && Math.max(sky, 0) < 9;
        if (flicker > 0) {
            flicker--;
        }
        // The chance per tick is intensity times 0.12, 6% at 0.5; each flicker lasts 2 ticks plus
        // a random addend.
        if (flashOn && intensity > 0.3f && player.m_217043_().m_188501_() < intensity * 0.12f) {
            flicker = 2 + player.m_217043_().m_188503_(4);
        }
    }

    @SubscribeEvent
    public static void hideHud(RenderGuiOverlayEvent.Pre event) {
        // Above 0.5 means the bars are more than halfway down, about 7 ticks after the cinema
        // effect starts.
        if (cinema <= 0.5f || !QtConfig.CINEMA_HIDE_HUD.get()) {
            return;
        }
        ResourceLocation id = event.getOverlay().id();
        // Свои слои и слои из KEEP не скрываем
        if ("selvotro".equals(id.m_135827_()) || KEEP.contains(id.m_135815_())) {
            return;
        }
        event.setCanceled(true);
    }

    /**
     * The hiding image takes precedence; the flashlight spot is drawn only when the player is not
     * hiding.
     */
    public static void renderWorldOverlay(ForgeGui gui, GuiGraphics g, float partial, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        if (hideType >= 0) {
            float t = frame + partial;
            // The image is 16 px larger than the screen and offset by -8 plus a small swing, so
            // the sway does not bare its edges.
            int sx = (int) (Mth.m_14031_(t * 0.050f) * 4.0f) - 8;
            int sy = (int) (Mth.m_14031_(t * 0.083f) * 3.0f) - 8;
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            g.m_280411_(hideType == 0 ? CLOSET : BED, sx, sy, w + 16, h + 16,
                    0, 0, 256, 256, 256, 256);
        } else if (flashOn && QtConfig.FLASHLIGHT_VIGNETTE.get()) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, flicker > 0 ? 1.0f : 0.82f);
            // A square spot sized to the longer side and centred; an 854x480 screen gives d 854,
            // drawn from y -187.
            int d = Math.max(w, h);
            g.m_280411_(SPOT, (w - d) / 2, (h - d) / 2, d, d, 0, 0, 256, 256, 256, 256);
            if (flicker > 0) {
                // 0xC0 alpha blacks out about three quarters of the view.
                g.m_280509_(0, 0, w, h, 0xC0000000); // моргнул - на миг ослеп
            }
        }

        // Resets the colour and GL state so later HUD layers are not tinted or left blending.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    public static void renderCinema(ForgeGui gui, GuiGraphics g, float partial, int w, int h) {
        float raw = Mth.m_14179_(partial, prevCinema, cinema);
        if (raw <= 0.001f) {
            return;
        }
        // Шторки опускаются без рывков: smoothstep по скалярной величине.
        float eased = raw * raw * (3.0f - 2.0f * raw);
        // Each bar covers up to 12% of the height, 57 px on a 480 px screen.
        int bar = (int) (h * 0.12f * eased);
        g.m_280509_(0, 0, w, bar, 0xFF000000);
        g.m_280509_(0, h - bar, w, h, 0xFF000000);
    }

    public static void renderOverlay(ForgeGui gui, GuiGraphics g, float partial, int w, int h) {
        if (!QtConfig.STATIC_OVERLAY.get()) {
            return;
        }
        float amt = Mth.m_14179_(partial, prevIntensity, intensity);
        if (amt < 0.02f) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f,
                Mth.m_14036_(amt * 0.55f * (0.75f + 0.25f * (float) Math.random()), 0.0f, 0.6f));
        int idx = (frame / 2) % STATIC.length;
        int ox = (int) (Math.random() * 64);
        int oy = (int) (Math.random() * 64);
        // A 192x192 patch from a random origin in a 256 texture is stretched to the screen, so the
        // grain jumps every frame.
        g.m_280411_(STATIC[idx], 0, 0, w, h, ox, oy, 192, 192, 256, 256);

        // Red starts above 0.45: at amt 1, (1 - 0.45) times 1.6 gives 0.88, scaled by the pulse
        // factor from 0.6 to 1 and capped at 0.85.
        if (amt > 0.45f) {
            float time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() + partial : 0.0f;
            float pulse = 0.5f + 0.5f * Mth.m_14031_(time * 0.5f);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f,
                    Mth.m_14036_((amt - 0.45f) * 1.6f * (0.6f + 0.4f * pulse), 0.0f, 0.85f));
            g.m_280411_(RED, 0, 0, w, h, 0, 0, 256, 256, 256, 256);
        }
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * A separate eased pair for sprinting, read by the FOV and camera handlers.
     */
    private static float runAmt, prevRunAmt;

    private static void tickRun(LocalPlayer player) {
        prevRunAmt = runAmt;
        boolean on = player.m_20142_() && player.m_20096_() && !player.m_20159_()
                && !player.m_150110_().f_35935_
                && player.m_20184_().m_165925_() > 0.01;
        // Разгон за ~12 тиков, спад чуть быстрее
        runAmt = Mth.m_14036_(runAmt + (on ? 0.08f : -0.1f), 0.0f, 1.0f);
    }

    @SubscribeEvent
    public static void runTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Skips paused ticks so runAmt and the menu cooldown freeze with the game.
        if (mc.f_91074_ == null || mc.m_91104_()) {
            return;
        }
        tickRun(mc.f_91074_);

        // Пока идёт откат, меню не открывается снова
        if (MenuScreen.cooldown > 0) {
            MenuScreen.cooldown--;
        } else if (mc.f_91080_ == null && mc.f_91074_.m_21023_(SelvoTro.MENU.get())
                && mc.f_91074_.f_19797_ > 40) {
            mc.m_91152_(new MenuScreen());
        }
    }

    @SubscribeEvent
    public static void runFov(ViewportEvent.ComputeFov event) {
        // Only adjusts the configured FOV, so FOV values set by other code are left unchanged.
        if (!QtConfig.CAMERA_SHAKE.get() || !event.usedConfiguredFov()) {
            return;
        }
        float run = Mth.m_14179_((float) event.getPartialTick(), prevRunAmt, runAmt);
        if (run <= 0.001f) {
            return;
        }
        // Поле зрения слегка пульсирует в такт шагам
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        float walked = mc.f_91074_.f_19787_;
        // At full run this adds 3 to 4.5 degrees, pulsing with the sine of the walked distance.
        event.setFOV(event.getFOV() + run * (3.0 + Math.abs(Math.sin(walked * 2.6)) * 1.5));
    }

    /**
     * Not subscribed itself; it runs only through camera, which has already checked CAMERA_SHAKE.
     */
    private static void runCamera(ViewportEvent.ComputeCameraAngles event) {
        float run = Mth.m_14179_((float) event.getPartialTick(), prevRunAmt, runAmt);
        if (run <= 0.001f) {
            return;
        }
        // Покачивание только от первого лица
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91066_.m_92176_().m_90612_()) {
            return;
        }
        LocalPlayer p = mc.f_91074_;
        double stride = Mth.m_14179_((float) event.getPartialTick(), p.f_19867_, p.f_19787_);
        double rhythm = stride * Math.PI * 1.3;

        // Крен и рысканье идут по синусу шага, тангаж - по модулю косинуса.
        event.setRoll(event.getRoll() + (float) (Math.sin(rhythm) * 2.4 * run));
        // The pitch offset swings from -0.6 to 1.2 degrees times run, dipping and rising twice per
        // sine cycle.
        event.setPitch(event.getPitch() + (float) ((Math.abs(Math.cos(rhythm)) * 1.8 - 0.6) * run));
        event.setYaw(event.getYaw() + (float) (Math.sin(rhythm) * 0.9 * run));
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        if (!QtConfig.CAMERA_SHAKE.get()) {
            return;
        }
        // The run bob goes in first; the fear shake below adds to the same angles.
        runCamera(event);

        float amt = Mth.m_14179_((float) event.getPartialTick(), prevIntensity, intensity);
        if (amt < 0.35f) {
            return;
        }
        // f grows from 0 at 0.35 to 1.43 at full intensity, giving a roll of up to about 2.3
        // degrees.
        float f = (amt - 0.35f) * 2.2f;
        double t = frame + event.getPartialTick();
        // Разные частоты по осям, чтобы тряска не выглядела размеренной
        event.setRoll(event.getRoll() + (float) (Math.sin(t * 1.9) * 1.6 * f));
        event.setPitch(event.getPitch() + (float) (Math.sin(t * 2.7 + 1.0) * 0.6 * f));
        event.setYaw(event.getYaw() + (float) (Math.cos(t * 2.3) * 0.6 * f));
    }
}
