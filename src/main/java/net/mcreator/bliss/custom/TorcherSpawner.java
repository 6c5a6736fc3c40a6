package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every ~2 s, each player in the bliss:hell dimension has a chance to turn a
 * nearby torch into a Torcher, which then goes through its emerge animation.
 * A per-player cooldown stored in the player's persistent data limits how
 * often this happens.
 */
@Mod.EventBusSubscriber
public class TorcherSpawner {

    public static final int RANGE = 7;          // blocks around the player
    public static final double CHANCE = 0.3;    // per ~2 s check
    public static final long COOLDOWN = 3600L;  // per-player cooldown, in ticks

    @SubscribeEvent
    public static void onTorcherPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player.m_9236_() instanceof ServerLevel level)) return;
        Player player = event.player;
        if (player.m_5833_()) return;
        // Adding the entity id spreads players over different ticks; each player is checked once
        // every 40 ticks.
        if ((level.m_46467_() + player.m_19879_()) % 40L != 0L) return;     // ~2 s
        if (!level.m_46472_().m_135782_().toString().equals("bliss:hell")) return;

        CompoundTag data = player.getPersistentData();
        // A missing key reads as 0, so a player with no recorded cooldown passes.
        if (level.m_46467_() < data.m_128454_("torcher_next")) return;     // per-player cooldown
        // A failed roll sets no cooldown, so the next 40-tick check can try again.
        if (level.m_213780_().m_188500_() >= CHANCE) return;
        if (!level.m_45976_(TorcherEntity.class,
                player.m_20191_().m_82400_(48.0)).isEmpty()) return;   // only one torcher nearby

        BlockPos torch = nearestTorch(level, player.m_20183_());
        if (torch == null) return;

        TorcherEntity torcher = TorcherContent.TORCHER.get().m_20615_(level);
        if (torcher == null) return;
        // The torch is removed before spawning so the torcher takes its place.
        level.m_7471_(torch, false);        // the torch itself becomes the torcher
        torcher.startEmerge(torch);
        torcher.m_6518_(level, level.m_6436_(torch), MobSpawnType.EVENT, null, null);
        level.m_7967_(torcher);

        // The cooldown is set only after a successful spawn: 3600 ticks, about 3 minutes.
        long until = level.m_46467_() + COOLDOWN;
        data.m_128356_("torcher_next", until);
    }

    private static BlockPos nearestTorch(ServerLevel level, BlockPos around) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -RANGE; x <= RANGE; x++) {
            // Searches a 15 x 7 x 15 box around the player.
            for (int y = -3; y <= 3; y++) {
                for (int z = -RANGE; z <= RANGE; z++) {
                    cursor.m_122178_(around.m_123341_() + x, around.m_123342_() + y, around.m_123343_() + z);
                    if (!level.m_8055_(cursor).m_60713_(Blocks.f_50174_)) continue;
                    // Only torches standing on the block type that crack breaks, so the support
                    // can be broken during emergence.
                    if (!level.m_8055_(cursor.m_7495_()).m_60713_(Blocks.f_50134_)) continue;
                    double d = cursor.m_123331_(around);
                    // Squared distance: 4.0 excludes torches 2 blocks or closer; on equal
                    // distances the first one found is kept.
                    if (d < bestDistance && d > 4.0) { // not right next to the player
                        bestDistance = d;
                        // Copied because cursor is mutated on every iteration.
                        best = cursor.m_7949_();
                    }
                }
            }
        }
        return best;
    }
}
