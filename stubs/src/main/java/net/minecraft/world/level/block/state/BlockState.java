// Stand-in for Minecraft 1.20.1's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<String, Object> values;

    public BlockState(Block block, Map<String, Object> values) { this.block = block; this.values = values; }

    /** getBlock */
    public Block m_60734_() { return block; }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p.toString())) throw new IllegalArgumentException(block + " has no property " + p);
        return (T) values.get(p.toString());
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        m_61143_(p);
        // A fresh state is built on each call, even for an unchanged value, unlike Minecraft,
        // which reuses one shared instance per combination; compare with equals, not ==.
        Map<String, Object> copy = new TreeMap<>(values);
        copy.put(p.toString(), v);
        return new BlockState(block, copy);
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(Level level, BlockPos pos) { return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    /** is(tag) */
    public boolean m_204336_(TagKey<Block> tag) { return block.tags().contains(tag); }
    /** is(block) */
    public boolean m_60713_(Block b) { return block == b; }
    /** isAir */
    public boolean m_60795_() { return block == net.minecraft.world.level.block.Blocks.f_50016_; }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return values.isEmpty() ? block.toString() : block + "" + values; }
}
