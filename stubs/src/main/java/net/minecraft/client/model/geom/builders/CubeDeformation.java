// Stand-in for Minecraft 1.20.1's CubeDeformation: how far a cube is grown.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {}
