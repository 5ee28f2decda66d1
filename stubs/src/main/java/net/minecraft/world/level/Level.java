// Stand-in for Minecraft 1.20.1's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Blocks in a map (air elsewhere), the entities, a ray cast, the heightmap, sky light, and a
 * record of the sounds played and the blocks set.
 */
public class Level {
    public static final int MIN_Y = -64;

    public record Sound(SoundEvent sound, Vec3 pos, float pitch) {}
    public record BlockChange(BlockPos pos, BlockState state) {}

    /** isClientSide */
    public final boolean f_46443_;
    public boolean night;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<BlockChange> changes = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private int maxY = MIN_Y;
    private long gameTime;

    public Level(boolean clientSide) { this.f_46443_ = clientSide; }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        // The flags are ignored and true is always returned, unlike Minecraft, which returns false
        // when the state is unchanged or the position is outside the build height.
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        maxY = Math.max(maxY, pos.m_123342_());
        changes.add(new BlockChange(pos, state));
        return true;
    }

    /** getFluidState: none here */
    public FluidState m_6425_(BlockPos pos) { return FluidState.EMPTY; }

    /** playSound at the centre of a block */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Sounds are only recorded; the excepted player and the volume are dropped, unlike
        // Minecraft, which sends the sound to nearby players.
        sounds.add(new Sound(sound, new Vec3(x, y, z), pitch));
    }

    /** getNearestPlayer within a distance, or null */
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        for (Player p : m_6907_()) {
            double d = p.m_20270_(from);
            if (p != from && d <= distance && (best == null || d < best.m_20270_(from))) best = p;
        }
        return best;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity e) {
        if (!entities.contains(e)) entities.add(e);
        return true;
    }

    /** getEntities touching a box */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities)
            if (e != except && !e.isRemoved() && e.m_20191_().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    /** clip: the first block with a collision shape on the segment, cell by cell */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 from = c.from, d = c.to.m_82546_(c.from);
        int x = Mth.m_14107_(from.f_82479_), y = Mth.m_14107_(from.f_82480_), z = Mth.m_14107_(from.f_82481_);
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = {x, y, z}, step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = dir[i] > 0 ? 1 : -1;
            delta[i] = dir[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(dir[i]);
            double edge = dir[i] > 0 ? cell[i] + 1 - o[i] : o[i] - cell[i];
            next[i] = dir[i] == 0 ? Double.MAX_VALUE : edge * delta[i];
        }
        double t = 0;
        while (t <= 1) {
            BlockPos p = new BlockPos(cell[0], cell[1], cell[2]);
            // Any colliding block counts as a full cube here and the clip context's block and
            // fluid modes are ignored, unlike Minecraft, which tests the block's actual shape.
            if (!m_8055_(p).m_60812_(this, p).m_83281_()) return new BlockHitResult(from.m_82549_(d.m_82490_(t)), p);
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += delta[a];
            cell[a] += step[a];
        }
        return new BlockHitResult(c.to, null);
    }

    /** getHeight: one above the highest block that blocks motion (leaves left out) */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = maxY; y >= MIN_Y; y--) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = m_8055_(p);
            if (s.m_60734_().hasCollision() && !s.m_204336_(BlockTags.f_13035_)) return y + 1;
        }
        return MIN_Y;
    }

    /** getBrightness: full sky light with nothing solid overhead, none under a roof */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Any colliding block overhead, glass included, gives 0 here, and the layer is ignored,
        // unlike Minecraft, where glass lets sky light through and light spreads sideways.
        for (int y = pos.m_123342_() + 1; y <= maxY; y++)
            if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60734_().hasCollision()) return 0;
        return 15;
    }

    /** getSkyDarken */
    public int m_7445_() { return night ? 11 : 0; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** Whether a box overlaps any block with a collision shape. */
    public boolean collides(AABB box) {
        for (int i = Mth.m_14107_(box.minX); i <= Mth.m_14107_(box.maxX - 1e-7); i++)
            for (int j = Mth.m_14107_(box.minY); j <= Mth.m_14107_(box.maxY - 1e-7); j++)
                for (int k = Mth.m_14107_(box.minZ); k <= Mth.m_14107_(box.maxZ - 1e-7); k++)
                    if (m_8055_(new BlockPos(i, j, k)).m_60734_().hasCollision()) return true;
        return false;
    }

    /** Ticks every entity, players included, then forgets the removed ones. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.m_8119_();
        entities.removeIf(Entity::isRemoved);
    }
}
