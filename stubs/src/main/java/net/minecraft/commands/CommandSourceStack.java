// Stand-in for Minecraft 1.20.1's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Who runs a command, where, at what op level, and where its feedback goes.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final Entity entity;
    private final int permission;
    private final String name;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity, int permission, String name, boolean silent) {
        this.server = server; this.level = level; this.position = position; this.entity = entity;
        this.permission = permission; this.name = name; this.silent = silent;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permission >= level; }
    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, level, position, entity, permission, name, true); }
    /** withPermission */
    public CommandSourceStack m_81325_(int p) { return new CommandSourceStack(server, level, position, entity, p, name, silent); }
    /** getPosition */
    public Vec3 m_81371_() { return position; }
    /** getLevel */
    public ServerLevel m_81372_() { return level; }

    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }

    /**
     * Takes plain text and reaches only this source, unlike Minecraft, whose sendSuccess takes a
     * Supplier of Component and a flag for telling other operators.
     */
    public void sendSuccess(String message) { send(Component.m_237113_(message)); }
    public void sendFailure(String message) { send(Component.m_237113_(message).m_130940_(ChatFormatting.RED)); }

    private void send(Component message) {
        if (silent) return;
        if (entity != null) entity.m_213846_(message);
        else LogUtils.getLogger().info("[{}] {}", name, message.getString());
    }
}
