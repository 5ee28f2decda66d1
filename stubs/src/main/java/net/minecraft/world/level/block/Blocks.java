// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the mod and the start use.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.Tags;

public final class Blocks {
    private Blocks() {}

    /** air */
    public static final Block f_50016_ = new Block("air", false);
    /** light */
    public static final Block f_152480_ = new LightBlock();
    public static final Block STONE = new Block("stone", true);
    public static final Block GLASS = new Block("glass", true, Tags.Blocks.GLASS);
    /**
     * Collides as a full cube here; in Minecraft a pane is thin.
     */
    public static final Block GLASS_PANE = new Block("glass_pane", true, Tags.Blocks.GLASS_PANES);
    public static final Block OAK_LOG = new Block("oak_log", true, BlockTags.f_13106_);
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, BlockTags.f_13035_);
    public static final Block OAK_DOOR = new DoorBlock("oak_door");
}
