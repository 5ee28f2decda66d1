// Stand-in for Minecraft 1.20.1's Scoreboard: objectives, and scores per holder.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();

    /** getObjective */
    public Objective m_83477_(String name) { return objectives.get(name); }

    /**
     * Takes only a name, unlike Minecraft, which also takes criteria, display name and render
     * type.
     */
    public Objective addObjective(String name) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective already exists by the name '" + name + "'");
        Objective o = new Objective(name);
        objectives.put(name, o);
        return o;
    }

    /** hasPlayerScore */
    public boolean m_83461_(String holder, Objective o) { return scores.getOrDefault(holder, Map.of()).containsKey(o); }

    /** getOrCreatePlayerScore */
    public Score m_83471_(String holder, Objective o) { return scores.computeIfAbsent(holder, h -> new HashMap<>()).computeIfAbsent(o, k -> new Score()); }
}
