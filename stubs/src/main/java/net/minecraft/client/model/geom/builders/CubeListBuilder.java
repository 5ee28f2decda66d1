// Stand-in for Minecraft 1.20.1's CubeListBuilder: the cubes are not kept here.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    /** create */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }
    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) { return this; }
    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { return this; }
    /** addBox */
    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation grow) { return this; }
}
