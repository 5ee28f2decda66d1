// Stand-in for Minecraft 1.20.1's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs goals by priority, a lower number taking a control flag from a running goal with a higher
 * one.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) { entries.add(new Entry(priority, goal)); }

    public void tick() {
        for (Entry e : entries) {
            if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        }
        for (Entry e : entries) {
            if (e.running || !e.goal.m_8036_()) continue;
            List<Entry> held = new ArrayList<>();
            boolean free = true;
            for (Entry o : entries) {
                if (!o.running || Collections.disjoint(o.goal.getFlags(), e.goal.getFlags())) continue;
                // Any running goal with a larger number gives way; Minecraft also asks that goal
                // isInterruptable first.
                if (o.priority <= e.priority) free = false; else held.add(o);
            }
            if (!free) continue;
            for (Entry o : held) { o.running = false; o.goal.m_8041_(); }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : entries) if (e.running) e.goal.m_8037_();
    }
}
