// Stand-in for Minecraft 1.20.1's FluidState: no fluid is to be had here.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {}

    /** isEmpty */
    public boolean m_76178_() { return true; }
}
