/*
 * Runs a per-player chase from player tick events. When the #stalk score is 1 and either #stage is
 * 5 or #stalktest is 1, a mob is spawned behind the player. It slides toward the player only while
 * they stand still, and it moves faster the longer they wait. CHASES holds each player's state,
 * and clear() removes both the mob and the light block placed above it. Logout, deactivation and a
 * catch within 1.9 blocks all clear the chase; a catch also runs a datapack function and starts a
 * cooldown.
 */
package com.selvotro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Позднее преследование: "долгий" появляется позади игрока, подсвечен невидимым светом
 *  и подбирается к нему, пока игрок стоит на месте. */
public final class Stalker {
    private Stalker() {}

    /**
     * still counts stationary ticks and drops by 4 on each moving tick. cd is the post-catch
     * cooldown, and t counts ticks that get past the effect checks; it paces relighting and fear
     * pulses. lvl records which level holds the light block.
     */
    static final class Chase {
        Mob mob;
        BlockPos light;
        ServerLevel lvl;
        int still, cd, t;
    }

    /**
     * Keyed by player UUID; an entry is created on the first active tick and removed on logout or
     * deactivation.
     */
    private static final Map<UUID, Chase> CHASES = new HashMap<>();
    /**
     * Set after the first caught exception, so only that one is logged and later ones are
     * swallowed.
     */
    private static boolean warned;

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        Chase s = CHASES.remove(e.getEntity().m_20148_());
        if (s != null) clear(s);
    }

    private static void clear(Chase s) {
        if (s.mob != null) s.mob.m_146870_();
        s.mob = null;
        unlight(s);
    }

    /** Убирает световой блок, который поставил преследователь. */
    private static void unlight(Chase s) {
        // Removes the block only if the position still holds the light block, so a block placed
        // there since is left alone; the reference is dropped either way.
        if (s.light != null && s.lvl != null && s.lvl.m_8055_(s.light).m_60713_(Blocks.f_152480_))
            s.lvl.m_7731_(s.light, Blocks.f_50016_.m_49966_(), 3);
        s.light = null;
    }

    private static boolean empty(ServerLevel l, BlockPos p) {
        // Empty means no collision shape and no fluid.
        return l.m_8055_(p).m_60812_(l, p).m_83281_() && l.m_6425_(p).m_76178_();
    }

    private static boolean solid(ServerLevel l, BlockPos p) {
        var st = l.m_8055_(p);
        return !st.m_60812_(l, p).m_83281_() && !st.m_204336_(BlockTags.f_13035_);
    }

    /**
     * Scans from 3 above to 6 below the start height, top first, for feet, head and one more cell
     * that are all empty over a solid block. It returns the feet Y or null; for y=64.7 it checks
     * 67 down to 58.
     */
    private static Integer ground(ServerLevel l, double x, double y, double z) {
        int bx = Mth.m_14107_(x), bz = Mth.m_14107_(z), by = Mth.m_14107_(y);
        for (int dy = 3; dy >= -6; dy--) {
            BlockPos f = new BlockPos(bx, by + dy, bz);
            if (empty(l, f) && empty(l, f.m_7494_()) && empty(l, f.m_6630_(2)) && solid(l, f.m_7495_()))
                return f.m_123342_();
        }
        return null;
    }

    private static Mob spawnBehind(ServerLevel l, ServerPlayer p, double dist) {
        var look = p.m_20252_(1f);
        Vec3 b = new Vec3(-look.f_82479_, 0, -look.f_82481_);
        // When the look vector is nearly vertical, its flattened reverse is near zero, so straight
        // -Z is used instead.
        if (b.m_82556_() < 1e-4) b = new Vec3(0, 0, -1);
        Vec3 back = b.m_82541_();

        // Tries straight behind first, then widening angles on alternating sides. For each angle
        // it steps the distance down by 4 to at least 10; dist 26 tries 26, 22, 18, 14, 10. The
        // first spot with ground wins.
        for (int ang : new int[] {0, 25, -25, 50, -50, 80, -80}) {
            for (double d = dist; d >= 10; d -= 4) {
                double a = Math.toRadians(ang);
                double cx = back.f_82479_, cz = back.f_82481_;
                // Rotates the back vector by the angle in the XZ plane.
                double dx = cx * Math.cos(a) - cz * Math.sin(a), dz = cx * Math.sin(a) + cz * Math.cos(a);
                double tx = p.m_20185_() + dx * d, tz = p.m_20189_() + dz * d;
                Integer gy = ground(l, tx, p.m_20186_(), tz);
                if (gy == null) continue;
                Mob m = SelvoTro.LONG_ONE.get().m_20615_(l);
                if (m == null) return null;
                m.m_7678_(Mth.m_14107_(tx) + 0.5, gy, Mth.m_14107_(tz) + 0.5, 0, 0);
                m.m_21557_(true); m.m_20225_(true); m.m_20331_(true);
                // The qt_stalker tag is what the kill command in the tick handler targets.
                m.m_20049_("qt_dir"); m.m_20049_("ts_scare"); m.m_20049_("qt_stalker");
                face(m, p);
                l.m_7967_(m);
                return m;
            }
        }
        return null;
    }

    private static void face(Mob m, ServerPlayer p) {
        // atan2 of dz and dx gives the angle in radians; it is converted to degrees and shifted by
        // -90 to match Minecraft yaw, where 0 faces +Z.
        float yaw = (float) (Mth.m_14136_(p.m_20189_() - m.m_20189_(), p.m_20185_() - m.m_20185_()) * (180 / Math.PI)) - 90f;
        m.m_146922_(yaw); m.m_5616_(yaw); m.f_20883_ = yaw;
    }

    /** Ставит невидимый световой блок над головой преследователя. */
    private static void relight(Chase s, ServerLevel l) {
        // Aims 2.2 above the mob's feet; if that cell already holds the light, nothing is moved.
        BlockPos want = BlockPos.m_274561_(s.mob.m_20185_(), s.mob.m_20186_() + 2.2, s.mob.m_20189_());
        if (want.equals(s.light)) return;
        unlight(s);
        // Tries the target, then one cell below, then one above; if none passes, s.light stays
        // null and no light exists until a later call.
        for (BlockPos c : new BlockPos[] { want, want.m_7495_(), want.m_7494_() }) {
            if (l.m_8055_(c).m_60795_()) {
                // световой блок уровня 6 в первой свободной клетке
                l.m_7731_(c, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 6), 3);
                s.light = c;
                s.lvl = l;
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // тик не должен ронять всю игру из-за ошибки в логике преследования
        try { tickSafe(e); } catch (RuntimeException ex) {
            if (!warned) { warned = true; SelvoTro.LOGGER.error("[SelvoTro] ошибка в тике (игра продолжается)", ex); }
        }
    }

    private static void tickSafe(TickEvent.PlayerTickEvent e) {
        // Handles only the END phase, and only on the server.
        if (e.phase != TickEvent.Phase.END || e.player.m_9236_().f_46443_) return;
        if (!(e.player instanceof ServerPlayer p)) return;
        MinecraftServer srv = p.m_20194_();
        if (srv == null) return;
        // Missing scores default to 0, which leaves the chase inactive.
        boolean active = HorrorDirector.score(srv, "#stalk", 0) == 1
                && (HorrorDirector.score(srv, "#stage", 0) == 5
                 || HorrorDirector.score(srv, "#stalktest", 0) == 1);
        Chase s = CHASES.get(p.m_20148_());
        if (!active || p.m_5833_() || !p.m_6084_()) {
            if (s != null) { clear(s); CHASES.remove(p.m_20148_()); }
            return;
        }
        if (s == null) { s = new Chase(); CHASES.put(p.m_20148_(), s);
            // A new chase first kills every entity tagged qt_stalker, so no stray pursuer lingers.
            HorrorDirector.runCmd(srv, "kill @e[tag=qt_stalker]"); }
        s.t++;
        ServerLevel l = p.m_284548_();

        // While either effect is present, the chase freezes: no cooldown countdown, movement or
        // catch.
        if (p.m_21023_(SelvoTro.CINEMA.get()) || p.m_21023_(SelvoTro.HIDING.get())) return;
        // The cooldown drops by one per tick; after a catch it is 120.
        if (s.cd > 0) { s.cd--; return; }

        // Respawns when the mob is missing, fails the alive check or sits in another level, and
        // resets the stillness count.
        if (s.mob == null || !s.mob.m_6084_() || s.mob.m_9236_() != l) {
            clear(s);
            s.mob = spawnBehind(l, p, 26);
            s.still = 0;
            if (s.mob == null) return;
        }
        Mob m = s.mob;

        double dx = p.m_20185_() - m.m_20185_(), dz = p.m_20189_() - m.m_20189_();
        double gap = Math.sqrt(dx * dx + dz * dz);
        // Beyond 50 blocks horizontally or 12 vertically, the mob is replaced 30 blocks behind the
        // player.
        if (gap > 50 || Math.abs(p.m_20186_() - m.m_20186_()) > 12) {
            clear(s);
            s.mob = spawnBehind(l, p, 30);
            return;
        }

        // двигается, только пока игрок стоит на месте; чем дольше стоит — тем быстрее
        double v = HorrorDirector.moveSpeed(p);
        // The 0.17 threshold applies only when the first player check holds; otherwise speed must
        // exceed 0.25.
        boolean moving = (p.m_20142_() && v > 0.17) || v > 0.25;
        if (moving) {
            s.still = Math.max(0, s.still - 4);
        } else {
            s.still++;
            // For example, still=50 gives 0.05+0.14=0.19, and the speed reaches the cap near
            // still=104.
            double sp = Math.min(0.05 + s.still * 0.0028, 0.34);   // потихоньку быстрее, но не больше 0.34

            Vec3 d = new Vec3(dx / gap, 0, dz / gap);
            double tx = m.m_20185_() + d.f_82479_ * sp, tz = m.m_20189_() + d.f_82481_ * sp;
            Integer gy = ground(l, tx, m.m_20186_(), tz);
            // With no ground found, the mob keeps its current Y.
            if (gy == null) gy = Mth.m_14107_(m.m_20186_());
            m.m_6034_(tx, gy, tz);

            if (s.still % 12 == 0) {
                // Volume is 1.4-gap/30 clamped to 0.3..1.2; a gap of 15 gives 0.9.
                float stepVol = (float) Mth.m_14008_(1.4 - gap / 30.0, 0.3, 1.2);
                l.m_5594_(null, m.m_20183_(), SelvoTro.MAMA_STEP.get(), SoundSource.HOSTILE, stepVol, 0.55f);
            }
            // From 20 still ticks on, a message is shown every 20 ticks, in dark red and more
            // urgent below a gap of 12.
            if (s.still % 20 == 0 && s.still >= 20)
                p.m_5661_(Component.m_237113_(gap < 12 ? "НЕ ОСТАНАВЛИВАЙСЯ! ОНО РЯДОМ!" : "Не останавливайся... оно идёт за тобой.")
                        .m_130944_(gap < 12 ? ChatFormatting.DARK_RED : ChatFormatting.RED, ChatFormatting.BOLD), true);
            if (s.still == 30 || s.still % 90 == 0)
                l.m_5594_(null, m.m_20183_(), SelvoTro.LONG_AMBIENT.get(), SoundSource.HOSTILE, 1f, 0.6f);
        }

        face(m, p);

        // Moves the light every 5 ticks so it follows the mob.
        if (s.t % 5 == 0) relight(s, l);

        // чем ближе — тем страшнее
        if (gap < 20 && s.t % 20 == 0) {
            // A gap of 10 gives level 2. The effect lasts 40 ticks and is renewed every 20, so it
            // does not lapse while the player stays within 20.
            int lvl = gap < 8 ? 3 : gap < 14 ? 2 : 1;
            p.m_7292_(new MobEffectInstance(SelvoTro.FEAR.get(), 40, lvl, false, false, false));
            if (gap < 12)
                l.m_5594_(null, p.m_20183_(), SelvoTro.STATIC.get(), SoundSource.HOSTILE, (float) (0.8 - gap / 20.0), 0.5f);
        }

        if (gap < 1.9) {
            clear(s);
            // s.mob is now null, so once the cooldown ends the next tick spawns a fresh pursuer.
            s.cd = 120;
            s.still = 0;
            // сцена поимки из датапака
            HorrorDirector.runFn(srv, "town:v17/stalk_caught");
        }
    }
}
