// Stand-in for Minecraft 1.20.1's MinecraftServer.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * One world, its players, the scoreboard and the commands. Starting it posts
 * RegisterCommandsEvent; a tick ticks the world, then runs the tasks given to execute.
 */
public class MinecraftServer {
    private final ServerLevel level = new ServerLevel(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final Commands commands = new Commands();
    private final List<Runnable> tasks = new ArrayList<>();

    public MinecraftServer() { MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher())); }

    public ServerLevel overworld() { return level; }
    public List<ServerPlayer> getPlayers() { return level.m_6907_(); }

    /** getScoreboard, getCommands */
    public Scoreboard m_129896_() { return scoreboard; }
    public Commands m_129892_() { return commands; }
    /** createCommandSourceStack: the server itself, at op level 4 */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, level, Vec3.ZERO, null, 4, "Server", false); }

    public void execute(Runnable task) { tasks.add(task); }

    /** Logs a player in; one that logged out comes back. */
    public void login(ServerPlayer player) {
        player.unsetRemoved();
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_146870_();
    }

    public void tick() {
        level.tick();
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
    }
}
