// Stand-in for Blaze3D's RenderSystem: keeps the shader colour the mod sets; blend and depth do nothing here.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    private static final float[] COLOR = {1, 1, 1, 1};

    /**
     * Empty here; Blaze3D changes GL blend state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void setShaderColor(float r, float g, float b, float a) { COLOR[0] = r; COLOR[1] = g; COLOR[2] = b; COLOR[3] = a; }

    public static float[] getShaderColor() { return COLOR.clone(); }
}
