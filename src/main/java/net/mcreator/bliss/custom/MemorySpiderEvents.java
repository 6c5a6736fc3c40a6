package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.mcreator.bliss.entity.MemoryEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Memory spider attacks on players with a pending blue who are under cover near their base,
 * and the spider that rises from a killed memory to hunt its killer.
 */
@Mod.EventBusSubscriber
public class MemorySpiderEvents {

	/**
	 * These flags live in the "PlayerPersisted" sub-tag. Pending and infected exclude each other:
	 * markPending skips a player who has either flag, and markInfected clears pending.
	 */
	public static final String PENDING = "memory_blue_pending";
	public static final String PENDING_SINCE = "memory_blue_pending_since";
	public static final String INFECTED = "blue_infected";
	public static final String INFECTED_SINCE = "blue_infected_since";
	private static final String KILLER = "bliss_killer";

	public static final long ATTACK_MIN_DELAY = 24000L;
	/** How close the player must be to their base to get attacked. */
	public static final int BASE_RANGE = 24;
	public static final int TUNNEL_LENGTH = 4;
	public static final int UNDERGROUND_DEPTH = 6;

	public static final boolean TEST_FAST_ATTACK = true;

	/**
	 * Adds the sub-tag on first access, so callers always get a tag to read and write.
	 */
	private static CompoundTag data(Player player) {
		CompoundTag root = player.getPersistentData();
		if (!root.m_128441_("PlayerPersisted"))
			root.m_128365_("PlayerPersisted", new CompoundTag());
		return root.m_128469_("PlayerPersisted");
	}

	/**
	 * Does nothing if the player is already pending or infected. This keeps the first pending time
	 * and stops an infected player from going back to pending.
	 */
	public static void markPending(Player player) {
		CompoundTag data = data(player);
		if (data.m_128471_(PENDING) || data.m_128471_(INFECTED)) return;
		data.m_128379_(PENDING, true);
		data.m_128356_(PENDING_SINCE, player.m_9236_().m_46467_());
	}

	/** Marks the player as infected and clears the pending flag. */
	public static void markInfected(Player player) {
		CompoundTag data = data(player);
		data.m_128379_(PENDING, false);
		data.m_128379_(INFECTED, true);
		data.m_128356_(INFECTED_SINCE, player.m_9236_().m_46467_());
	}

	public static boolean isInfected(Player player) {
		return data(player).m_128471_(INFECTED);
	}

	/**
	 * Checked every 40 ticks in the overworld: spawns a memory spider at a nearby wall when a
	 * pending player is under cover close to their base and no spider is already around.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
		if (!(player.m_9236_() instanceof ServerLevel level)) return;
		// Uses level time rather than a per-player counter, so every player is checked on the same
		// tick, once every 40 ticks.
		if (level.m_46472_() != Level.f_46428_ || level.m_46467_() % 40L != 0L) return;
		if (player.m_5833_()) return;

		CompoundTag data = data(player);
		if (!data.m_128471_(PENDING)) return;

		// Only players under cover are attacked.
		if (level.m_45527_(player.m_20183_())) return;
		BlockPos base = basePosition(player);
		// A player with no known base is never attacked.
		if (base == null || !base.m_123314_(player.m_20183_(), BASE_RANGE)) return;

		// Allows at most one spider within 48 blocks of the player's box. Without this, each
		// 40-tick check would add another spider while the conditions hold.
		if (!level.m_142425_(BlueContent.MEMORY_SPIDER.get(), player.m_20191_().m_82400_(48), e -> true).isEmpty()) return;
		MemorySpiderEntity spider = BlueContent.MEMORY_SPIDER.get().m_20615_(level);
		if (spider == null) return;
		// Pending is not cleared here, so a failed placement is retried on the next check.
		if (placeForAttack(level, player, spider)) {
			spider.m_6518_(level, level.m_6436_(spider.m_20183_()), MobSpawnType.EVENT, null, null);
			level.m_7967_(spider);
			OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
		}
	}

	/**
	 * Places the spider beside a wall next to the player, digging a tunnel first when needed,
	 * and starts its attack. Returns false when the player can see the sky or no wall is found.
	 */
	public static boolean placeForAttack(ServerLevel level, Player player, MemorySpiderEntity spider) {
		if (level.m_45527_(player.m_20183_())) return false;
		Wall wall = findWall(level, player);
		if (wall == null) return false;

		if (wall.dig) carveTunnel(level, wall);
		// The spider faces opposite to dir, back toward the player.
		float yaw = wall.dir.m_122424_().m_122435_();
		// Sets the spider 0.3 from the cell centre toward the player. For example, dir east with
		// adjacent x 10 gives x 10.2.
		double x = wall.adjacent.m_123341_() + 0.5 - wall.dir.m_122429_() * 0.3;
		double z = wall.adjacent.m_123343_() + 0.5 - wall.dir.m_122431_() * 0.3;
		spider.m_7678_(x, wall.adjacent.m_123342_(), z, yaw, 0);
		spider.m_5616_(yaw);
		spider.m_5618_(yaw);
		// Clear any path before the attack starts.
		spider.m_21573_().m_26573_();
		spider.startAttack(player, wall.spitBlock, yaw, wall.dig);
		return true;
	}

