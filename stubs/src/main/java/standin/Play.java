// Stand-in for the host program (the Minecraft client with its built-in server).
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod as on a client, builds a small night world, logs one player in and runs the game
 * at 20 ticks a second. Each line on standard input (one a second at most), until "stop" or the end
 * of input, is run as the player's chat command when it starts with "/", and stands for the game's
 * keys and mouse otherwise. Prints what the player sees or hears, and the last frame on "look".
 */
public final class Play {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        level.night = true;
        build(level);
        LocalPlayer player = new LocalPlayer(level, "Player");
        player.permissionLevel = 4;
        player.m_7678_(0.5, 1, 0.5, 0, 0);
        player.setOnGround(true);
        server.login(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = player;
        mc.f_91073_ = level;
        OUT.println("In a stone room at 0 1 0, facing the glass window to the south (+Z); an oak door behind, trees outside. Night.");

        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null && !l.trim().equals("stop"); ) if (!l.isBlank()) lines.add(l.trim());
            } catch (Exception ignored) { }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        Report report = new Report(level, player, mc);
        mc.renderFrame(1f); // a first frame, for a "look" on the first line
        for (int tick = 0, next = 0; ; tick++) {
            long start = System.nanoTime();
            String line = tick >= next ? lines.poll() : null;
            if (line != null) {
                if (line.equals("stop")) break;
                next = tick + 20;
                OUT.println("> " + line);
                if (line.startsWith("/")) {
                    // The command runs straight on the built-in server with the player's source,
                    // while in the game the client sends it to the server over its connection.
                    int result = server.m_129892_().m_230957_(player.commandSource(), line);
                    report.print();
                    OUT.println("  = " + result);
                } else {
                    int wait = press(line.split(" +"), server, player, mc, report);
                    if (wait < 0) OUT.println("[?] unknown line: a /command, walk N, sprint N, sneak N, jump, swing, use, click N, esc, wait N, look or relog");
                    else next = tick + wait;
                }
            }
            // Server and client tick in turn on one thread here, while in the game the built-in
            // server ticks on a thread of its own.
            server.tick();
            mc.tick();
            // One frame is drawn each tick, always at partial tick 1, unlike the game, which draws
            // frames between ticks with the partial tick running from 0 to 1.
            mc.renderFrame(1f);
            report.print();
            // A slow tick only delays the next one here, whereas the game's server runs extra
            // ticks to catch up when it falls behind.
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
        OUT.println("Stopped.");
    }

    /**
     * A line that stands for the game's keys and mouse: the ticks until the next line is read, or
     * -1 for a line it does not know. Walking, sprinting and sneaking go on while later lines run.
     */
    private static int press(String[] w, MinecraftServer server, LocalPlayer player, Minecraft mc, Report report) {
        double n = w.length == 2 && w[1].matches("\\d+(\\.\\d+)?") ? Double.parseDouble(w[1]) : -1;
        boolean counted = Set.of("walk", "sprint", "sneak", "wait", "click").contains(w[0]);
        if (w.length != (counted ? 2 : 1) || counted && n < 0) return -1;
        Screen screen = mc.f_91080_;
        switch (w[0]) {
            case "walk", "sprint", "sneak" -> {
                // the game's speeds on foot, in blocks a tick: 4.317, 5.612 and 1.295 a second
                double speed = w[0].equals("walk") ? 0.2159 : w[0].equals("sprint") ? 0.2806 : 0.0648;
                player.holdForward((int) Math.round(n * 20), speed, w[0].equals("sprint"), w[0].equals("sneak"));
            }
            case "wait" -> { return (int) Math.round(n * 20); }
            case "click" -> {
                if (screen == null || n != Math.floor(n) || n < 1 || n > screen.getButtons().size()) OUT.println("[?] no button " + w[1]);
                else screen.getButtons().get((int) n - 1).press();
            }
            case "jump" -> player.jump();
            case "swing" -> player.f_20911_ = true;
            case "use" -> player.useItem(InteractionHand.MAIN_HAND);
            case "esc" -> {
                if (screen == null) OUT.println("[?] no screen to close");
                else screen.m_7379_();
            }
            case "look" -> report.look();
            case "relog" -> {
                // leaves the world and joins again, as the same player
                server.logout(player);
                // The same player object joins again, so anything kept on it survives the relog,
                // whereas the game builds a new player entity on each join.
                server.login(player);
            }
            default -> { return -1; }
        }
        return 20;
    }

    /** Stone floor; a stone room with a glass window south and an oak door north; trees outside. */
    private static void build(Level level) {
        fill(level, -50, 0, -50, 50, 0, 50, Blocks.STONE);
        fill(level, -3, 1, -3, 3, 3, 3, Blocks.STONE);
        fill(level, -2, 1, -2, 2, 3, 2, Blocks.f_50016_);
        fill(level, -3, 4, -3, 3, 4, 3, Blocks.STONE);
        fill(level, -1, 2, 3, 1, 2, 3, Blocks.GLASS_PANE);
        level.m_7731_(new BlockPos(0, 1, -3), Blocks.OAK_DOOR.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 2, -3), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        for (int[] t : new int[][] {{-6, 16}, {5, 19}, {-1, 24}, {9, 14}}) {
            fill(level, t[0] - 1, 4, t[1] - 1, t[0] + 1, 5, t[1] + 1, Blocks.OAK_LEAVES);
            fill(level, t[0], 1, t[1], t[0], 4, t[1], Blocks.OAK_LOG);
        }
        level.changes.clear();
    }

    private static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /** Prints what is new since the last call. */
    private static final class Report {
        private final ServerLevel level;
        private final LocalPlayer player;
        private final Minecraft mc;
        private int chat, bar, sounds, ui, changes, sent;
        private float health;
        private Set<Entity> mobs = new HashSet<>();
        private Set<MobEffect> effects = new HashSet<>();
        private Screen screen;

        Report(ServerLevel level, LocalPlayer player, Minecraft mc) {
            this.level = level; this.player = player; this.mc = mc; this.health = player.m_21223_();
        }

        void print() {
            for (; chat < player.chat.size(); chat++) OUT.println("[chat] " + player.chat.get(chat).getString());
            for (; bar < player.actionBar.size(); bar++) OUT.println("[action bar] " + player.actionBar.get(bar).getString());
            for (; sounds < level.sounds.size(); sounds++) {
                Level.Sound s = level.sounds.get(sounds);
                OUT.println("[sound] " + s.sound() + " at " + s.pos());
            }
            for (; ui < mc.m_91106_().played.size(); ui++) OUT.println("[sound] " + mc.m_91106_().played.get(ui).sound());
            for (; changes < level.changes.size(); changes++) {
                Level.BlockChange c = level.changes.get(changes);
                OUT.println("[block] " + c.pos() + " set to " + c.state());
            }
            for (; sent < player.f_108617_.sent.size(); sent++) OUT.println("[sends] /" + player.f_108617_.sent.get(sent));
            Set<Entity> now = new HashSet<>();
            for (Entity e : level.m_8583_()) if (!(e instanceof Player)) now.add(e);
            for (Entity e : now) if (!mobs.contains(e)) OUT.println("[appears] " + e + " " + e.m_19880_());
            for (Entity e : mobs) if (!now.contains(e)) OUT.println("[leaves] " + e);
            mobs = now;
            if (player.m_21223_() != health) OUT.println("[health] " + (health = player.m_21223_()));
            Set<MobEffect> active = new HashSet<>();
            for (MobEffectInstance i : player.getActiveEffects()) active.add(i.getEffect());
            for (MobEffect e : active) if (!effects.contains(e)) OUT.println("[effect] " + name(ForgeRegistries.MOB_EFFECTS.getKey(e)));
            for (MobEffect e : effects) if (!active.contains(e)) OUT.println("[effect] " + name(ForgeRegistries.MOB_EFFECTS.getKey(e)) + " ends");
            effects = active;
            if (mc.f_91080_ != screen) {
                screen = mc.f_91080_;
                OUT.println(screen == null ? "[screen] closed" : "[screen] " + screen.getTitle().getString() + ": "
                        + screen.getButtons().stream().map(b -> b.getMessage().getString()).collect(Collectors.joining(" | ")));
            }
        }

        /** "darkness" for the game's own, "selvotro:fear" for the mod's. */
        private static String name(ResourceLocation id) { return id.m_135827_().equals("minecraft") ? id.m_135815_() : id.toString(); }

        /**
         * The last frame, one thing a line: the camera; each draw under the overlay or screen that
         * made it; the HUD overlays hidden; the items in hand; the mobs drawn.
         */
        void look() {
            OUT.printf(Locale.ROOT, "[camera] yaw %.1f, pitch %.1f, roll %.1f, fov %.1f%n", mc.yaw, mc.pitch, mc.roll, mc.fov);
            String layer = null;
            for (GuiGraphics.Draw d : mc.lastFrame.draws) {
                if (!d.layer().equals(layer)) OUT.println("[draws] " + (layer = d.layer()));
                OUT.println(switch (d.kind()) {
                    case "blit" -> String.format(Locale.ROOT, "    %s at %d %d, %dx%d, alpha %.2f", d.texture(), d.x(), d.y(), d.w(), d.h(), d.alpha());
                    case "fill" -> String.format(Locale.ROOT, "    fill #%08X at %d %d, %dx%d", d.color(), d.x(), d.y(), d.w(), d.h());
                    default -> String.format(Locale.ROOT, "    text \"%s\" at %d %d", d.text(), d.x(), d.y());
                });
            }
            for (NamedGuiOverlay o : mc.gui.overlays) if (!mc.gui.drawn.contains(o.id())) OUT.println("[hidden] " + o.id());
            hand("main hand", player.m_21205_());
            hand("off hand", player.m_21206_());
            for (EntityRenderer.Drawn d : mc.lastMobs) mob(d);
        }

        private void hand(String which, ItemStack stack) {
            Item item = stack.m_41720_();
            OUT.println("[" + which + "] " + (item == null ? "empty" : ForgeRegistries.ITEMS.getKey(item)));
            if (item == null) return;
            for (Component line : stack.tooltip(level, TooltipFlag.NORMAL)) OUT.println("    " + line.getString());
            ItemProperties.properties(item).forEach((id, p) -> OUT.println("    " + id + " = " + p.call(stack, level, player, 0)));
        }

        /** A mob drawn: where it stands from the player, its skin and layers, and its pose. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void mob(EntityRenderer.Drawn d) {
            Entity e = d.entity();
            double bearing = Math.toDegrees(Math.atan2(-(e.m_20185_() - player.m_20185_()), e.m_20189_() - player.m_20189_())) - player.m_146908_();
            bearing -= 360 * Math.round(bearing / 360);
            OUT.printf(Locale.ROOT, "[mob] %s, %.1f blocks, %s%n", ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()), e.m_20270_(player),
                    Math.abs(bearing) < 1 ? "ahead" : Math.abs(bearing) > 179 ? "behind" : String.format(Locale.ROOT, "%.0f° %s", Math.abs(bearing), bearing > 0 ? "right" : "left"));
            OUT.println("    skin " + d.skin());
            for (RenderType t : d.layers()) OUT.println("    layer " + t.name() + " " + t.texture());
            // One model serves every mob of a type: drawn again, it holds this one's pose.
            LivingEntityRenderer r = (LivingEntityRenderer) mc.renderers.get(e.m_6095_());
            r.render(e, 1f);
            for (Field f : r.getModel().getClass().getFields()) {
                if (f.getType() != ModelPart.class) continue;
                try {
                    String off = offRest((ModelPart) f.get(r.getModel()));
                    if (!off.isEmpty()) OUT.println("    " + f.getName() + ":" + off);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }

        /** How a part stands off its rest pose: turned (degrees), moved, scaled; empty at rest. */
        private static String offRest(ModelPart p) {
            PartPose rest = p.initialPose;
            double[] turn = {p.f_104203_ - rest.xRot(), p.f_104204_ - rest.yRot(), p.f_104205_ - rest.zRot()};
            double[] move = {p.f_104200_ - rest.x(), p.f_104201_ - rest.y(), p.f_104202_ - rest.z()};
            String out = "";
            if (Arrays.stream(turn).anyMatch(v -> Math.abs(Math.toDegrees(v)) >= 0.5))
                out += String.format(Locale.ROOT, " turned %.0f %.0f %.0f°", Math.toDegrees(turn[0]), Math.toDegrees(turn[1]), Math.toDegrees(turn[2]));
            if (Arrays.stream(move).anyMatch(v -> Math.abs(v) >= 0.05))
                out += String.format(Locale.ROOT, " moved %.1f %.1f %.1f", move[0], move[1], move[2]);
            if (p.f_233553_ != 1 || p.f_233554_ != 1 || p.f_233555_ != 1)
                out += String.format(Locale.ROOT, " scaled %.2f %.2f %.2f", p.f_233553_, p.f_233554_, p.f_233555_);
            return out;
        }
    }
}
