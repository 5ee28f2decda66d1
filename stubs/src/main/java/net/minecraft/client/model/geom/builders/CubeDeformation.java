// Stand-in for Minecraft 1.20.1's CubeDeformation: how far a cube is grown; not kept here.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public CubeDeformation(float grow) {}
}
