// Stand-in for Minecraft 1.20.1's TagKey: a named tag that blocks carry.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation location;

    public TagKey(ResourceLocation location) { this.location = location; }

    @Override public String toString() { return "#" + location; }
}
