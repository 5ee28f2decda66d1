// Stand-in for Minecraft 1.20.1's BlockTags: the vanilla block tags the mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    /** leaves */
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("leaves"));
    /** logs */
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"));
}
