package com.selvotro;

import java.util.Random;

import net.minecraft.util.RandomSource;

/** Test helper: a player's dice that always roll v (capped under the bound), 0.5, true and 0. */
final class FixedRandom extends RandomSource {
    int v;

    /**
     * The seeded base keeps any inherited method repeatable.
     */
    FixedRandom(int v) { super(new Random(0)); this.v = v; }

    /**
     * v above the bound gives bound - 1: v 99 with bound 3 gives 2.
     */
    @Override public int m_188503_(int bound) { return Math.min(v, bound - 1); }
    @Override public double m_188500_() { return 0.5; }
    @Override public float m_188501_() { return 0.5f; }
    @Override public boolean m_188499_() { return true; }
    @Override public long m_188505_() { return 0; }
}
