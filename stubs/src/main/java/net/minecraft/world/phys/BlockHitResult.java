// Stand-in for Minecraft 1.20.1's BlockHitResult: where a ray met a block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, BlockPos pos) { super(location); this.pos = pos; }

    @Override public Type m_6662_() { return pos == null ? Type.MISS : Type.BLOCK; }
}
