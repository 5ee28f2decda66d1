/*
 * Runs per-player scare events on the server. Each player tick updates a smoothed movement speed
 * and advances that player's active events, and every tenth tick may schedule a new one.
 * Scheduling reads control values from the "ts" scoreboard and picks an event kind by weighted
 * roll. It then calls a placement routine that probes nearby blocks, spawns a frozen mob or
 * records footprint points, and appends an Act to the player's PState. updateActs drives each Act
 * through a waiting phase and a reaction phase based on gaze and distance, then removes its mob
 * and light block. All state sits in static maps keyed by player UUID and is dropped on logout.
 */
package com.selvotro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Режиссёр событий: пугает тем, что игрок увидит или услышит сам.
 *
 * 1) ОКНО — фигура за стеклом дома.
 * 2) УЛИЦА — силуэт вдали по курсу взгляда.
 * 3) КРЫША — ползун на крыше; засмотрелся или подошёл — уходит.
 * 4) ГОЛОС — знакомый голос зовёт из-за спины; дошёл — там кто-то есть.
 * 5) ЗА СПИНОЙ — смайлер за спиной; обернулся — крик.
 * 6) ДЕРЕВЬЯ — фигура за стволом; засмотрелся — уходит за ствол.
 * 7) ШАГИ — цепочка следов подходит со спины.
 */
public final class HorrorDirector {

    /** Типы событий. */
    static final int WINDOW = 1, STREET = 2, ROOF = 3, MIMIC = 4, BEHIND = 5,
                     TREE = 6, STEPS = 7;

    /**
     * Holds only static members and event handlers, so it is never instantiated.
     */
    private HorrorDirector() {}

    /** Одно активное событие у игрока. */
    static final class Act {
        /**
         * One of the event constants above; updateActs switches on it, and any other value makes
         * the act be removed on its next tick.
         */
        int type;
        /**
         * Stays null for STEPS, and for MIMIC until the player reaches the voice, so updateActs
         * tests for null before its liveness and dimension checks.
         */
        Mob mob;
        /**
         * For mob events this is the spawn point, and distance to the player is measured from it
         * every tick even after the mob has moved (the TREE retreat moves the mob).
         */
        Vec3 pos;            // позиция события
        BlockPos glass;      // стекло окна
        Vec3 hide;           // куда фигура уходит за ствол
        List<Vec3> pts;      // точки следов
        /**
         * Kept together with lvl so remove can clear the light block even if the player has since
         * changed worlds.
         */
        BlockPos light;      // блок света у моба
        ServerLevel lvl;     // в каком мире стоит блок света
        /**
         * Set only by steps, in radians, and read by placePrint to rotate each footprint.
         */
        float yaw;
        /**
         * Incremented first thing in each update, so the first update after creation sees 1.
         */
        int age;
        /**
         * Only ever increases and is never reset, so separate glances add up over the act's life.
         */
        int look;            // сколько тиков на него смотрят
        int react = -1;      // -1 = ожидание; иначе тики фазы реакции
        /**
         * Index into LINES and lineSound; mimic sets it once and never changes it.
         */
        int line;            // индекс реплики (MIMIC)
        boolean revealed;    // голос: игрок дошёл, моб показался
    }

    /** Состояние одного игрока. */
    static final class PState {
        /**
         * Compared with this player's own tick counter, not world time, so a fresh state waits 600
         * of its ticks before its first event.
         */
        int next = 600;      // тик, раньше которого новое событие не ставится
        /**
         * Counts END-phase ticks since this PState was created; both scheduling and the
         * every-tenth-tick check use it.
         */
        int tick;
        /**
         * Null until the first tick, so no speed is computed on that tick.
         */
        Vec3 last;
        double speed;        // сглаженная горизонтальная скорость
        /**
         * tickSafe refuses new events while this holds two or more; updateActs removes finished
         * entries after each pass.
         */
        final List<Act> acts = new ArrayList<>();
    }

    /** Сглаженная горизонтальная скорость игрока (0, если ещё не считалась). */
    public static double moveSpeed(Player p) {
        // Reads the value that tickSafe mirrors into SPEED, so a player with no recorded speed,
        // including one who has logged out, gets 0.
        Double s = SPEED.get(p.m_20148_());
        return s == null ? 0.0 : s;
    }
    /**
     * Filled lazily by tickSafe and cleared in onLogout; updateActs also reads every entry to find
     * which tagged mobs are still in use.
     */
    private static final Map<UUID, PState> STATES = new HashMap<>();
    /**
     * Copy of each PState.speed, so moveSpeed can be answered without exposing PState.
     */
    private static final Map<UUID, Double> SPEED = new HashMap<>();
    /**
     * Shared by all players and advanced once per player tick, so with two players online the
     * orphan sweep runs every 100 server ticks.
     */
    private static int cleanTimer = 0;

    /** Реплики голоса: {кто, что}. */
    static final String[][] LINES = {
        {"\u041b\u0337\u0438\u0337\u043b\u0337\u0438", "Помогите! Пожалуйста, кто-нибудь!"},
        {"\u041b\u0337\u0438\u0337\u043b\u0337\u0438", "Иди сюда... я тут, за домом."},
        {"\u0414\u0337\u044f\u0337\u0434\u0337\u044f\u0337 \u0337\u0422\u0337\u043e\u0337\u043c", "Эй! Сюда! Я тут, в темноте."},
        {"\u0414\u0337\u044f\u0337\u0434\u0337\u044f\u0337 \u0337\u0422\u0337\u043e\u0337\u043c", "Почему ты не идёшь ко мне?"},
        {"\u0425\u0337\u0435\u0337\u043b\u0337\u0435\u0337\u043d", "Деточка... помоги старушке."},
        {"\u0428\u0337\u0435\u0337\u0440\u0337\u0438\u0337\u0444\u0337\u0444", "Стой. Не двигайся. Это шериф."},
        {"\u0422\u0337\u044b", "Это я. Это же я."},
        {"\u041c\u0337\u0430\u0337\u043c\u0337\u0430", "Солнышко, где ты? Мама приехала."},
    };

    /**
     * Set after the first logged tick error, so later errors are swallowed silently.
     */
    private static boolean warned;

    /** Звук, которым звучит реплика. */
    private static SoundEvent lineSound(int line) {
        // Indices 0 to 6 map to fixed sounds; 7 and any other value fall to the default, which
        // matches LINES having eight entries.
        return switch (line) {
            case 0 -> SelvoTro.MIMIC_LILY1.get();
            case 1 -> SelvoTro.MIMIC_LILY2.get();
            case 2 -> SelvoTro.MIMIC_TOM1.get();
            case 3 -> SelvoTro.MIMIC_TOM2.get();
            case 4 -> SelvoTro.MIMIC_HELEN1.get();
            case 5 -> SelvoTro.MIMIC_SHERIFF1.get();
            case 6 -> SelvoTro.MIMIC_YOU.get();
            default -> SelvoTro.MIMIC_MOM1.get();
        };
    }

    /** Прочитать значение табло ts (def, если его нет). */
    static int score(MinecraftServer server, String holder, int def) {
        // Returns def both when the "ts" objective is missing and when the holder has no score in
        // it, so absent keys behave as 0 in every caller here.
        var sb = server.m_129896_();
        var o = sb.m_83477_("ts");
        if (o == null || !sb.m_83461_(holder, o)) return def;
        return sb.m_83471_(holder, o).m_83400_();
    }

