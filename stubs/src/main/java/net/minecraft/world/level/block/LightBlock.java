// Stand-in for Minecraft 1.20.1's LightBlock: the invisible light source, with its level.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LightBlock extends Block {
    /** level */
    public static final Property<Integer> f_153657_ = new Property<>("level");

    public LightBlock() {
        super("light", false);
        property(f_153657_, 15);
    }
}
