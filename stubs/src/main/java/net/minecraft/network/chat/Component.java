// Stand-in for Minecraft 1.20.1's Component: chat text.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** The plain text, with every appended part. */
    String getString();
}
