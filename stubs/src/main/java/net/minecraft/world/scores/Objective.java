// Stand-in for Minecraft 1.20.1's Objective: a named objective with its criteria.
package net.minecraft.world.scores;

public class Objective {
    private final String name, criteria;

    public Objective(String name, String criteria) { this.name = name; this.criteria = criteria; }

    public String getName() { return name; }
    public String getCriteria() { return criteria; }
}
