// Stand-in for Minecraft 1.20.1's ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;

/**
 * Commands sent are recorded and run on the server as the player.
 */
public class ClientPacketListener {
    public final List<String> sent = new ArrayList<>();
    private final LocalPlayer player;

    public ClientPacketListener(LocalPlayer player) { this.player = player; }

    /** sendCommand */
    public void m_246623_(String command) {
        sent.add(command);
        player.m_20194_().m_129892_().m_230957_(player.commandSource(), command);
    }
}