    /** Запустить mcfunction с правами уровня 4. */
    static void runFn(MinecraftServer server, String fn) {
        // Runs with permission level 4 so restricted commands inside the function work; any
        // exception is swallowed, so a missing function has no effect on the tick.
        try {
            server.m_129892_().m_230957_(
                    server.m_129893_().m_81324_().m_81325_(4),
                    "function " + fn);
        } catch (Exception ignored) { }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // Marks the joining player by name with ts_left 1 on the scoreboard.
        var srv = e.getEntity().m_20194_();
        if (srv == null) return;
        runCmd(srv, "scoreboard players set " + e.getEntity().m_6302_() + " ts_left 1");
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Removing the state first means no later tick can update these acts; each act's mob and
        // light block are then cleared by remove.
        var st = STATES.remove(e.getEntity().m_20148_());
        SPEED.remove(e.getEntity().m_20148_());
        if (st != null) for (Act a : st.acts) remove(a);
        // убираем оставшиеся следы
        var srv = e.getEntity().m_20194_();
        // The kill selector matches every footprint display with this tag, so footprints shown to
        // other players are cleared too.
        if (srv != null) runCmd(srv, "kill @e[type=block_display,tag=qt_print]");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Any runtime failure in one tick is caught here so the event bus keeps running; only the
        // first one is logged.
        try { tickSafe(e); }
        catch (RuntimeException ex) {
            if (!warned) { warned = true; SelvoTro.LOGGER.error("[SelvoTro] ошибка в тике (игра продолжается)", ex); }
        }
    }

    private static void tickSafe(TickEvent.PlayerTickEvent e) {
        // Both START and END phases fire; handling END only keeps the work to once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player.m_9236_().f_46443_) return;
        // Later calls need ServerPlayer-only members, so any other Player stops here.
        if (!(e.player instanceof ServerPlayer player)) return;

        PState st = STATES.computeIfAbsent(player.m_20148_(), k -> new PState());
        // скорость считается каждый тик — её читают другие системы
        {
            Vec3 pos = player.m_20182_();
            if (st.last != null) {
                // Horizontal distance only, so falling or jumping adds nothing; for example a move
                // of 0.3 in X and 0.4 in Z gives 0.5.
                double h = Math.sqrt((pos.f_82479_ - st.last.f_82479_) * (pos.f_82479_ - st.last.f_82479_)
                        + (pos.f_82481_ - st.last.f_82481_) * (pos.f_82481_ - st.last.f_82481_));
                // A jump of more than three blocks in one tick is treated as no movement, so a
                // teleport does not spike the average.
                if (h > 3.0) h = 0;          // телепорт — не скорость
                // Exponential smoothing: starting at 0 with steady steps of 0.2 gives 0.06, then
                // 0.102, then 0.131, approaching 0.2.
                st.speed = st.speed * 0.7 + h * 0.3;
                SPEED.put(player.m_20148_(), st.speed);
            }
            st.last = pos;
        }
        // Counted before the server check, so the ten-tick schedule stays aligned even on ticks
        // that return early.
        st.tick++;

        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        // Active events are advanced every tick, before the ten-tick gate below, so reactions stay
        // smooth.
        ServerLevel lvl = player.m_284548_();

        // ── ведём активные события (каждый тик) ──
        updateActs(server, lvl, player, st);

        // ── планируем новые раз в 10 тиков ──
        if (st.tick % 10 != 0) return;
        // These scoreboard holders act as switches: missing values read as 0, which means stage 0,
        // day, no debug, no forced event and director on.
        int stage = score(server, "#stage", 0);
        int night = score(server, "#night", 0);
        boolean dtest = score(server, "#dirtest", 0) == 1; // отладка включена
        int dforce = score(server, "#dirforce", 0);        // форс-событие (1..8)
        boolean dirOn = score(server, "#nodir", 0) != 1;
        // сам по себе режиссёр работает на стадиях 1..20 ночью или на стадии 9
        boolean allowed = dtest || dforce > 0
                || (dirOn && stage >= 1 && stage <= 20 && (night == 1 || stage == 9));
        // For example stage 5 with night 0 is refused, stage 9 runs at any time, and stage 21 runs
        // only through the debug or force switches.
        if (!allowed) {
            // отодвигаем next, чтобы после включения событие не случилось сразу
            st.next = Math.max(st.next, st.tick + 300);
            return;
        }
        // не в наблюдателе, не в креативе (кроме отладки), не в укрытии и не в кат-сцене
        if (player.m_5833_() || (player.m_7500_() && !dtest && dforce <= 0)
                || player.m_21023_(SelvoTro.HIDING.get())
                || player.m_21023_(SelvoTro.CINEMA.get())) return;

        // Placement routines draw from this same player random source, so the roll and the spot
        // picks come from one sequence.
        var rand = player.m_217043_();

        // ручной форс для тестов: 1 окно 2 улица 3 крыша 4 голос 5 спина
        // 6 деревья 7 Длинный в окне, иначе улица 8 шаги
        if (dforce > 0) {
            // Reset before running, so a forced event fires once even if placement fails.
            setScore(server, "#dirforce", 0);
            // Forced events skip the two-event limit and the next-tick wait, and do not change
            // next.
            boolean ok = switch (dforce) {
                case 1 -> window(lvl, player, st, null);
                case 2 -> street(lvl, player, st);
                case 3 -> roof(lvl, player, st);
                case 4 -> mimic(server, lvl, player, st);
                case 5 -> behind(lvl, player, st);
                case 6 -> tree(lvl, player, st);
                case 7 -> window(lvl, player, st, SelvoTro.LONG_ONE.get())
                        || street(lvl, player, st);
                case 8 -> steps(lvl, player, st);
                default -> false;
            };
            // сообщаем, что для события не нашлось места
            if (!ok && dforce != 7 && dforce != 8) {
                // Codes 7 and 8 fail silently; 7 already falls back from window to street.
                player.m_213846_(Component.m_237113_(
                        "[SelvoTro] событие " + dforce
                        + " не нашло места (нужно стекло/деревья/ровная земля рядом, в поле зрения)")
                        .m_130940_(ChatFormatting.GRAY));
            }
            return;
        }

        // одновременно — не больше двух событий
        if (st.acts.size() >= 2 || st.tick < st.next) return;

        // Roll 0 to 99; for example on a normal stage a roll of 60 falls in 56..67 and tries the
        // voice event.
        int roll = rand.m_188503_(100);
        boolean placed;
        // Stage 9 weights: 40% voice, 35% tree, 25% street.
        if (stage == 9) {
            // на стадии 9 — своя смесь событий
            placed = roll < 40 ? mimic(server, lvl, player, st)
                   : roll < 75 ? tree(lvl, player, st)
                   : street(lvl, player, st);
        } else {
            // Normal weights: window 32%, tree 24%, voice 12%, street 11%, roof 7%, steps 8%,
            // behind 6%. If the chosen one finds no place, window, tree and street are tried next,
            // so window may be tried twice.
            placed = roll < 32 ? window(lvl, player, st, null)
                   : roll < 56 ? tree(lvl, player, st)
                   : roll < 68 ? mimic(server, lvl, player, st)
                   : roll < 79 ? street(lvl, player, st)
                   : roll < 86 ? roof(lvl, player, st)
                   : roll < 94 ? steps(lvl, player, st)
                               : behind(lvl, player, st);
        }
        // запасные варианты, если для выпавшего события нет места
        if (!placed) placed = window(lvl, player, st, null);
        if (!placed) placed = tree(lvl, player, st);
        if (!placed) placed = street(lvl, player, st);
        // в отладке события чаще
        int gap = dtest ? 160 : 340;
        // With debug off, a placed event waits 340 to 679 ticks (gap plus a random value below
        // gap); a failed attempt retries after 60.
        st.next = st.tick + (placed ? gap + rand.m_188503_(gap) : 60); // повтор вскоре, если не вышло
        // Applied after both outcomes, so at stage 9 a failed attempt waits 260 ticks instead of
        // 60.
        if (stage == 9) st.next += 200;
    }

