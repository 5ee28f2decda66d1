// Stand-in for Forge 47's Tags: the block tags the mod checks.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {}

    public static final class Blocks {
        private Blocks() {}

        public static final TagKey<Block> GLASS = new TagKey<>(new ResourceLocation("forge", "glass"));
        public static final TagKey<Block> GLASS_PANES = new TagKey<>(new ResourceLocation("forge", "glass_panes"));
    }
}
