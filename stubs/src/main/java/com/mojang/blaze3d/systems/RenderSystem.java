// Stand-in for Blaze3D's RenderSystem: keeps the blend, depth and shader colour state the mod sets.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    private static boolean blend, depthTest = true;
    private static final float[] COLOR = {1, 1, 1, 1};

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void setShaderColor(float r, float g, float b, float a) { COLOR[0] = r; COLOR[1] = g; COLOR[2] = b; COLOR[3] = a; }

    public static boolean isBlend() { return blend; }
    public static boolean isDepthTest() { return depthTest; }
    public static float[] getShaderColor() { return COLOR.clone(); }
}
