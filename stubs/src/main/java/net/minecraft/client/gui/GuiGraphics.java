// Stand-in for Minecraft 1.20.1's GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Records what is drawn, by whom, with the shader alpha of the moment; a blit of a texture that
 * the resources lack fails.
 */
public class GuiGraphics {
    public record Draw(String layer, String kind, ResourceLocation texture, String text, int x, int y, int w, int h, int color, float alpha) {}

    public final List<Draw> draws = new ArrayList<>();
    /** Who draws now: the HUD overlay or the screen. */
    public String layer = "";

    /** blit a region of a texture into a rectangle */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int tw, int th) {
        String path = "assets/" + tex.m_135827_() + "/" + tex.m_135815_();
        // A missing texture throws here; the game draws its missing-texture pattern instead.
        if (GuiGraphics.class.getClassLoader().getResource(path) == null) throw new IllegalStateException("Missing texture " + path);
        draws.add(new Draw(layer, "blit", tex, null, x, y, w, h, 0, RenderSystem.getShaderColor()[3]));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw(layer, "fill", null, null, x1, y1, x2 - x1, y2 - y1, color, RenderSystem.getShaderColor()[3]));
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        draws.add(new Draw(layer, "text", null, text.getString(), x, y, 0, 0, color, 1));
    }
}
