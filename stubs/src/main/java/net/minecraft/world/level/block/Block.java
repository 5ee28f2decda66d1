// Stand-in for Minecraft 1.20.1's Block: a name, whether it collides, its tags and properties.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String name;
    private final boolean collides;
    private final Set<TagKey<Block>> tags;
    private final Map<String, Object> defaults = new TreeMap<>();

    @SafeVarargs
    public Block(String name, boolean collides, TagKey<Block>... tags) {
        this.name = name;
        this.collides = collides;
        this.tags = Set.of(tags);
    }

    protected <T extends Comparable<T>> void property(Property<T> p, T initial) { defaults.put(p.toString(), initial); }

    /** defaultBlockState */
    public BlockState m_49966_() { return new BlockState(this, defaults); }

    public boolean hasCollision() { return collides; }
    public Set<TagKey<Block>> tags() { return tags; }

    /**
     * Gives the bare id, unlike Minecraft, which wraps it as Block{...}.
     */
    @Override public String toString() { return "minecraft:" + name; }
}
