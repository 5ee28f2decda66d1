// Stand-in for the host program (the Minecraft client with its built-in server).
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod as on a client, builds a small night world, logs one player in and runs the game
 * at 20 ticks a second. Each line on standard input (one a second at most) is run as the player's
 * chat command until "stop" or the end of input. Prints what the player sees or hears.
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
        for (int tick = 0, last = -20; ; tick++) {
            long start = System.nanoTime();
            String line = tick - last >= 20 ? lines.poll() : null;
            if (line != null) {
                if (line.equals("stop")) break;
                last = tick;
                OUT.println("> " + line);
                int result = server.m_129892_().m_230957_(player.commandSource(), line);
                report.print();
                OUT.println("  = " + result);
            }
            server.tick();
            mc.tick();
            mc.renderFrame(1f);
            report.print();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
        OUT.println("Stopped.");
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
            if (mc.f_91080_ != screen) {
                screen = mc.f_91080_;
                OUT.println(screen == null ? "[screen] closed" : "[screen] " + screen.getTitle().getString() + ": "
                        + screen.getButtons().stream().map(b -> b.getMessage().getString()).collect(Collectors.joining(" | ")));
            }
        }
    }
}
