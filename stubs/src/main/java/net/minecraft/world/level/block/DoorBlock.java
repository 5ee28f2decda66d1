// Stand-in for Minecraft 1.20.1's DoorBlock: two halves that open and close together.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    /** open */
    public static final Property<Boolean> f_52727_ = new Property<>("open");
    /** half */
    public static final Property<DoubleBlockHalf> f_52730_ = new Property<>("half");

    public DoorBlock(String name) {
        super(name, true);
        property(f_52727_, false);
        property(f_52730_, DoubleBlockHalf.LOWER);
    }

    /** setOpen: the lower half at pos, and the upper half above it. */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) return;
        // Plays no sound and sends no game event, unlike Minecraft.
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        BlockState top = level.m_8055_(pos.m_7494_());
        if (top.m_60713_(this)) level.m_7731_(pos.m_7494_(), top.m_61124_(f_52727_, open), 10);
    }
}