	/** Carves a passage up to 4 long and 3 high, outward from the cell beside the wall. */
	private static void carveTunnel(ServerLevel level, Wall wall) {
		// Cell k 0 is carved without a check because findWall only sets dig once that cell and the
		// two above it pass canCarve. Cells 1 to 3 run away from the player.
		for (int k = 0; k < TUNNEL_LENGTH; k++) {
			BlockPos cell = wall.adjacent.m_5484_(wall.dir, k);
			// Stop at the first cell that can't be carved.
			if (k > 0 && (!canCarve(level, cell) || !canCarve(level, cell.m_7494_()) || !canCarve(level, cell.m_6630_(2))))
				break;
			for (int y = 0; y < 3; y++) {
				BlockPos breaking = cell.m_6630_(y);
				if (!level.m_8055_(breaking).m_60795_())
					level.m_7731_(breaking, Blocks.f_50016_.m_49966_(), 2);
			}
		}
	}

	/** Tracked base, or the overworld respawn point when there is none. */
	private static BlockPos basePosition(ServerPlayer player) {
		// Reads the base from the root tag, not from the "PlayerPersisted" sub-tag.
		CompoundTag root = player.getPersistentData();
		if (root.m_128471_("has_tracked_base"))
			return BlockPos.m_274561_(root.m_128459_("overworld_base_x"), root.m_128459_("overworld_base_y"),
					root.m_128459_("overworld_base_z"));
		// The respawn point counts only when it is in the overworld.
		if (player.m_8961_() != null && player.m_8963_() == Level.f_46428_)
			return player.m_8961_();
		return null;
	}

	/**
	 * dir points from the player outward. adjacent is the cell beyond the wall where the spider
	 * stands. spitBlock is a breakable block in the wall.
	 */
	private record Wall(BlockPos spitBlock, Direction dir, BlockPos adjacent, boolean dig) {}

