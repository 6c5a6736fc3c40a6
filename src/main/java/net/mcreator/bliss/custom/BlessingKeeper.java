package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.bliss.entity.BlessingEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlessingKeeper {

	// Dimensions in which block edits are recorded.
	private static final Set<String> DIMENSIONS = Set.of("bliss:city", "bliss:maze_dimension");

	// Distance within which recorded edits are repaired.
	public static final double REPAIR_RANGE = 48;
	public static final int EXIT_WATCH = 24;
	// Distance range for where a relocated player is dropped.
	public static final int RELOCATE_MIN = 40;
	public static final int RELOCATE_MAX = 80;

	// In-memory, per-dimension record of the original states of blocks changed by breaking or placing.
	// Not persistent; the oldest entry is dropped once the record grows past MAX_EDITS.
	private static final int MAX_EDITS = 2000;
	private static final Map<ResourceKey<Level>, LinkedHashMap<BlockPos, BlockState>> EDITS = new HashMap<>();

	private static boolean works(Level level) {
		// Runs only on the server and only in the listed dimensions.
		return !level.m_5776_() && DIMENSIONS.contains(level.m_46472_().m_135782_().toString());
	}

	// Keeps the first known state of a position.
	private static void remember(Level level, BlockPos pos, BlockState original) {
		LinkedHashMap<BlockPos, BlockState> edits = EDITS.computeIfAbsent(level.m_46472_(), k -> new LinkedHashMap<>());
		// Only the first state is kept, so breaking and then placing at the same spot still
		// restores the pre-break block. New keys go last in insertion order.
		edits.putIfAbsent(pos.m_7949_(), original);
		// Only one entry is added per call, so dropping the single oldest key keeps the size at
		// MAX_EDITS.
		if (edits.size() > MAX_EDITS) {
			var it = edits.keySet().iterator();
			it.next();
			it.remove();
		}
	}

	// Breaking a sea-door is never recorded, so it is never rebuilt.
	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		if (event.getLevel() instanceof Level level && works(level)
				&& !event.getState().m_60713_(SeaDoorBlock.SEA_DOOR.get()))
			remember(level, event.getPos(), event.getState());
	}

	@SubscribeEvent
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		// Only placements by players are recorded; the stored state is the one that was replaced.
		if (event.getEntity() instanceof Player && event.getLevel() instanceof Level level && works(level))
			remember(level, event.getPos(), event.getBlockSnapshot().getReplacedBlock());
	}

	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		// Only on the server side.
		if (!(event.getEntity() instanceof BlessingEntity blessing) || event.getLevel().m_5776_())
			return;
		// Drop every goal and target, leaving it only to float, wander and look around.
		blessing.f_21345_.m_262460_(goal -> true);
		blessing.f_21346_.m_262460_(goal -> true);
		blessing.m_6710_(null);

		blessing.f_21345_.m_25352_(0, new FloatGoal(blessing));
		blessing.f_21345_.m_25352_(5, new RandomStrollGoal(blessing, 0.5D));
		blessing.f_21345_.m_25352_(6, new RandomLookAroundGoal(blessing));
	}

	// Counts the build cooldown down every tick; every five ticks it guards the exit, repairs, or
	// relocates a player, in that order of priority.
	public static void tick(Entity entity) {
		if (!(entity instanceof BlessingEntity blessing) || !(blessing.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag data = blessing.getPersistentData();
		int cooldown = data.m_128451_("keeper_cd");
		// Counts down every tick, but actions happen only every fifth tick. A cooldown of 10 or 8
		// means the next action comes 10 ticks later, and 60 means exactly 60.
		if (cooldown > 0)
			data.m_128405_("keeper_cd", --cooldown);
		if (blessing.f_19797_ % 5 != 0)
			return;

		// Short-circuit order: repair runs only when guardExit returns false, and relocate only
		// when both do.
		if (guardExit(blessing, level, data, cooldown) || repair(blessing, level, data, cooldown))
			return;

		// Nothing to guard or repair: go after a nearby player.
		relocate(blessing, level, data, cooldown);
	}

	// Keeps a cached sea-door position (cleared and searched again every 40 ticks) and walls up the open
	// cells around it.
	private static boolean guardExit(BlessingEntity blessing, ServerLevel level, CompoundTag data, int cooldown) {
		// This is a multiple of 5, so clearing and searching happen on the same tick that passes
		// the five-tick gate.
		if (blessing.f_19797_ % 40 == 0)
			data.m_128473_("keeper_door");
		BlockPos door = data.m_128441_("keeper_door") ? BlockPos.m_122022_(data.m_128454_("keeper_door")) : null;
		// Nothing stored: search around players within 64 blocks of it.
		if (door == null && blessing.f_19797_ % 40 == 0) {
			// Each player searched costs 13 × 49 × 49 = 31,213 block reads.
			for (Player player : level.m_6907_()) {
				if (player.m_5833_() || !(player.m_20270_(blessing) < 64.0))
					continue;
				if ((door = findSeaDoor(level, player.m_20183_())) != null)
					break;
			}
			if (door != null)
				data.m_128356_("keeper_door", door.m_121878_());
		}
		if (door == null || !level.m_8055_(door).m_60713_(SeaDoorBlock.SEA_DOOR.get()))
			return false;
		// Doorway already sealed.
		List<BlockPos> openings = openings(level, door);
		if (openings.isEmpty())
			return false;
		// The distance is squared, so 16 means 4 blocks; farther than that it walks to the door
		// first.
		if (blessing.m_20238_(Vec3.m_82512_(door)) > 16) {
			blessing.m_21573_().m_26519_(door.m_123341_() + 0.5, door.m_123342_(), door.m_123343_() + 0.5, 0.9D);
		} else if (cooldown == 0) {
			BlockPos cell = openings.get(0);
			// It never builds into a player's box.
			if (!touchesPlayer(level, cell)) {
				build(blessing, level, cell, Blocks.f_50334_.m_49966_());
				data.m_128405_("keeper_cd", 10);
			}
		}
		// Returns true even when a player blocks the cell, so repair and relocate wait until every
		// opening is sealed.
		return true;
	}

	// Finds a sea-door within 24 blocks horizontally and 6 vertically and returns its lower half.
	private static BlockPos findSeaDoor(ServerLevel level, BlockPos center) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int dy = -6; dy <= 6; dy++)
			for (int dx = -EXIT_WATCH; dx <= EXIT_WATCH; dx++)
				for (int dz = -EXIT_WATCH; dz <= EXIT_WATCH; dz++) {
					cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					BlockState state = level.m_8055_(cursor);
					if (state.m_60713_(SeaDoorBlock.SEA_DOOR.get()))
						return state.m_61143_(SeaDoorBlock.HALF) == DoubleBlockHalf.LOWER ? cursor.m_7949_()
								: cursor.m_7495_().m_7949_();
				}
		return null;
	}

	// Air, or replaceable fluid-free cells, on the four sides of the door at both door heights.
	private static List<BlockPos> openings(ServerLevel level, BlockPos door) {
		List<BlockPos> out = new ArrayList<>();
		for (int dy = 0; dy <= 1; dy++)
			for (Direction dir : Direction.Plane.HORIZONTAL) {
				BlockPos cell = door.m_6630_(dy).m_121945_(dir);
				BlockState state = level.m_8055_(cell);
				if (state.m_60795_() || (state.m_247087_() && state.m_60819_().m_76178_()))
					out.add(cell);
			}
		return out;
	}

	// Walks to the nearest recorded edit within range that no player stands in and restores its
	// original state.
	private static boolean repair(BlessingEntity blessing, ServerLevel level, CompoundTag data, int cooldown) {
		LinkedHashMap<BlockPos, BlockState> edits = EDITS.get(level.m_46472_());
		if (edits == null || edits.isEmpty())
			return false;
		BlockPos best = null;
		// Starts at 48² = 2304, so edits farther away are skipped but stay recorded.
		double bestDist = REPAIR_RANGE * REPAIR_RANGE;
		for (BlockPos pos : edits.keySet()) {
			double d = blessing.m_20238_(Vec3.m_82512_(pos));
			if (d < bestDist && !touchesPlayer(level, pos)) {
				best = pos;
				bestDist = d;
			}
		}
		if (best == null) {
			return false;
		} else if (bestDist > 16) {
			blessing.m_21573_().m_26519_(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5, 0.8D);
		} else if (cooldown == 0) {
			// The entry is removed before building and the cooldown is still set, so an already
			// matching cell costs one action too.
			BlockState original = edits.remove(best);
			// Block states are shared instances, so this reference check skips rebuilding a cell
			// that already holds its original state.
			if (level.m_8055_(best) != original)
				build(blessing, level, best, original);
			data.m_128405_("keeper_cd", 8);
		}
		return true;
	}

	private static void relocate(BlessingEntity blessing, ServerLevel level, CompoundTag data, int cooldown) {
		// Targets the nearest non-spectator player within 20 blocks.
		Player player = level.m_5788_(blessing.m_20185_(), blessing.m_20186_(), blessing.m_20189_(), 20,
				e -> e instanceof Player p && !p.m_5833_());
		if (player == null)
			return;

		blessing.m_21563_().m_24960_(player, 30.0F, 30.0F);
		// The path is renewed every 20 ticks, not on every action tick.
		if (blessing.f_19797_ % 20 == 0)
			blessing.m_21573_().m_5624_(player, 0.45D);

		if (cooldown == 0 && player instanceof ServerPlayer sp
				&& blessing.m_20191_().m_82400_(0.3).m_82381_(player.m_20191_())) {
			BlockPos spot = SoulEntity.findSpot(level, player.m_20183_(), RELOCATE_MIN, RELOCATE_MAX,
					level.m_213780_());
			// No cooldown is set here, so it tries again on the next action tick.
			if (spot == null)
				return;
			blessing.m_6674_(InteractionHand.MAIN_HAND);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_12447_, SoundSource.HOSTILE,
					1.2F, 0.5F);
			sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false));
			// Lands at the centre of the spot, keeping the player's rotation.
			sp.m_8999_(level, spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, sp.m_146908_(),
					sp.m_146909_());
			level.m_5594_(null, spot, SoundEvents.f_12447_, SoundSource.HOSTILE, 1.2F, 0.5F);
			// Three seconds before the next action.
			data.m_128405_("keeper_cd", 60);
		}
	}

	// True if any player's bounding box overlaps the block cell.
	private static boolean touchesPlayer(ServerLevel level, BlockPos pos) {
		AABB cell = new AABB(pos);
		for (Player player : level.m_6907_())
			if (player.m_20191_().m_82381_(cell))
				return true;
		return false;
	}

	// Sets the block, with a swing, sound and particles so it looks like building.
	private static void build(BlessingEntity blessing, ServerLevel level, BlockPos pos, BlockState state) {
		// 3: notify neighbours and send the change to clients
		level.m_7731_(pos, state, 3);
		blessing.m_6674_(InteractionHand.MAIN_HAND);
		blessing.m_21563_().m_24964_(Vec3.m_82512_(pos));
		// When restoring air, stone's sound set is used so the effect still plays.
		BlockState shown = state.m_60795_() ? Blocks.f_50069_.m_49966_() : state;
		level.m_5594_(null, pos, state.m_60795_() ? shown.m_60827_().m_56775_() : shown.m_60827_().m_56777_(),
				SoundSource.BLOCKS, 1.0F, 0.7F);
		level.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 4,
				0.3, 0.3, 0.3, 0.01);
	}

}