    // ── проба места ──

    static void setScore(MinecraftServer server, String holder, int value) {
        // Does nothing when the "ts" objective does not exist, matching score, which returns its
        // default then.
        var sb = server.m_129896_();
        var o = sb.m_83477_("ts");
        if (o != null) sb.m_83471_(holder, o).m_83402_(value);
    }

    /**
     * A spot counts as free only when the block has an empty collision shape and holds no fluid,
     * so water and lava are never chosen as standing room.
     */
    private static boolean empty(ServerLevel lvl, BlockPos p) {
        return lvl.m_8055_(p).m_60812_(lvl, p).m_83281_()
                && lvl.m_6425_(p).m_76178_();
    }
    /**
     * Needs a non-empty collision shape and excludes the leaves-type tag, so mobs are not placed
     * on canopy tops.
     */
    private static boolean solid(ServerLevel lvl, BlockPos p) {
        BlockState s = lvl.m_8055_(p);
        return !s.m_60812_(lvl, p).m_83281_() && !s.m_204336_(BlockTags.f_13035_);
    }
    /** Стекло: блоки или панели. */
    private static boolean isGlass(BlockState s) {
        // Both full glass blocks and panes count as windows.
        return s.m_204336_(Tags.Blocks.GLASS) || s.m_204336_(Tags.Blocks.GLASS_PANES);
    }

    /** Насколько цель в поле зрения: 1 — прямо в лоб, 0 и меньше — нет. */
    static double lookDot(Player p, Vec3 at) {
        // Returns the dot of the player's view vector with the unit direction from the eyes to the
        // target: 1 straight ahead, 0.975 is about 13 degrees off, 0.55 about 57 degrees. A target
        // at the eyes counts as fully seen.
        Vec3 d = at.m_82546_(p.m_146892_());
        if (d.m_82556_() < 1.0e-4) return 1.0;
        return p.m_20252_(1f).m_82526_(d.m_82541_());
    }

    /** Луч от глаз игрока до точки шагами по 0.25; листва и стекло не мешают. */
    private static boolean softClear(ServerLevel lvl, Player p,
            Vec3 to, BlockPos origin) {
        // Samples the line every 0.25 blocks, skipping the first and last sample; the origin block
        // and the one above it are ignored so the block the figure stands in does not block its
        // own line.
        Vec3 a = p.m_146892_();
        Vec3 d = to.m_82546_(a);
        int steps = (int) (d.m_82553_() / 0.25);
        for (int j = 1; j < steps; j++) {
            BlockPos at = BlockPos.m_274446_(a.m_82549_(d.m_82490_(j / (double) steps)));
            if (at.equals(origin) || at.equals(origin.m_7494_())) continue;
            BlockState s = lvl.m_8055_(at);
            if (s.m_204336_(BlockTags.f_13035_) || isGlass(s)) continue;
            if (!s.m_60812_(lvl, at).m_83281_()) return false;
        }
        return true;
    }

    /** Как softClear, но пропускает не больше maxLeaves блоков листвы. */
    private static boolean leafClear(ServerLevel lvl, Player p,
            Vec3 to, BlockPos origin, int maxLeaves) {
        // Leaves are counted by distinct block, not by sample, so one leaf block crossed by
        // several samples costs 1; glass passes freely and any other colliding block fails at
        // once.
        Vec3 a = p.m_146892_();
        Vec3 d = to.m_82546_(a);
        int steps = (int) (d.m_82553_() / 0.25);
        Set<BlockPos> crossed = new HashSet<>();
        for (int j = 1; j < steps; j++) {
            BlockPos p2 = BlockPos.m_274446_(a.m_82549_(d.m_82490_(j / (double) steps)));
            if (p2.equals(origin) || p2.equals(origin.m_7494_())) continue;
            BlockState st = lvl.m_8055_(p2);
            if (st.m_204336_(BlockTags.f_13035_)) {
                crossed.add(p2);
                if (crossed.size() > maxLeaves) return false;
            } else if (!isGlass(st) && !st.m_60812_(lvl, p2).m_83281_()) {
                return false;                     // сплошной блок на пути
            }
        }
        return true;
    }

    /** Видна ли точка: луч не задел ничего или упёрся ближе sqrt(tolSqr) к цели. */
    private static boolean clearTo(ServerLevel lvl, Player p, Vec3 to, double tolSqr) {
        // Uses visual block shapes and ignores fluids; a hit still passes if it lands within
        // sqrt(tolSqr) of the target, so the target's own block does not fail the check.
        BlockHitResult hit = lvl.m_45547_(new ClipContext(
                p.m_146892_(), to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, p));
        return hit.m_6662_() == HitResult.Type.MISS
                || hit.m_82450_().m_82557_(to) < tolSqr;
    }

    /**
     * Tolerance 1.0 means the hit may land up to one block from the target.
     */
    private static boolean clearTo(ServerLevel lvl, Player p, Vec3 to) {
        return clearTo(lvl, p, to, 1.0);
    }

    private static Mob spawn(ServerLevel lvl, EntityType<? extends Mob> type,
            double x, double y, double z, Player toward) {
        // A null result from the entity type means nothing is spawned, and every caller then gives
        // up on this event.
        Mob m = type.m_20615_(lvl);
        if (m == null) return null;
        // Yaw toward the player: atan2 of the offsets converted from radians to degrees, minus 90
        // for the game's yaw convention. For a player straight in +Z, atan2 gives 90 degrees and
        // yaw becomes 0.
        float yaw = (float) (Mth.m_14136_(toward.m_20189_() - z, toward.m_20185_() - x) * 57.29577951308232) - 90f;
        m.m_7678_(x, y, z, yaw, 0f);
        m.m_5616_(yaw);
        m.f_20883_ = yaw;
        m.m_21557_(true);       // без ИИ
        m.m_20225_(true);       // без звуков
        m.m_20331_(true);       // неуязвим
        m.m_21530_();           // не исчезает сам
        m.m_20049_("qt_dir");   // метка режиссёра: по ней убираются брошенные мобы
        m.m_20049_("ts_scare");
        lvl.m_7967_(m);
        return m;
    }

