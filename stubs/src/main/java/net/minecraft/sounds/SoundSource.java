// Stand-in for Minecraft 1.20.1's SoundSource: the sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, NEUTRAL, PLAYERS }
