// Stand-in for Minecraft 1.20.1's Screen: a title, a size, buttons; init, tick, render, close.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** width, height, font */
    protected int f_96543_, f_96544_;
    protected Font f_96547_ = new Font();
    protected Minecraft minecraft;
    private final Component title;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /** Sizes the screen and builds its widgets. */
    public void init(Minecraft mc, int width, int height) {
        minecraft = mc;
        f_96543_ = width;
        f_96544_ = height;
        buttons.clear();
        m_7856_();
    }

    /** init, addRenderableWidget */
    protected void m_7856_() {}
    protected <T extends Button> T m_142416_(T widget) { buttons.add(widget); return widget; }

    /** tick, render, isPauseScreen, onClose */
    public void m_86600_() {}
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) { for (Button b : buttons) b.render(g); }
    public boolean m_7043_() { return true; }
    public void m_7379_() { minecraft.m_91152_(null); }

    public Component getTitle() { return title; }
    public List<Button> getButtons() { return buttons; }
}