    /** Поворачивает моба лицом к игроку. */
    private static void face(Mob m, Player p) {
        // Unlike spawn, which sets yaw once, this also sets pitch from the eye height difference;
        // it runs every tick so the mob keeps facing a moving player.
        double dx = p.m_20185_() - m.m_20185_(), dz = p.m_20189_() - m.m_20189_();
        double dy = p.m_20188_() - m.m_20188_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.29577951308232) - 90f;
        float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.29577951308232);
        m.m_146922_(yaw);
        m.m_5616_(yaw);
        m.f_20883_ = yaw;
        m.m_146926_(pitch);
    }

    private static void remove(Act a) {
        // Clears the light block only if it is still a light block, so a block the player placed
        // there is left alone; light is nulled so a second call does nothing to it.
        if (a.mob != null && a.mob.m_6084_()) a.mob.m_146870_();
        if (a.light != null && a.lvl != null && a.lvl.m_8055_(a.light).m_60713_(Blocks.f_152480_)) {
            a.lvl.m_7731_(a.light, Blocks.f_50016_.m_49966_(), 3);
        }
        a.light = null;
    }

    /** Ставит блок света у головы моба, чтобы его было видно в темноте. */
    private static void lightUp(ServerLevel lvl, Act a, int level) {
        if (a.mob == null) return;
        // Tries the head block, then below, then above, and uses the first that is air; if none
        // is, the act has no light and remove has nothing to clear.
        BlockPos at = BlockPos.m_274446_(a.mob.m_146892_());
        for (BlockPos p : new BlockPos[]{at, at.m_7495_(), at.m_7494_()}) {
            if (lvl.m_8055_(p).m_60795_()) {
                lvl.m_7731_(p, Blocks.f_152480_.m_49966_()
                        .m_61124_(LightBlock.f_153657_, level), 3);
                a.light = p;
                a.lvl = lvl;
                return;
            }
        }
    }

    // ── испуг: стинг, крик и эффекты ──

    private static void sting(ServerLevel lvl, ServerPlayer p, boolean mayScream, Vec3 at) {
        // With screaming disabled, nothing happens at all: no sting, no scream and no effects.
        if (!mayScream) return;
        lvl.m_5594_(null, p.m_20183_(), SelvoTro.STING.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
        // The scream comes from the figure's position with pitch between 0.9 and 1.2, while the
        // sting plays at the player.
        lvl.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SelvoTro.MAMA_SCREAM.get(),
                SoundSource.HOSTILE, 1.4f, 0.9f + p.m_217043_().m_188501_() * 0.3f);
        // The two effects last 50 and 200 ticks; FEAR uses amplifier 3.
        p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 50, 0, false, false));
        p.m_7292_(new MobEffectInstance(SelvoTro.FEAR.get(), 200, 3, false, false));
    }

    private static EntityType<? extends Mob> pickWatcher(RandomSource r) {
        // Even odds between the two watcher types.
        return r.m_188503_(100) < 50 ? SelvoTro.SMILER.get() : SelvoTro.MAMA.get();
    }

    static void runCmd(MinecraftServer server, String cmd) {
        // Same level 4 source and swallowed exceptions as runFn, but the command text is passed as
        // is.
        try {
            server.m_129892_().m_230957_(
                    server.m_129893_().m_81324_().m_81325_(4), cmd);
        } catch (Exception ignored) { }
    }

    // ── 7. ШАГИ ──

    /** Дорожка следов, подходящая к игроку со спины. */
    private static boolean steps(ServerLevel lvl, ServerPlayer p, PState st) {
        // A view pointing almost straight up or down has no usable horizontal direction, so the
        // event gives up.
        Vec3 view = p.m_20252_(1f);
        Vec3 hv = new Vec3(view.f_82479_, 0, view.f_82481_);
        if (hv.m_82556_() < 1.0e-3) return false;
        Vec3 ahead = hv.m_82541_();
        Vec3 side = new Vec3(-ahead.f_82481_, 0, ahead.f_82479_);
        List<Vec3> prints = new ArrayList<>();
        // Fourteen candidates at 15 down to 2 blocks behind the player, each 0.2 to the side in
        // alternation so they look like left and right feet.
        for (int k = 0; k <= 13; k++) {
            double dist = 15.0 - k * 1.0;                  // дальний → ближний
            double off = (k % 2 == 0 ? 0.2 : -0.2);        // левый/правый след
            Vec3 target = p.m_20182_().m_82546_(
                    ahead.m_82490_(dist)).m_82549_(side.m_82490_(off));
            // пол ищем в колонке от +3 до -4 блоков от ног игрока
            double py = p.m_20186_();
            // Searches from three blocks above the feet down to four below; the first free block
            // over a solid one is the floor.
            BlockPos ground = null;
            for (int dy = 3; dy >= -4; dy--) {
                BlockPos c = BlockPos.m_274561_(target.f_82479_, py + dy, target.f_82481_);
                if (empty(lvl, c) && solid(lvl, c.m_7495_())) { ground = c; break; }
            }
            if (ground == null) {
                if (k >= 6) return false;       // обрыв у ближней части дорожки
                continue;
            }
            prints.add(new Vec3(target.f_82479_, ground.m_123342_() + 0.005, target.f_82481_));
        }
        // At least 8 of the 14 prints must have ground; missing far prints (k below 6) are
        // skipped, but any missing near print already failed above.
        if (prints.size() < 8) return false;
        Act a = new Act();
        a.type = STEPS;
        a.pts = prints;
        a.pos = prints.get(prints.size() - 1);
        // atan2(x, z) of the heading, in radians, used as the rotation of every print.
        a.yaw = (float) Math.atan2(ahead.f_82479_, ahead.f_82481_);
        st.acts.add(a);
        return true;
    }

    /** Ставит очередной отпечаток (block_display) и звук шага. */
    private static void placePrint(MinecraftServer server, ServerLevel lvl, Act a, int i) {
        // The slab is rotated about Y by a quaternion (0, sin(yaw/2), 0, cos(yaw/2)).
        Vec3 pt = a.pts.get(i);
        double yaw = a.yaw;
        // кватернион поворота вокруг оси Y
        double qs = Math.sin(yaw / 2.0), qc = Math.cos(yaw / 2.0);
        double c = Math.cos(yaw), s = Math.sin(yaw);
        // The offset is minus half the slab's width and length (0.22 and 0.38), rotated by yaw, so
        // the rotated slab stays centred on the point; at yaw 0 it is simply (-0.11, -0.19).
        double ox = -0.11, oz = -0.19, tx = ox * c + oz * s, tz = -ox * s + oz * c;
        // Locale.ROOT keeps a dot as the decimal separator, which the command parser needs
        // regardless of server locale.
        runCmd(server, String.format(Locale.ROOT,
                "summon block_display %.3f %.3f %.3f "
                + "{Tags:[\"qt_print\"],"
                + "block_state:{Name:\"minecraft:black_concrete\"},"
                + "brightness:{sky:3,block:0},"
                + "transformation:{left_rotation:[0f,%.4ff,0f,%.4ff],"
                + "right_rotation:[0f,0f,0f,1f],"
                + "translation:[%.3ff,0f,%.3ff],"
                + "scale:[0.22f,0.012f,0.38f]}}",
                pt.f_82479_, pt.f_82480_, pt.f_82481_, qs, qc, tx, tz));
        lvl.m_6263_(null, pt.f_82479_, pt.f_82480_, pt.f_82481_, SoundEvents.f_12483_,
                SoundSource.HOSTILE, 0.9f, 0.7f);
    }

    // ── 1. ОКНО ──

    /** Фигура снаружи у стекла, в направлении взгляда игрока. */
    private static boolean window(ServerLevel lvl, ServerPlayer p, PState st, EntityType<? extends Mob> fixed) {
        // Only the horizontal part of the view counts; looking straight up or down falls back to
        // +Z.
        RandomSource r = p.m_217043_();
        Vec3 view = p.m_20252_(1f);
        Vec3 ahead = new Vec3(view.f_82479_, 0, view.f_82481_);
        if (ahead.m_82556_() < 1.0e-4) ahead = new Vec3(0, 0, 1);
        ahead = ahead.m_82541_();
        List<BlockPos[]> spots = new ArrayList<>(); // {glass, outside, stepDir}
        BlockPos pPos = p.m_20183_();
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        // Scans a 61 by 61 square but keeps columns 3 to 30 blocks away whose direction is within
        // about 57 degrees of the heading (cosine at least 0.55), then checks heights from 3 below
        // to 8 above the feet.
        for (int dx = -30; dx <= 30; dx++) {
            for (int dz = -30; dz <= 30; dz++) {
                double d2 = dx * dx + dz * dz;
                if (d2 < 9 || d2 > 900) continue;
                double dist = Math.sqrt(d2);
                // только то, что по направлению взгляда
                if ((dx * ahead.f_82479_ + dz * ahead.f_82481_) / dist < 0.55) continue;
                // Every glass block in the column can yield a spot, so tall windows add several
                // candidates.
                for (int dy = -3; dy <= 8; dy++) {
                    cur.m_122178_(pPos.m_123341_() + dx, pPos.m_123342_() + dy, pPos.m_123343_() + dz);
                    if (!isGlass(lvl.m_8055_(cur))) continue;
                    BlockPos glass = cur.m_7949_();
                    // снаружи = сторона от игрока (по X или Z)
                    int sx = 0, sz = 0;
                    // Outside is the side away from the player along the larger offset axis: for
                    // dx 10 and dz -4 it is +X.
                    if (Math.abs(dx) > Math.abs(dz)) sx = dx > 0 ? 1 : -1;
                    else sz = dz > 0 ? 1 : -1;
                    BlockPos out = glass.m_7918_(sx, 0, sz);
                    // Tries the block beside the glass and up to three below it, keeping the first
                    // with two free blocks over solid ground.
                    for (int dyo = 0; dyo >= -3; dyo--) {
                        BlockPos spot = out.m_7918_(0, dyo, 0);
                        // на уровне стекла или ниже, не больше чем на два блока, и есть где стоять
                        int climb = glass.m_123342_() - spot.m_123342_();
                        // Climb 0 means level with the glass; 2 means the glass sits two blocks
                        // above the figure's feet.
                        if (climb < 0 || climb > 2) continue;
                        if (!empty(lvl, spot) || !empty(lvl, spot.m_7494_()) ||
                                !solid(lvl, spot.m_7495_())) continue;
                        spots.add(new BlockPos[]{glass, spot, new BlockPos(sx, 0, sz)});
                        break;
                    }
                }
            }
        }
        if (spots.isEmpty()) return false;
        // Seeded from the player's random source so the shuffle follows the same sequence.
        Collections.shuffle(spots, new Random(r.m_188505_()));
        int tries = 0;
        for (BlockPos[] pick : spots) {
            // At most 60 spots are tested, bounding the ray casts per attempt.
            if (++tries > 60) break;
            BlockPos glass = pick[0], spot = pick[1];
            int sx = pick[2].m_123341_(), sz = pick[2].m_123343_();
            if (!clearTo(lvl, p, Vec3.m_82512_(glass))) continue;       // стекло должно быть видно
            // Shifts the figure a quarter block from the spot's centre toward the glass.
            double spawnX = spot.m_123341_() + 0.5 - sx * 0.25;  // встаёт вплотную к стеклу
            double spawnZ = spot.m_123343_() + 0.5 - sz * 0.25;
            // A fixed type is used for forced event 7; otherwise the watcher is picked at random.
            Mob m = spawn(lvl, fixed != null ? fixed : pickWatcher(r), spawnX, spot.m_123342_(), spawnZ, p);
            if (m == null) return false;
            Act a = new Act();
            a.type = WINDOW;
            a.mob = m;
            a.glass = glass;
            a.pos = m.m_20182_();
            lightUp(lvl, a, 6);
            st.acts.add(a);
            return true;
        }
        return false;
    }

    // ── 6. ДЕРЕВЬЯ ──

    /** Фигура за стволом; засмотрелся или подошёл — уходит за ствол. */
    private static boolean tree(ServerLevel lvl, ServerPlayer p, PState st) {
        // Same forward projection as window, with a fallback to +Z for a vertical view.
        RandomSource r = p.m_217043_();
        BlockPos pPos = p.m_20183_();
        Vec3 view = p.m_20252_(1f);
        Vec3 hv = new Vec3(view.f_82479_, 0, view.f_82481_);
        if (hv.m_82556_() < 1.0e-4) hv = new Vec3(0, 0, 1);
        hv = hv.m_82541_();
        List<BlockPos> trunks = new ArrayList<>();
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        // Keeps columns 10 to 34 blocks away within about 53 degrees of the heading (cosine at
        // least 0.6), checking 5 blocks below to 5 above the feet.
        for (int dx = -34; dx <= 34; dx++) {
            for (int dz = -34; dz <= 34; dz++) {
                double d2 = dx * dx + dz * dz;
                if (d2 < 100 || d2 > 1156) continue;
                double dist = Math.sqrt(d2);
                if ((dx * hv.f_82479_ + dz * hv.f_82481_) / dist < 0.6) continue;          // только вперёд
                for (int dy = -5; dy <= 5; dy++) {
                    cur.m_122178_(pPos.m_123341_() + dx, pPos.m_123342_() + dy, pPos.m_123343_() + dz);
                    // нижний блок ствола высотой хотя бы в два блока
                    if (lvl.m_8055_(cur).m_204336_(BlockTags.f_13106_)
                            && !lvl.m_8055_(cur.m_7495_()).m_204336_(BlockTags.f_13106_)
                            && lvl.m_8055_(cur.m_7494_()).m_204336_(BlockTags.f_13106_)) {
                        // Only the lowest trunk block of each column is kept; the loop moves to
                        // the next column afterwards.
                        trunks.add(cur.m_7949_());
                        break;
                    }
                }
            }
        }
        if (trunks.isEmpty()) return false;
        Collections.shuffle(trunks, new Random(r.m_188505_()));
        int tries = 0;
        for (BlockPos trunk : trunks) {
            if (++tries > 60) break;
            Vec3 center = Vec3.m_82539_(trunk);
            // направление от игрока к стволу
            Vec3 toTrunk = new Vec3(center.f_82479_ - p.m_20185_(), 0, center.f_82481_ - p.m_20189_()).m_82541_();
            // Each trunk try rolls the type again, with equal odds for the three kinds.
            int kind = r.m_188503_(3);
            EntityType<? extends Mob> type = switch (kind) {
                case 0 -> SelvoTro.LONG_ONE.get();
                case 1 -> SelvoTro.MAMA.get();
                default -> SelvoTro.SMILER.get();
            };
            // The taller kind uses a head height of 2.6 instead of 1.6 for the visibility ray.
            double height = (kind == 0) ? 2.6 : 1.6; // высота головы
            // Picks which side to try first; the other side follows at the same offset.
            double sgn = r.m_188499_() ? 1.0 : -1.0;
            Vec3 stand = null;
            BlockPos ground = null;
            // за стволом, со смещением вбок: сначала ближе к стволу, потом дальше
            for (double side : new double[]{0.75, 1.15, 1.6, 2.2, 2.8}) {
              // Once a stand is found the remaining offsets are skipped, so the closest working
              // spot on the preferred side wins.
              for (double s : new double[]{sgn, -sgn}) {
                if (stand != null) break;
                Vec3 lat = new Vec3(-toTrunk.f_82481_, 0, toTrunk.f_82479_).m_82490_(s);
                // The candidate is 0.7 behind the trunk centre, away from the player, and shifted
                // sideways by the current offset.
                Vec3 cand = center.m_82549_(toTrunk.m_82490_(0.7)).m_82549_(lat.m_82490_(side));
                BlockPos cg = BlockPos.m_274446_(cand);
                // A leaf block is allowed above the feet block, so a figure may stand with its
                // head in foliage.
                if (empty(lvl, cg) && solid(lvl, cg.m_7495_())
                        && (empty(lvl, cg.m_7494_()) || lvl.m_8055_(cg.m_7494_()).m_204336_(BlockTags.f_13035_))) {
                    // голова должна быть видна сквозь не более чем пару блоков листвы
                    Vec3 eyes = cand.m_82520_(0, height, 0);
                    // Passes if the head is visible through at most two leaf blocks, or a point
                    // 0.7 lower through at most one.
                    if (!(leafClear(lvl, p, eyes, trunk, 2)
                            || leafClear(lvl, p, eyes.m_82520_(0, -0.7, 0), trunk, 1))) continue;
                    stand = cand;
                    ground = cg;
                }
              }
            }
            if (stand == null) continue;
            Mob m = spawn(lvl, type, stand.f_82479_, ground.m_123342_(), stand.f_82481_, p);
            if (m == null) return false;
            Act a = new Act();
            a.type = TREE;
            a.mob = m;
            a.pos = m.m_20182_();
            lightUp(lvl, a, 9);
            // Retreat target 1.2 blocks behind the trunk centre on the far side from the player,
            // at the mob's ground level.
            a.hide = new Vec3(center.f_82479_ + toTrunk.f_82479_ * 1.2, ground.m_123342_(),
                    center.f_82481_ + toTrunk.f_82481_ * 1.2);
            st.acts.add(a);
            return true;
        }
        return false;
    }

    // ── 2. УЛИЦА ──

    private static boolean street(ServerLevel lvl, ServerPlayer p, PState st) {
        RandomSource r = p.m_217043_();
        for (int tries = 0; tries < 40; tries++) {
            // Heading within 15 degrees either side of the player's yaw, 28 to 46 blocks away.
            double yaw = Math.toRadians(p.m_146908_() + (r.m_188500_() - 0.5) * 30);
            double dist = 28 + r.m_188500_() * 18;
            // Minus sine for X and plus cosine for Z give the point in front of the player for the
            // game's yaw convention.
            int bx = Mth.m_14107_(p.m_20185_() - Math.sin(yaw) * dist);
            int bz = Mth.m_14107_(p.m_20189_() + Math.cos(yaw) * dist);
            // Surface height ignoring leaves, so the figure lands on top of whatever stands there,
            // roofs included.
            int by = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
            // земля не сильно выше и не сильно ниже игрока
            if (Math.abs(by - p.m_20186_()) > 7) continue;
            BlockPos ground = new BlockPos(bx, by, bz);
            // The block below must be solid and free of fluid, so water surfaces are rejected.
            if (!solid(lvl, ground.m_7495_()) || !lvl.m_6425_(ground.m_7495_()).m_76178_()) continue;
            // Checks the point 2.6 above the ground, where the taller figure's head would be.
            if (!clearTo(lvl, p, new Vec3(bx + 0.5, by + 2.6, bz + 0.5))) continue; // голова должна быть видна
            // One in three is the MAMA type; the rest use LONG_ONE.
            EntityType<? extends Mob> type = r.m_188503_(3) == 0
                    ? SelvoTro.MAMA.get() : SelvoTro.LONG_ONE.get();
            Mob m = spawn(lvl, type, bx + 0.5, by, bz + 0.5, p);
            if (m == null) return false;
            Act a = new Act();
            a.type = STREET;
            a.mob = m;
            a.pos = m.m_20182_();
            lightUp(lvl, a, 5);
            st.acts.add(a);
            return true;
        }
        return false;
    }

    // ── 3. КРЫША ──

    private static boolean roof(ServerLevel lvl, ServerPlayer p, PState st) {
        RandomSource r = p.m_217043_();
        for (int tries = 0; tries < 80; tries++) {
            // A wider arc than street: 50 degrees either side, 5 to 23 blocks away.
            double yaw = Math.toRadians(p.m_146908_() + (r.m_188500_() - 0.5) * 100);
            double dist = 5 + r.m_188500_() * 18;
            int bx = Mth.m_14107_(p.m_20185_() - Math.sin(yaw) * dist);
            int bz = Mth.m_14107_(p.m_20189_() + Math.cos(yaw) * dist);
            int by = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
            // Surface heights 3.5 to 16 blocks above the feet count as roof.
            if (by < p.m_20186_() + 3.5 || by > p.m_20186_() + 16) continue; // крыша на 3.5–16 блоков выше игрока
            if (!solid(lvl, new BlockPos(bx, by, bz).m_7495_())) continue;
            // ползун должен быть виден
            if (!clearTo(lvl, p, new Vec3(bx + 0.5, by + 0.9, bz + 0.5), 2.25)) continue;
            // No light block is added for the roof crawler.
            Mob m = spawn(lvl, SelvoTro.CRAWLER.get(), bx + 0.5, by, bz + 0.5, p);
            if (m == null) return false;
            Act a = new Act();
            a.type = ROOF;
            a.mob = m;
            a.pos = m.m_20182_();
            st.acts.add(a);
            return true;
        }
        return false;
    }

    // ── 4. ГОЛОС ИЗ ТЕМНОТЫ ──

    /** Знакомый голос зовёт из сектора за спиной игрока. */
    private static boolean mimic(MinecraftServer server, ServerLevel lvl, ServerPlayer p, PState st) {
        RandomSource r = p.m_217043_();
        for (int tries = 0; tries < 40; tries++) {
            // Adding 180 degrees aims behind the player, within 50 degrees either side, 13 to 22
            // blocks away.
            double yaw = Math.toRadians(p.m_146908_() + 180 + (r.m_188500_() - 0.5) * 100);
            double dist = 13 + r.m_188500_() * 9;
            int bx = Mth.m_14107_(p.m_20185_() - Math.sin(yaw) * dist);
            int bz = Mth.m_14107_(p.m_20189_() + Math.cos(yaw) * dist);
            int by = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
            // Only checks height; the voice point needs no free space because no mob stands there
            // yet.
            if (Math.abs(by - p.m_20186_()) > 6) continue;
            Act a = new Act();
            a.type = MIMIC;
            a.pos = new Vec3(bx + 0.5, by, bz + 0.5);
            // при #answered чаще звучит реплика 6
            a.line = score(server, "#answered", 0) == 1 && r.m_188503_(100) < 45
                    ? 6 : r.m_188503_(LINES.length);
            // The act is stored before the first call so updateActs starts timing from the next
            // tick.
            st.acts.add(a);
            call(lvl, p, a);
            // Runs once per voice event, right after the first call.
            runFn(server, "town:dir/mimic");
            return true;
        }
        return false;
    }

    private static void call(ServerLevel lvl, ServerPlayer p, Act a) {
        // Played 1.5 above the voice point at volume 3.0; the chat line shows the speaker with a
        // trailing question mark and the quoted text.
        lvl.m_6263_(null, a.pos.f_82479_, a.pos.f_82480_ + 1.5, a.pos.f_82481_, lineSound(a.line),
                SoundSource.HOSTILE, 3.0f, 1.0f);
        String[] line = LINES[a.line];
        p.m_213846_(Component.m_237113_("[" + line[0] + "?] ")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                .m_7220_(Component.m_237113_("«" + line[1] + "»")
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)));
    }

    // ── 5. ЗА СПИНОЙ ──

    /** Смайлер в 2.6 блока за спиной; обернулся — крик. */
    private static boolean behind(ServerLevel lvl, ServerPlayer p, PState st) {
        Vec3 view = p.m_20252_(1f);
        Vec3 ahead = new Vec3(view.f_82479_, 0, view.f_82481_);
        if (ahead.m_82556_() < 1.0e-3) return false;
        ahead = ahead.m_82541_();
        // 2.6 blocks behind the feet, opposite the horizontal heading, at the same height.
        Vec3 spot = p.m_20182_().m_82546_(ahead.m_82490_(2.6)); // строго за спиной
        BlockPos bp = BlockPos.m_274446_(spot);
        // Needs two free blocks over a solid one; there is no fallback spot, so anything else
        // fails at once.
        if (!empty(lvl, bp) || !empty(lvl, bp.m_7494_()) || !solid(lvl, bp.m_7495_())) return false;
        Mob m = spawn(lvl, SelvoTro.SMILER.get(), spot.f_82479_, bp.m_123342_(), spot.f_82481_, p);
        if (m == null) return false;
        // A quiet ambient sound at head height hints that something is behind.
        lvl.m_6263_(null, spot.f_82479_, spot.f_82480_ + 1.6, spot.f_82481_, SelvoTro.SMILER_AMBIENT.get(),
                SoundSource.HOSTILE, 0.5f, 0.7f);
        Act a = new Act();
        a.type = BEHIND;
        a.mob = m;
        a.pos = m.m_20182_();
        st.acts.add(a);
        return true;
    }

    // ── РЕАКЦИИ (каждый тик) ──

    private static void updateActs(MinecraftServer server, ServerLevel lvl, ServerPlayer p, PState st) {
        // раз в 200 тиков убираем мобов режиссёра, которых не ведёт ни одно событие
        if (++cleanTimer >= 200) {
            // Builds the set of mobs owned by any player's acts, then discards every other entity
            // in this level tagged qt_dir, except those also tagged qt_stalker.
            cleanTimer = 0;
            Set<Entity> mine = new HashSet<>();
            for (PState s : STATES.values()) for (Act a : s.acts) if (a.mob != null) mine.add(a.mob);
            List<Entity> orphans = new ArrayList<>();
            try {
                for (Entity e : lvl.m_8583_()) {
                    if (e == null || mine.contains(e)) continue;
                    var tags = e.m_19880_();
                    // Mobs left behind after a crash, a logout in another world, or a lost act are
                    // found by tag even though no Act holds them.
                    if (tags.contains("qt_dir") && !tags.contains("qt_stalker")) {
                        orphans.add(e);
                    }
                }
            } catch (RuntimeException ignored) { }
            // Discarding happens after the scan, so the entity list is not changed while it is
            // being iterated.
            for (Entity e : orphans) e.m_146870_();
        }

        // The sweep above still runs for players with no events.
        if (st.acts.isEmpty()) return;
        // Read once per player tick and passed to every act that can scream.
        boolean mayScream = score(server, "#noscr", 0) != 1; // можно ли пугать криком
        // наблюдатель, кат-сцена или игра ещё не началась — события снимаются
        boolean paused = p.m_5833_()
                || p.m_21023_(SelvoTro.CINEMA.get())
                || score(server, "#stage", 0) < 1;
        // Finished acts are collected and removed after the loop, so the list is not changed while
        // it is iterated.
        List<Act> done = new ArrayList<>();
        for (Act a : st.acts) {
            a.age++;
            // моб погиб или остался в другом мире — событие тоже снимается
            if (paused || a.mob != null && !a.mob.m_6084_()
                    || a.mob != null && a.mob.m_9236_() != p.m_9236_()) {
                // Paused or not, a STEPS act is cleared by killing all tagged footprint displays,
                // since those are not tracked per act.
                if (a.type == STEPS) runCmd(server, "kill @e[type=block_display,tag=qt_print]");
                remove(a);
                done.add(a);
                continue;
            }
            // Distance from the spot stored at spawn, not from the mob's current position.
            double d = a.pos.m_82554_(p.m_20182_());

            switch (a.type) {
                case WINDOW -> {
                    face(a.mob, p);
                    // Looking means within about 13 degrees of the mob's eyes.
                    boolean looking = lookDot(p, a.mob.m_146892_()) > 0.975;
                    // Once the lunge starts, only its timer runs; the mob is removed after 18
                    // further ticks.
                    if (a.react >= 0) {       // фаза рывка у окна
                        a.react++;
                        if (a.react > 18) {
                            remove(a);
                            done.add(a);
                        }
                        break;
                    }
                    // Walking within 3 blocks or waiting 900 ticks ends the event without a scare.
                    if (d < 3 || a.age > 900) { // подошёл вплотную или простоял слишком долго
                        remove(a);
                        done.add(a);
                        break;
                    }
                    if (looking) {
                        // Runs only on the first looking tick, since look is never reset.
                        if (++a.look == 1) server.execute(() -> runFn(server, "town:dir/window"));
                        if (a.look >= 45) {
                            // After 45 looking ticks the player gets one roll: 40% the figure
                            // knocks the glass, otherwise it vanishes with static. Either way the
                            // wait ends here.
                            if (p.m_217043_().m_188503_(100) < 40) {
                                a.react = 0;   // заметил — бросается на стекло
                                lvl.m_5594_(null, a.glass, SelvoTro.WINDOW_KNOCK.get(),
                                        SoundSource.HOSTILE, 1.8f, 0.9f);
                                // The scream is added only for the MAMA type; the FEAR effect
                                // below applies whenever the knock happens, even with screaming
                                // disabled.
                                if (mayScream && a.mob.m_6095_() == SelvoTro.MAMA.get()) {
                                    lvl.m_5594_(null, a.glass, SelvoTro.MAMA_SCREAM.get(),
                                            SoundSource.HOSTILE, 1.0f, 1.1f);
                                }
                                p.m_7292_(new MobEffectInstance(
                                        SelvoTro.FEAR.get(), 160, 2, false, false));
                            } else {
                                // помехи — и пропал
                                lvl.m_5594_(null, a.mob.m_20183_(), SelvoTro.STATIC.get(),
                                        SoundSource.HOSTILE, 0.5f, 0.6f);
                                remove(a);
                                done.add(a);
                            }
                        }
                    }
                }
                case STREET -> {
                    face(a.mob, p);
                    // Tighter gaze test than window, about 10 degrees, since the figure is far
                    // off.
                    boolean looking = lookDot(p, a.mob.m_146892_()) > 0.985;
                    if (looking) a.look++;
                    if (looking && a.look == 1) server.execute(() -> runFn(server, "town:dir/street"));
                    // Ends when the player comes within 16 blocks, has looked for more than 45
                    // ticks, or after 600 ticks; static plays only in the staring case.
                    if (d < 16 || a.look > 45 || a.age > 600) {
                        if (a.look > 45) { // засмотрелся — помехи
                            lvl.m_5594_(null, p.m_20183_(), SelvoTro.STATIC.get(),
                                    SoundSource.HOSTILE, 0.6f, 0.5f);
                        }
                        remove(a);
                        done.add(a);
                    }
                }
                case ROOF -> {
                    face(a.mob, p);
                    // Aims half a block above the feet, since the crawler is low.
                    boolean looking = lookDot(p, a.mob.m_20182_().m_82520_(0, 0.5, 0)) > 0.97;
                    if (looking) a.look++;
                    if (looking && a.look == 1) server.execute(() -> runFn(server, "town:dir/roof"));
                    // Every ending plays the crawler's step and ambient sounds, whatever triggered
                    // it.
                    if (a.look > 30 || d < 6 || a.age > 600) { // засмотрелся, подошёл или время вышло
                        lvl.m_5594_(null, a.mob.m_20183_(), SelvoTro.CRAWLER_STEP.get(),
                                SoundSource.HOSTILE, 1.2f, 1.4f);
                        lvl.m_5594_(null, a.mob.m_20183_(), SelvoTro.CRAWLER_AMBIENT.get(),
                                SoundSource.HOSTILE, 0.9f, 1.3f);
                        remove(a);
                        done.add(a);
                    }
                }
                case MIMIC -> {
                    // Before the reveal there is no mob, so distance is to the voice point.
                    if (!a.revealed) {
                        if (a.age == 220) call(lvl, p, a); // зовёт ещё раз
                        if (d < 7.5) {                     // дошёл до источника
                            a.revealed = true;
                            a.react = 0;
                            a.mob = spawn(lvl, a.line == 7 ? SelvoTro.MAMA.get() : SelvoTro.SMILER.get(),
                                    a.pos.f_82479_, a.pos.f_82480_, a.pos.f_82481_, p);
                        } else if (a.age > 520) {
                            // No mob or light exists yet, so the act is only dropped.
                            done.add(a); // не пошёл — голос затих
                        }
                    } else {
                        // The spawn may have failed, leaving mob null; the timer still runs so the
                        // sting plays at the voice point.
                        if (a.mob != null) face(a.mob, p);
                        a.react++;
                        // Sting and function at tick 10 of the reveal, removal after tick 16.
                        if (a.react == 10) {
                            sting(lvl, p, mayScream, a.pos);
                            server.execute(() -> runFn(server, "town:dir/reveal"));
                        }
                        // remove also handles a null mob.
                        if (a.react > 16) {
                            remove(a);
                            done.add(a);
                        }
                    }
                }
                case BEHIND -> {
                    face(a.mob, p);
                    double gaze = lookDot(p, a.mob.m_146892_());
                    // обернулся — реакция
                    if (a.react < 0 && gaze > 0.55) a.react = 0;
                    // Turning within about 57 degrees of the smiler starts the reaction; it stings
                    // on tick 4 and vanishes after tick 7.
                    if (a.react >= 0) {
                        a.react++;
                        if (a.react == 4) {
                            sting(lvl, p, mayScream, a.mob.m_20182_());
                            server.execute(() -> runFn(server, "town:dir/behind"));
                        }
                        if (a.react > 7) {
                            remove(a);
                            done.add(a);
                        }
                    } else if (a.age > 80 || d > 6) {
                        // With no turn, it vanishes after 80 ticks or once the player is more than
                        // 6 blocks from the spawn point.
                        remove(a); // не обернулся или ушёл — пропал
                        done.add(a);
                    }
                }
                case TREE -> {
                    face(a.mob, p);
                    // Same 0.97 gaze threshold as the roof; the function runs on the first counted
                    // look.
                    if (lookDot(p, a.mob.m_146892_()) > 0.97) a.look++;
                    if (a.look == 1 && lookDot(p, a.mob.m_146892_()) > 0.97)
                        server.execute(() -> runFn(server, "town:dir/tree"));
                    // During the retreat the mob moves 15% of the remaining distance to hide each
                    // tick, so after 16 ticks about 7% of the gap is left (0.85^16 ≈ 0.074) and it
                    // is removed.
                    if (a.react >= 0) { // уходит за ствол
                        a.react++;
                        Vec3 pos = a.mob.m_20182_();
                        Vec3 step = a.hide.m_82546_(pos);
                        // Stops moving when within 0.1 of the hide point.
                        if (step.m_82556_() > 0.01) a.mob.m_146884_(pos.m_82549_(step.m_82490_(0.15)));
                        if (a.react > 16) {
                            remove(a);
                            done.add(a);
                        }
                    } else if (a.look <= 50 && d >= 9) {
                        if (a.age > 1000) {
                            remove(a);
                            done.add(a);
                        }
                    } else {
                        // засмотрелся или подошёл — начинает уходить
                        a.react = 0;
                        // Static plays only when the retreat was triggered by closeness (under 9
                        // blocks), not by staring past 50 ticks.
                        if (d < 9) {
                            lvl.m_5594_(null, a.mob.m_20183_(), SelvoTro.STATIC.get(),
                                    SoundSource.HOSTILE, 0.6f, 0.5f);
                        }
                    }
                }
                case STEPS -> {
                    if (a.react < 0) { // новый отпечаток каждые 9 тиков
                        // Prints appear at ages 1, 10, 19..., using index (age-1)/9.
                        int i = (a.age - 1) / 9;
                        // One print every 9 ticks, for example 14 prints take ages 1 to 118.
                        if ((a.age - 1) % 9 == 0 && i < a.pts.size()) placePrint(server, lvl, a, i);
                        // игрок смотрит на последний след
                        boolean watch = lookDot(p, a.pts.get(Math.min(i, a.pts.size() - 1))
                                .m_82520_(0, 0.3, 0)) > 0.55;
                        // Ends the approach when every print is placed, or earlier once the player
                        // looks at the newest print after the fourth.
                        if (i >= a.pts.size() || (watch && i > 3)) {
                            a.react = 0;
                            if (i >= a.pts.size()) {
                                Vec3 end = a.pts.get(a.pts.size() - 1);
                                lvl.m_6263_(null, end.f_82479_, end.f_82480_ + 1.5, end.f_82481_,
                                        SelvoTro.SMILER_AMBIENT.get(), SoundSource.HOSTILE, 0.7f, 0.6f);
                            }
                            server.execute(() -> runFn(server, "town:dir/steps"));
                        }
                    } else if (++a.react > 240) { // следы лежат ещё 240 тиков, потом убираются
                        // Footprints stay 240 ticks after the approach ends, then all tagged
                        // displays are killed and the act finishes.
                        runCmd(server, "kill @e[type=block_display,tag=qt_print]");
                        done.add(a);
                    }
                }
                // An unknown type is cleaned up right away instead of staying in the list.
                default -> {
                    remove(a);
                    done.add(a);
                }
            }
        }
        // Removal uses equality; Act has no equals of its own, so each entry removes exactly its
        // own instance.
        st.acts.removeAll(done);
    }
}
