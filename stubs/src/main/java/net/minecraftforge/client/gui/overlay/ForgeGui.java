// Stand-in for Forge 47's ForgeGui.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws the HUD overlays in order (the vanilla ones draw nothing here), each after a
 * RenderGuiOverlayEvent.Pre that may cancel it.
 */
public class ForgeGui {
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    /** The overlays the last frame drew. */
    public final List<ResourceLocation> drawn = new ArrayList<>();

    public ForgeGui() {
        for (String id : new String[] {"vignette", "hotbar", "player_health", "food_level", "experience_bar",
                "chat_panel", "title_text", "overlay_message", "subtitles"})
            overlays.add(new NamedGuiOverlay(new ResourceLocation(id), (gui, g, partial, w, h) -> {}));
    }

    public void render(GuiGraphics g, float partial, int width, int height) {
        drawn.clear();
        for (NamedGuiOverlay o : overlays) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(o))) continue;
            g.layer = o.id().toString();
            // No RenderGuiOverlayEvent.Post follows a drawn overlay here, unlike Forge.
            o.overlay().render(this, g, partial, width, height);
            drawn.add(o.id());
        }
    }
}
