package com.selvotro;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.Objective;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Test helper: the mod loaded once as on a client, a new server, and a stone floor at y = 0. */
public final class TestWorld {
    /**
     * Static, so player names stay unique across every world built in the same run.
     */
    private static int players;

    public final MinecraftServer server;
    public final ServerLevel level;

    public TestWorld() {
        ModLoader.load(Dist.CLIENT);
        server = new MinecraftServer();
        level = server.overworld();
        // An 81 by 81 floor, x and z from -40 to 40; mobs placed farther out have no floor under
        // them.
        fill(-40, 0, -40, 40, 0, 40, Blocks.STONE);
    }

    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /** A player logged in on the floor, facing yaw (0 looks along +Z), who is also the client's player. */
    public LocalPlayer player(double x, double z, float yaw) {
        LocalPlayer p = new LocalPlayer(level, "player" + ++players);
        // y = 1 stands the player on top of the floor.
        p.m_7678_(x, 1, z, yaw, 0);
        p.m_5616_(yaw);
        p.setOnGround(true);
        server.login(p);
        Minecraft mc = Minecraft.m_91087_();
        // The newest player becomes the client's player, so with two players the client follows
        // the later one.
        mc.f_91074_ = p;
        mc.f_91073_ = level;
        return p;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        // The position is set before the entity is added to the level.
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    /** Sets a holder's score on objective name, making the objective if needed. */
    public void score(String name, String holder, int value) {
        Objective o = server.m_129896_().m_83477_(name);
        if (o == null) o = server.m_129896_().addObjective(name);
        server.m_129896_().m_83471_(holder, o).m_83402_(value);
    }

    public int score(String name, String holder) {
        Objective o = server.m_129896_().m_83477_(name);
        return server.m_129896_().m_83471_(holder, o).m_83400_();
    }

    /**
     * Only the server ticks here; the client ticks separately through Minecraft.tick().
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }
}
