/*
 * Drives each InvaderEntity from two event handlers: the per-entity tick handler turns it toward a
 * nearby player, hops it closer while unseen, leaves a block behind, and acts on nearby lights and
 * water, while the server tick handler later removes some of those left-behind blocks. Whether an
 * invader is corrupt comes from ConsumedSouls.corrupt and decides which of these effects apply.
 * Blocks left by non-corrupt invaders are recorded in FROST and FROST_LEVEL, which are appended
 * and removed together so that equal indexes always belong to the same entry.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.bliss.entity.InvaderEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class InvaderSoul {
    /**
     * Compared with inv.f_19797_: once past it, the invader vanishes when no player qualifies or
     * when the seen check fails.
     */
    static final int LIFE = 3600;
    /**
     * dir is normalised and then scaled by this, so each hop is 0.6 long in x and z together,
     * however far away the player is.
     */
    static final double STEP = 0.6;
    // Each entry holds x, y, z and the game time at which the frost melts; FROST_LEVEL runs in parallel.
    private static final List<long[]> FROST = new ArrayList<>();
    /**
     * The level for the FROST entry at the same index; the two lists must keep equal length for
     * the paired iterators in onFrostMelt.
     */
    private static final List<ServerLevel> FROST_LEVEL = new ArrayList<>();

    @SubscribeEvent
    public static void onInvaderTick(LivingEvent.LivingTickEvent event) {
        // Only InvaderEntity instances in a ServerLevel are handled; everything else returns at
        // once.
        if (!(event.getEntity() instanceof InvaderEntity inv) || !(inv.m_9236_() instanceof ServerLevel level))
            return;
        boolean corrupt = ConsumedSouls.corrupt(inv);
        Player player = level.m_45930_(inv, 64D);
        // Without a qualifying player, the invader only ages out past LIFE and none of the steps
        // below run.
        if (player == null || player.m_5833_()) {
            if (inv.f_19797_ > LIFE)
                vanish(level, inv);
            return;
        }
        lookAt(inv, player);
        Vec3 view = player.m_20252_(1.0F);
        Vec3 to = inv.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        // Both the m_82526_ threshold and the m_142582_ check must pass for seen; only an unseen
        // invader ages out or hops.
        boolean seen = view.m_82526_(to) > 0.5D && player.m_142582_(inv);
        if (inv.f_19797_ > LIFE && !seen) {
            vanish(level, inv);
            return;
        }
        // Hops on every fourth tick while unseen and farther than 2.5 away, changing only x and z.
        // was is captured first so the block lands where the invader stood, not where it arrives.
        if (!seen && inv.f_19797_ % 4 == 0 && inv.m_20270_(player) > 2.5F) {
            BlockPos was = inv.m_20183_();
            Vec3 dir = player.m_20182_().m_82546_(inv.m_20182_()).m_82541_().m_82490_(STEP);
            inv.m_6021_(inv.m_20185_() + dir.f_82479_, inv.m_20186_(), inv.m_20189_() + dir.f_82481_);
            frost(level, was, corrupt);
        }
        // The cadences are independent, so a tick such as 40 runs particles, light handling and,
        // for corrupt invaders, the water step.
        if (inv.f_19797_ % 10 == 0)
            level.m_8767_(ParticleTypes.f_175821_, inv.m_20185_(), inv.m_20186_() + 1.6D, inv.m_20189_(), 2, 0.3D, 0.5D, 0.3D, 0.0D);
        if (inv.f_19797_ % 40 == 0)
            takeLight(level, inv, corrupt);
        if (corrupt && inv.f_19797_ % 20 == 0)
            freezeWater(level, inv.m_20183_());
    }

    static void lookAt(LivingEntity inv, Player player) {
        double dx = player.m_20185_() - inv.m_20185_();
        double dz = player.m_20189_() - inv.m_20189_();
        double dy = player.m_20188_() - inv.m_20188_();
        // atan2(dz, dx) measures the angle from the x axis, and subtracting 90 turns it into yaw;
        // a player straight along +z gives atan2(1, 0) = 90 and a yaw of 0.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        inv.m_146922_(yaw);
        inv.m_5616_(yaw);
        inv.m_5618_(yaw);
        // Pitch is the negated elevation angle: a player 1 higher at horizontal distance 1 gives
        // atan2(1, 1) = 45, so the pitch is -45.
        inv.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /**
     * Scans the box between offsets -5,-2,-5 and 5,2,5 around the block above the invader and
     * keeps the candidate with the smallest dist, the first one found on ties. A non-corrupt
     * invader removes that block; a corrupt one swaps it for a matching state and copies one
     * property across, and a state not listed below is left untouched.
     */
    static void takeLight(ServerLevel level, LivingEntity inv, boolean corrupt) {
        BlockPos center = inv.m_20183_().m_7494_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-5, -2, -5), center.m_7918_(5, 2, 5))) {
            BlockState state = level.m_8055_(pos);
            if (!isWarmLight(state))
                continue;
            double dist = pos.m_123331_(center);
            if (dist < bestDist) {
                bestDist = dist;
                best = pos.m_7949_();
            }
        }
        if (best == null)
            return;
        BlockState state = level.m_8055_(best);
        if (!corrupt) {
            level.m_46961_(best, false);
            level.m_5594_(null, best, SoundEvents.f_144098_, SoundSource.BLOCKS, 1.0F, 0.5F);
            return;
        }
        BlockState cold = null;
        if (state.m_60713_(Blocks.f_50081_))
            cold = Blocks.f_50139_.m_49966_();
        else if (state.m_60713_(Blocks.f_50082_))
            cold = Blocks.f_50140_.m_49966_().m_61124_(BlockStateProperties.f_61374_, state.m_61143_(BlockStateProperties.f_61374_));
        else if (state.m_60713_(Blocks.f_50681_))
            cold = Blocks.f_50682_.m_49966_().m_61124_(BlockStateProperties.f_61435_, state.m_61143_(BlockStateProperties.f_61435_));
        else if (state.m_204336_(BlockTags.f_144265_) && state.m_61138_(CandleBlock.f_152791_))
            cold = state.m_61124_(CandleBlock.f_152791_, false);
        if (cold != null) {
            level.m_7731_(best, cold, 3);
            level.m_5594_(null, best, SoundEvents.f_11986_, SoundSource.BLOCKS, 0.6F, 1.6F);
            level.m_8767_(ParticleTypes.f_175821_, best.m_123341_() + 0.5D, best.m_123342_() + 0.5D, best.m_123343_() + 0.5D, 6, 0.2D, 0.2D, 0.2D, 0.01D);
        }
    }

    /**
     * The three plain blocks count in any state; a candle counts only when it has the CandleBlock
     * property and that property is true.
     */
    static boolean isWarmLight(BlockState state) {
        return state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_) || state.m_60713_(Blocks.f_50681_)
                || (state.m_204336_(BlockTags.f_144265_) && state.m_61138_(CandleBlock.f_152791_) && state.m_61143_(CandleBlock.f_152791_));
    }

    static void frost(ServerLevel level, BlockPos at, boolean corrupt) {
        // Places the block only when at passes m_60795_ and the block below passes the upward-face
        // check. Corrupt placements are never recorded, so onFrostMelt never removes them. The
        // melt time is the current game time plus 600.
        if (level.m_8055_(at).m_60795_() && level.m_8055_(at.m_7495_()).m_60783_(level, at.m_7495_(), Direction.UP)) {
            level.m_7731_(at, Blocks.f_50125_.m_49966_(), 3);
            if (!corrupt) {
                FROST.add(new long[] { at.m_123341_(), at.m_123342_(), at.m_123343_(), level.m_46467_() + 600 });
                FROST_LEVEL.add(level);
            }
        }
    }

    @SubscribeEvent
    public static void onFrostMelt(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, in the END phase; an empty list skips the walk entirely.
        if (event.phase != TickEvent.Phase.END || FROST.isEmpty())
            return;
        Iterator<long[]> positions = FROST.iterator();
        Iterator<ServerLevel> levelIt = FROST_LEVEL.iterator();
        while (positions.hasNext()) {
            long[] frost = positions.next();
            // levelIt advances in step with positions, so each level stays paired with its entry.
            ServerLevel level = levelIt.next();
            if (level.m_46467_() < frost[3])
                continue;
            BlockPos pos = new BlockPos((int) frost[0], (int) frost[1], (int) frost[2]);
            // The block is removed only if the position passes m_46749_ and still holds the placed
            // block, so a block replaced in the meantime stays; the entry is dropped either way.
            if (level.m_46749_(pos) && level.m_8055_(pos).m_60713_(Blocks.f_50125_))
                level.m_7471_(pos, false);
            positions.remove();
            levelIt.remove();
        }
    }

    static void freezeWater(ServerLevel level, BlockPos c) {
        // Checks the box between offsets -2,-1,-2 and 2,0,2 and converts at most one matching
        // block per call, returning after the first.
        for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-2, -1, -2), c.m_7918_(2, 0, 2))) {
            if (level.m_8055_(p).m_60713_(Blocks.f_49990_) && level.m_6425_(p).m_76170_()) {
                level.m_7731_(p, Blocks.f_50126_.m_49966_(), 3);
                return;
            }
        }
    }

    static void onHit(ServerLevel level, LivingEntity inv, Player player) {
        // Moves the invader 4 directly away from the player, horizontally only, after the particle
        // burst at its old spot.
        Vec3 away = inv.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(4.0D);
        level.m_8767_(ParticleTypes.f_175821_, inv.m_20185_(), inv.m_20186_() + 1.0D, inv.m_20189_(), 25, 0.4D, 0.8D, 0.4D, 0.05D);
        inv.m_6021_(inv.m_20185_() + away.f_82479_, inv.m_20186_(), inv.m_20189_() + away.f_82481_);
    }

    static void vanish(ServerLevel level, LivingEntity inv) {
        // The particles are sent before removal, so they appear at the invader's last position.
        level.m_8767_(ParticleTypes.f_175821_, inv.m_20185_(), inv.m_20186_() + 1.0D, inv.m_20189_(), 30, 0.4D, 0.9D, 0.4D, 0.04D);
        inv.m_146870_();
    }
}
