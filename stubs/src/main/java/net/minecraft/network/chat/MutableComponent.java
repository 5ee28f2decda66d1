// Stand-in for Minecraft 1.20.1's MutableComponent: text with styles and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * Styles passed to withStyle are dropped, unlike Minecraft, which keeps them.
 */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting f) { return this; }
    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... f) { return this; }
    /** append */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }
    @Override public String toString() { return getString(); }
}
