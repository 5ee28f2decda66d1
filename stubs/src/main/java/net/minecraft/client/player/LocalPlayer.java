// Stand-in for Minecraft 1.20.1's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * In this single-process stand-in the client's player is the server's player, and its connection
 * runs commands on the server.
 */
public class LocalPlayer extends ServerPlayer {
    /** connection */
    public final ClientPacketListener f_108617_ = new ClientPacketListener(this);

    public LocalPlayer(ServerLevel level, String name) { super(level, name); }
}