	/**
	 * Walks out up to 6 blocks in each horizontal direction (random order) to the first wall.
	 * Returns an open spot beside it right away when one fits, otherwise the first wall whose far
	 * side can be dug, or null.
	 */
	private static Wall findWall(ServerLevel level, Player player) {
		BlockPos feet = player.m_20183_();
		List<Direction> dirs = new ArrayList<>(Direction.Plane.HORIZONTAL.m_122557_().toList());
		Collections.shuffle(dirs, new Random(level.m_213780_().m_188505_()));
		Wall digWall = null;
		// Underground means the surface is more than 6 blocks above the feet. Underground, the
		// outdoors checks are skipped.
		boolean underground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, feet.m_123341_(), feet.m_123343_()) - feet.m_123342_() > UNDERGROUND_DEPTH;
		for (Direction dir : dirs) {
			for (int d = 1; d <= 6; d++) {
				BlockPos column = feet.m_5484_(dir, d);
				// A column open for two blocks can be walked through, so the search keeps going
				// outward.
				if (isOpen(level, column) && isOpen(level, column.m_7494_())) continue;
				BlockPos spit = column.m_6630_(2);
				// Tries the wall block two above the feet first, then the one directly above the
				// feet.
				if (!canBreak(level, spit)) spit = column.m_7494_();
				if (!canBreak(level, spit)) break; // nothing breakable: this side is skipped
				// The spot outside the wall needs a sturdy floor.
				BlockPos outside = column.m_121945_(dir);
				if (!level.m_8055_(outside.m_7495_()).m_60783_(level, outside.m_7495_(), Direction.UP)) break;
				if (isOpen(level, outside) && isOpen(level, outside.m_7494_()) && isOpen(level, outside.m_6630_(2))) {
					if (underground || isOutdoors(level, outside, dir))
						return new Wall(spit, dir, outside, false);
					break; // open but indoors above ground: a living room, not an ambush
				}
				// Looks 3 cells past adjacent, covering cells 3 to 5. A 4-cell tunnel carved from
				// adjacent reaches cell 3, so a dug tunnel opens where the sky is visible.
				boolean comesFromOutside = underground || isOutdoors(level, outside.m_5484_(dir, 3), dir);
				// Keeps only the first diggable wall. An open spot on a later side still returns
				// at once and wins over it.
				if (digWall == null && comesFromOutside && canCarve(level, outside)
						&& canCarve(level, outside.m_7494_()) && canCarve(level, outside.m_6630_(2)))
					digWall = new Wall(spit, dir, outside, true);
				break; // only the first wall in each direction counts
			}
		}
		return digWall;
	}

	/** True if the cell or either of the next two along the direction can see the sky. */
	private static boolean isOutdoors(ServerLevel level, BlockPos pos, Direction dir) {
		return level.m_45527_(pos) || level.m_45527_(pos.m_121945_(dir)) || level.m_45527_(pos.m_5484_(dir, 2));
	}

	/** Air, or a breakable block without fluid or block entity. */
	private static boolean canCarve(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_()) return true;
		// Leaves fluids and block entities alone, skips blocks with negative hardness, and skips
		// one excluded block type.
		return state.m_60819_().m_76178_() && !state.m_155947_() && state.m_60800_(level, pos) >= 0
				&& !state.m_60713_(Blocks.f_50752_);
	}

	private static boolean isOpen(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		// Open means an empty collision shape and no fluid.
		return state.m_60812_(level, pos).m_83281_() && state.m_60819_().m_76178_();
	}

	private static boolean canBreak(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		// Unlike canCarve, air is rejected and fluid is not checked.
		return !state.m_60795_() && !state.m_155947_() && state.m_60800_(level, pos) >= 0
				&& !state.m_60713_(Blocks.f_50752_);
	}

	/** Remembers who killed a revealed memory: the attacking player, or else the nearest one. */
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof MemoryEntity memory) || !memory.isRevealed()) return;
		if (!(memory.m_9236_() instanceof ServerLevel level)) return;
		Player killer = event.getSource().m_7639_() instanceof Player p ? p
				: level.m_45930_(memory, 32);
		if (killer != null)
			memory.getPersistentData().m_128362_(KILLER, killer.m_20148_());
	}

	/** Spawns a rising memory spider where the memory lies, aimed at its recorded killer. */
	public static void riseFromCorpse(MemoryEntity memory) {
		if (!(memory.m_9236_() instanceof ServerLevel level)) return;
		if (!memory.getPersistentData().m_128403_(KILLER)) return;
		Player killer = level.m_46003_(memory.getPersistentData().m_128342_(KILLER));
		// There is no rise if the killer is not in this level or is dead.
		if (killer == null || !killer.m_6084_()) return;
		MemorySpiderEntity spider = BlueContent.MEMORY_SPIDER.get().m_20615_(level);
		if (spider == null) return;
		float yaw = memory.f_20883_;
		spider.m_7678_(memory.m_20185_(), memory.m_20186_(), memory.m_20189_(), yaw, 0);
		// Every rotation value is set to the corpse's yaw, so the spider keeps that facing from
		// its first frame.
		spider.f_19859_ = yaw;
		spider.m_5616_(yaw);
		spider.m_5618_(yaw);
		spider.f_20884_ = yaw;
		// The victim and rise are set before the spider is added to the level.
		spider.setVictim(killer);
		spider.beginRise();
		spider.m_6518_(level, level.m_6436_(memory.m_20183_()), MobSpawnType.EVENT, null, null);
		level.m_7967_(spider);
	}
}
