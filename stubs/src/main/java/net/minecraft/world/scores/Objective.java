// Stand-in for Minecraft 1.20.1's Objective: a named objective with its criteria.
package net.minecraft.world.scores;

public record Objective(String name, String criteria) {}
