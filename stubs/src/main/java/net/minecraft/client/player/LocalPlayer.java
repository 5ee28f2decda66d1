// Stand-in for Minecraft 1.20.1's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * In this single-process stand-in the client's player is the server's player, and its connection
 * runs commands on the server. The keys held move it: forward at a speed for some ticks, sprinting
 * or crouching meanwhile, and a jump that rises and falls back.
 */
public class LocalPlayer extends ServerPlayer {
    /** connection */
    public final ClientPacketListener f_108617_ = new ClientPacketListener(this);

    private double forwardSpeed, upward;
    private int forwardTicks;

    public LocalPlayer(ServerLevel level, String name) { super(level, name); }

    /** Holds forward for the ticks given, at a speed in blocks a tick. */
    public void holdForward(int ticks, double speed, boolean sprint, boolean sneak) {
        forwardTicks = ticks;
        forwardSpeed = speed;
        setSprinting(sprint);
        setCrouching(sneak);
    }

    /** Jumps, from the ground. */
    public void jump() { if (m_20096_()) upward = 0.42; }

    @Override
    protected void aiStep() {
        if (forwardTicks == 0 && upward == 0) return;
        double speed = forwardTicks > 0 ? forwardSpeed : 0, yaw = Math.toRadians(m_146908_());
        move(-Math.sin(yaw) * speed, upward, Math.cos(yaw) * speed);
        upward = m_20096_() ? 0 : (upward - 0.08) * 0.98;
        if (forwardTicks > 0 && --forwardTicks == 0) holdForward(0, 0, false, false);
        if (forwardTicks == 0 && upward == 0) m_20334_(0, 0, 0);
    }
}
