/*
 * Keeps two per-player cooldowns, MAJOR and MINOR, in a nested tag and counts both down by one
 * each player tick while in the overworld. Each fresh arrival in the overworld raises both to a
 * grace minimum. Callers check ready and then call fired once the entity spawns, or use claim to
 * do both at once. Separately, natural Chatter spawns in the overworld are mostly refused.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OverworldDirector {

    /**
     * All values are ticks counted by onPlayerTick; at 20 per second MAJOR spans 15 to 30 minutes
     * and MINOR 4 to 8.
     */
    public static final int ARRIVAL_GRACE = 6_000; // ~5min from arrival before any overworld entity
    public static final int MAJOR_MIN = 18_000, MAJOR_MAX = 36_000;
    public static final int MINOR_MIN = 4_800, MINOR_MAX = 9_600;
    public static final int MINOR_AFTER_MAJOR = 3_600;
    public static final double CHATTER_OVERWORLD_CHANCE = 0.12;

    /**
     * This is the key Forge uses for player data that is carried over respawn.
     */
    private static final String PERSIST = "PlayerPersisted";
    private static final String MAJOR_KEY = "ow_major_cd";
    private static final String MINOR_KEY = "ow_minor_cd";
    private static final String WAS_HERE_KEY = "ow_was_here";

    public enum Tier {
        MAJOR,
        MINOR
    }

    /**
     * Creates the nested tag on first use, so later reads and writes always find it.
     */
    private static CompoundTag data(Player p) {
        CompoundTag root = p.getPersistentData();
        if (!root.m_128441_(PERSIST)) root.m_128365_(PERSIST, new CompoundTag());
        return root.m_128469_(PERSIST);
    }

    /** Read-only: is this tier clear to fire right now in this dimension? */
    public static boolean ready(Player p, Tier tier) {
        // Outside the overworld it is never ready, even when the counter is zero.
        if (p.m_9236_().m_46472_() != Level.f_46428_) return false; // only the overworld counts
        return data(p).m_128451_(tier == Tier.MAJOR ? MAJOR_KEY : MINOR_KEY) <= 0;
    }

    /** Call when the entity actually spawns in-world. */
    public static void fired(Player p, Tier tier) {
        CompoundTag d = data(p);
        if (tier == Tier.MAJOR) {
            d.m_128405_(MAJOR_KEY, between(p, MAJOR_MIN, MAJOR_MAX));
            // A MAJOR firing also pushes MINOR up to at least 3600; 1000 becomes 3600, while 5000
            // stays as it is.
            d.m_128405_(MINOR_KEY, Math.max(d.m_128451_(MINOR_KEY), MINOR_AFTER_MAJOR));
        } else {
            d.m_128405_(MINOR_KEY, between(p, MINOR_MIN, MINOR_MAX));
        }
    }

    /** True if claimed; the cooldown has then already been set via fired(). */
    public static boolean claim(Player p, Tier tier) {
        if (!ready(p, tier)) return false;
        fired(p, tier);
        return true;
    }

    private static int between(Player p, int lo, int hi) {
        // Both ends are included: the bound hi - lo + 1 yields 0 to hi - lo, so MINOR draws 4800
        // to 9600.
        return lo + p.m_217043_().m_188503_(hi - lo + 1);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player.m_9236_() instanceof ServerLevel level)) return;
        CompoundTag d = data(event.player);

        if (level.m_46472_() != Level.f_46428_) {
            // Clearing the flag elsewhere makes the next overworld tick count as an arrival, and
            // the counters are not decremented outside the overworld.
            d.m_128379_(WAS_HERE_KEY, false);
            return;
        }
        if (!d.m_128471_(WAS_HERE_KEY)) { // just arrived: grace period
            d.m_128379_(WAS_HERE_KEY, true);
            // Grace raises MAJOR to at least 6000 and MINOR to at least 2000, while any longer
            // cooldown is kept.
            d.m_128405_(MAJOR_KEY, Math.max(d.m_128451_(MAJOR_KEY), ARRIVAL_GRACE));
            d.m_128405_(MINOR_KEY, Math.max(d.m_128451_(MINOR_KEY), ARRIVAL_GRACE / 3));
        }
        int major = d.m_128451_(MAJOR_KEY);
        if (major > 0) d.m_128405_(MAJOR_KEY, major - 1);
        int minor = d.m_128451_(MINOR_KEY);
        if (minor > 0) d.m_128405_(MINOR_KEY, minor - 1);
    }

    // ---- chatter: thin out natural spawns in the overworld ----
    @SubscribeEvent
    public static void onSpawnCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        if (event.getEntityType() != BlissModEntities.CHATTER.get()) return;
        if (event.getSpawnType() != MobSpawnType.NATURAL && event.getSpawnType() != MobSpawnType.CHUNK_GENERATION)
            return; // commands/summons still possible
        // In the overworld a roll of 0.12 or more denies the spawn, so about 12% pass; other
        // dimensions and other spawn types are not affected.
        if (event.getLevel().m_6018_().m_46472_() == Level.f_46428_
                && event.getRandom().m_188500_() >= CHATTER_OVERWORLD_CHANCE)
            event.setResult(Event.Result.DENY);
    }
}
