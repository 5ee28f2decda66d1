// Stand-in for Minecraft 1.20.1's LightLayer: the light kind the mod reads.
package net.minecraft.world.level;

public enum LightLayer { SKY }
