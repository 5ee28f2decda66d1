// Stand-in for Minecraft 1.20.1's Minecraft (the client).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The player, the level (the server's, in this single process), the screen, options, sounds, the
 * HUD overlays and the renderers. A client tick posts ClientTickEvent around the screen's tick; a
 * frame posts the viewport events, then draws the entities near the player, the overlays and the
 * screen.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player, level, screen, options */
    public LocalPlayer f_91074_;
    public Level f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();

    public final ForgeGui gui = new ForgeGui();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public int width = 480, height = 270;
    /** The camera of the last frame, and what it drew. */
    public double fov;
    public float yaw, pitch, roll;
    public GuiGraphics lastFrame;
    public final List<EntityRenderer.Drawn> lastMobs = new ArrayList<>();
    private final SoundManager sounds = new SoundManager();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** isPaused: a pause screen is open */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }
    /** getSoundManager */
    public SoundManager m_91106_() { return sounds; }

    /** setScreen */
    public void m_91152_(Screen screen) {
        // Null always clears the screen here, while the game opens its title screen when no level
        // is loaded.
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void renderFrame(float partial) {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partial,
                f_91074_ == null ? 0 : f_91074_.m_146908_(), f_91074_ == null ? 0 : f_91074_.getXRot(), 0);
        MinecraftForge.EVENT_BUS.post(angles);
        yaw = angles.getYaw();
        pitch = angles.getPitch();
        roll = angles.getRoll();
        ViewportEvent.ComputeFov f = new ViewportEvent.ComputeFov(partial, f_91066_.fov, true);
        MinecraftForge.EVENT_BUS.post(f);
        fov = f.getFOV();
        lastMobs.clear();
        if (f_91074_ != null) renderMobs(partial);
        lastFrame = new GuiGraphics();
        gui.render(lastFrame, partial, width, height);
        if (f_91080_ != null) {
            lastFrame.layer = "screen";
            f_91080_.m_88315_(lastFrame, 0, 0, partial);
        }
    }

    /** Draws each entity within 48 blocks of the player through its renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderMobs(float partial) {
        // Only entities within 48 blocks are drawn here; the game culls by view frustum and entity
        // render distance.
        for (Entity e : f_91073_.m_6249_(f_91074_, f_91074_.m_20191_().m_82400_(48), e -> e.m_20270_(f_91074_) <= 48)) {
            EntityRenderer r = renderers.get(e.m_6095_());
            if (r != null) lastMobs.add(r.render(e, partial));
        }
    }
}
