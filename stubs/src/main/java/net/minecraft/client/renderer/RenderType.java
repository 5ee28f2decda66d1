// Stand-in for Minecraft 1.20.1's RenderType: how a texture is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** eyes: a glowing layer */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }
}
