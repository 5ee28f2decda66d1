// Stand-in for Minecraft 1.20.1's ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/**
 * Game mode, op level, and the chat and action-bar lines it was sent.
 */
public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public GameType gameMode = GameType.SURVIVAL;
    public int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** The source of the commands this player runs. */
    public CommandSourceStack commandSource() {
        return new CommandSourceStack(m_20194_(), m_284548_(), m_20182_(), this, permissionLevel, m_6302_(), false);
    }

    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override public void m_213846_(Component message) { chat.add(message); }
    @Override public void m_5661_(Component message, boolean toActionBar) { (toActionBar ? actionBar : chat).add(message); }
}
