/*
 * Pure functions that map time to animation curves in 0..1. Each one turns time, offset by a
 * salt-derived fraction of the period, into a phase p in [0,1) and then shapes it. Different salt
 * offsets keep the curves for one salt out of sync.
 */
package com.selvotro.client;

import net.minecraft.util.Mth;

/** Кривые анимаций 0..1 по времени, периоду и сдвигу фазы. */
public final class Anim {

    private Anim() {}

    private static float seed(int salt) {
        // Keeps the low 16 bits of the product, so dividing by 65535 yields a value from 0 to 1
        // inclusive.
        long x = (salt * 2654435761L) & 0xFFFF;
        return x / 65535f;
    }

    /** Гладкая ступень 0..1 (smoothstep). */
    private static float smooth(float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        // A smooth 0-to-1 step: t=0.5 gives 0.5, and t=0.25 gives 0.15625.
        return t * t * (3f - 2f * t);
    }

    /** Короткий импульс в начале периода. */
    public static float twitch(float time, float period, int salt) {
        float p = ((time + seed(salt) * period) % period) / period;
        float width = 0.07f;
        // A half sine over the first 7% of the period; p=0.035 gives sin(π/2)=1.
        return p < width ? Mth.m_14031_((p / width) * 3.1415927f) : 0f;
    }

    /** Быстро сворачивается, удерживается и распрямляется. */
    public static float holdCycle(float time, float period, int salt) {
        // 0 until 0.62, rises over 0.05, holds until 0.88, then falls to 0 by 0.94 and stays
        // there.
        float p = ((time + seed(salt + 23) * period) % period) / period;
        if (p < 0.62f) return 0f;
        if (p < 0.67f) return smooth((p - 0.62f) / 0.05f);
        if (p < 0.88f) return 1f;
        return 1f - smooth((p - 0.88f) / 0.06f);
    }

    /** Плавное сворачивание→удержание→разворот. */
    public static float slowCycle(float time, float period, int salt) {
        float p = ((time + seed(salt + 11) * period) % period) / period;
        if (p < 0.55f) return 0f;
        if (p < 0.70f) return smooth((p - 0.55f) / 0.15f);
        if (p < 0.85f) return 1f;
        return 1f - smooth((p - 0.85f) / 0.15f);
    }

    /** Редкий рывок в последней десятой части периода. */
    public static float spin(float time, float period, int salt) {
        float p = ((time + seed(salt + 37) * period) % period) / period;
        // Rises from 0 to 1 over the last tenth, then drops back to 0 when the period wraps.
        return p < 0.90f ? 0f : smooth((p - 0.90f) / 0.10f);
    }
}
