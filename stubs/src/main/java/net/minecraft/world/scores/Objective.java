// Stand-in for Minecraft 1.20.1's Objective: a named objective.
package net.minecraft.world.scores;

public record Objective(String name) {}
