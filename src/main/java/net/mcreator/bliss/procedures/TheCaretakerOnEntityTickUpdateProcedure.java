/*
 * Drives one caretaker's behaviour on each server tick. execute finds the nearest living
 * non-spectator player and removes the caretaker if it is a spawned (ck_hunted) one that has lost
 * that player. Otherwise it turns the head and body toward the player and runs exactly one of
 * three modes: the takeover countdown, the infected chase or the stalk routine. State lives in the
 * caretaker's persistent data (ck_hunted, ck_camo, ck_hit) and in the player's phase kept by
 * TheCaretakerSpawnProcedure, which stalking reads and can move from dormant to stalk. The
 * view-cone, standing-room and bookshelf helpers feed the stalk routine's choice between hiding
 * and approaching.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.BlueTakeover;
import net.mcreator.bliss.custom.CorruptBehaviors;
import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TheCaretakerOnEntityTickUpdateProcedure {
	private static final double STALK_SPEED = 0.55;
	private static final double INFECTED_SPEED = 1.5;
	private static final double SIGHT_RANGE = 48.0;
	/**
	 * Cosine threshold for isSeenBy: a dot product above 0.35 means the caretaker lies within
	 * roughly 69.5 degrees either side of the player's horizontal look direction.
	 */
	private static final double VIEW_DOT = 0.35;
	private static final int CAMO_CHECK_INTERVAL = 60;
	/**
	 * A hold of 300 ticks, 15 seconds at the normal 20 ticks per second, unless the player comes
	 * within 5 blocks first.
	 */
	private static final int CAMO_HOLD_TICKS = 300;
	private static final int CAMO_SEARCH_RADIUS = 12;
	/**
	 * findBookshelfSpot keeps only standing spots whose distance to the player lies between 7 and
	 * 34 blocks inclusive.
	 */
	private static final double CAMO_MIN_DIST = 7.0;
	private static final double CAMO_MAX_DIST = 34.0;
	private static final float STALK_DAMAGE = 4f;
	private static final int STALK_HIT_COOLDOWN = 40;
	private static final float INFECTED_DAMAGE = 9f;
	private static final int INFECTED_HIT_COOLDOWN = 20;
	/**
	 * A hunted caretaker farther than 160 blocks from its nearest player is removed.
	 */
	private static final double ABANDON_DISTANCE = 160.0;

	public static void execute(Entity entity) {
		if (CorruptBehaviors.silenced(entity)) return;
		if (entity == null || !entity.m_6084_()) return;
		// Client-side copies return here, so movement, damage and persistent-data changes happen
		// only on the server.
		if (entity.m_9236_().m_5776_()) return;
		if (!(entity instanceof TheCaretakerEntity caretaker)) return;
		Level level = caretaker.m_9236_();

		Player player = nearestValidPlayer(caretaker);
		CompoundTag data = caretaker.getPersistentData();
		// ck_hunted is set by TheCaretakerSpawnProcedure.spawnNear, and only caretakers carrying
		// it are removed by the two abandonment checks below.
		boolean hunted = data.m_128471_("ck_hunted");

		if (player == null) {
			// With no player in the level, a hunted caretaker is removed once it has existed for
			// more than 100 ticks, while other caretakers just idle.
			if (hunted && caretaker.f_19797_ > 100) caretaker.m_146870_();
			return;
		}
		if (hunted && caretaker.m_20270_(player) > ABANDON_DISTANCE) {
			caretaker.m_146870_();
			return;
		}

		// The head turns toward the player at up to 30 degrees per tick on each axis, and the body
		// yaw is then copied from the head yaw so the whole model faces the player.
		caretaker.m_21563_().m_24960_(player, 30, 30);
		caretaker.m_5618_(caretaker.m_6080_());

		// Takeover overrides both modes: the counter rises by one per tick and is passed to
		// BlueTakeover.tickEffects while navigation is stopped, so the caretaker stands in place.
		if (caretaker.isTakingOver()) {
			int t = caretaker.getTakeover() + 1;
			caretaker.setTakeover(t);
			caretaker.m_21573_().m_26573_();
			if (level instanceof ServerLevel serverLevel) BlueTakeover.tickEffects(serverLevel, caretaker, t);
			return;
		}

		// The infected state is read from the entity itself, not from the player's phase.
		if (caretaker.isInfected()) tickInfected(caretaker, player, level, data);
		else tickStalk(caretaker, player, level, data);
	}

	// Stalking: starts the hunt once the player is in sight, hides beside a
	// bookshelf while unseen and holds still there until the player comes
	// close, otherwise walks toward the player, hits on contact and makes a
	// sound now and then when near.
	private static void tickStalk(TheCaretakerEntity caretaker, Player player, Level level, CompoundTag data) {
		// While the player is dormant, nothing happens until the caretaker is within 48 blocks and
		// has line of sight. That first sighting calls beginHunt and plays a cue, and stalking
		// then continues in the same tick.
		if (TheCaretakerSpawnProcedure.getPhase(player) == TheCaretakerSpawnProcedure.PHASE_DORMANT) {
			if (caretaker.m_20270_(player) <= SIGHT_RANGE && caretaker.m_142582_(player)) {
				TheCaretakerSpawnProcedure.beginHunt(player);
				level.m_5594_(null, caretaker.m_20183_(), SoundEvents.f_11713_, SoundSource.HOSTILE, 1.4f, 0.4f);
			} else {
				return;
			}
		}

		// While ck_camo is positive, the caretaker stays stopped and the counter drops by one per
		// tick. A player within 5 blocks sets it to zero, and the code falls through to chase and
		// hit in that same tick.
		int camoTicks = data.m_128451_("ck_camo");
		if (camoTicks > 0) {
			caretaker.m_21573_().m_26573_();
			if (caretaker.m_20270_(player) < 5.0) {
				data.m_128405_("ck_camo", 0);
				level.m_5594_(null, caretaker.m_20183_(), SoundEvents.f_256717_, SoundSource.HOSTILE, 1.2f, 0.5f);
			} else {
				data.m_128405_("ck_camo", camoTicks - 1);
				return;
			}
		}

		// Every 60th tick, and only when the player is not looking at it, the caretaker teleports
		// to the nearest qualifying bookshelf spot, faces the player and starts a 300-tick hold.
		// If no spot qualifies, it keeps walking.
		if (caretaker.f_19797_ % CAMO_CHECK_INTERVAL == 0 && !isSeenBy(caretaker, player)) {
			BlockPos spot = findBookshelfSpot(level, caretaker.m_20183_(), player);
			if (spot != null) {
				caretaker.m_21573_().m_26573_();
				caretaker.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
				faceTowards(caretaker, player);
				data.m_128405_("ck_camo", CAMO_HOLD_TICKS);
				return;
			}
		}

		// Repathing only every 10 ticks limits path searches, and the navigator keeps following
		// its last path in between.
		if (caretaker.f_19797_ % 10 == 0) caretaker.m_21573_().m_5624_(player, STALK_SPEED);

		// The hit cooldown only counts down on ticks that reach this call, so ticks spent dormant
		// or camouflaged do not shorten it.
		hitIfTouching(caretaker, player, data, STALK_DAMAGE, STALK_HIT_COOLDOWN);

		// Every 140 ticks, a low-pitched sound plays if the player is within 28 blocks.
		if (caretaker.f_19797_ % 140 == 0 && caretaker.m_20270_(player) < 28.0) {
			level.m_5594_(null, caretaker.m_20183_(), SoundEvents.f_12638_, SoundSource.HOSTILE, 0.7f, 0.45f);
		}
	}

	// Rage mode: chases faster, hits harder, and gives off particles and a
	// recurring sound.
	private static void tickInfected(TheCaretakerEntity caretaker, Player player, Level level, CompoundTag data) {
		// Repaths every 4 ticks at speed 1.5, compared with every 10 ticks at 0.55 when stalking,
		// and uses a 20-tick hit cooldown instead of 40.
		if (caretaker.f_19797_ % 4 == 0) caretaker.m_21573_().m_5624_(player, INFECTED_SPEED);

		hitIfTouching(caretaker, player, data, INFECTED_DAMAGE, INFECTED_HIT_COOLDOWN);

		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123745_, caretaker.m_20185_(), caretaker.m_20186_() + 1.2, caretaker.m_20189_(), 3, 0.35, 0.6, 0.35, 0.01);
		}
		if (caretaker.f_19797_ % 25 == 0) {
			level.m_5594_(null, caretaker.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 1.6f, 0.6f);
		}
	}

	/**
	 * Shared melee for both modes, with ck_hit as a per-caretaker cooldown that is decremented
	 * while positive and blocks the hit. Otherwise a player closer than 2.2 blocks takes
	 * mob-attack damage, is knocked back away from the caretaker with strength 0.5, and the
	 * cooldown restarts. Example: with cooldown 40, a hit is followed by 40 calls spent counting
	 * down, so the next hit can come on the 41st call.
	 */
	private static void hitIfTouching(TheCaretakerEntity caretaker, Player player, CompoundTag data, float damage, int cooldown) {
		int hitTimer = data.m_128451_("ck_hit");
		if (hitTimer > 0) {
			data.m_128405_("ck_hit", hitTimer - 1);
			return;
		}
		if (caretaker.m_20270_(player) < 2.2) {
			player.m_6469_(caretaker.m_269291_().m_269333_(caretaker), damage);
			player.m_147240_(0.5, caretaker.m_20185_() - player.m_20185_(), caretaker.m_20189_() - player.m_20189_());
			caretaker.m_9236_().m_5594_(null, caretaker.m_20183_(), SoundEvents.f_12630_, SoundSource.HOSTILE, 1f, 0.5f);
			data.m_128405_("ck_hit", cooldown);
		}
	}

	/**
	 * Compares squared distances, which avoids square roots. Spectators and dead players are
	 * skipped, and null is returned when no player qualifies.
	 */
	private static Player nearestValidPlayer(TheCaretakerEntity caretaker) {
		Player best = null;
		double bestDist = Double.MAX_VALUE;
		for (Player p : caretaker.m_9236_().m_6907_()) {
			if (p.m_5833_() || !p.m_6084_()) continue;
			double d = caretaker.m_20280_(p);
			if (d < bestDist) {
				bestDist = d;
				best = p;
			}
		}
		return best;
	}

	/**
	 * Seen means line of sight plus lying inside the player's horizontal view cone. Example: a
	 * player looking along +x with the caretaker 10 blocks along +x and 10 along +z gives a
	 * normalized dot of about 0.707, above 0.35, so it is seen; a caretaker straight along +z
	 * gives 0, so it is unseen. Sharing the player's spot, or a straight-up or straight-down look
	 * that flattens the look vector to nothing, counts as seen.
	 */
	private static boolean isSeenBy(TheCaretakerEntity caretaker, Player player) {
		if (!caretaker.m_142582_(player)) return false;
		Vec3 toCaretaker = new Vec3(caretaker.m_20185_() - player.m_20185_(), 0, caretaker.m_20189_() - player.m_20189_());
		if (toCaretaker.m_82556_() < 1e-4) return true;
		Vec3 look = player.m_20252_(1f);
		Vec3 lookFlat = new Vec3(look.f_82479_, 0, look.f_82481_);
		if (lookFlat.m_82556_() < 1e-4) return true;
		return toCaretaker.m_82541_().m_82526_(lookFlat.m_82541_()) > VIEW_DOT;
	}

	/**
	 * Converts the horizontal offset to a yaw in degrees and subtracts 90 to match the game's
	 * convention that yaw 0 faces +z. Example: a player 5 blocks along +z gives atan2(5, 0) = 90
	 * degrees, so yaw 0. The entity, body and head rotations are all set to this value.
	 */
	private static void faceTowards(TheCaretakerEntity caretaker, Player player) {
		double dx = player.m_20185_() - caretaker.m_20185_();
		double dz = player.m_20189_() - caretaker.m_20189_();
		float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90f;
		caretaker.m_146922_(yaw);
		caretaker.m_5618_(yaw);
		caretaker.m_5616_(yaw);
	}

	// Finds the standing spot beside a bookshelf that is closest to the player
	// while staying within the camouflage distance band.
	private static BlockPos findBookshelfSpot(Level level, BlockPos center, Player player) {
		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// Scans a 25 by 7 by 25 box around the caretaker, 4375 blocks in all. Around each block of
		// the two accepted bookshelf types, it tests the four horizontal neighbours as standing
		// spots.
		for (int dx = -CAMO_SEARCH_RADIUS; dx <= CAMO_SEARCH_RADIUS; dx++) {
			for (int dy = -3; dy <= 3; dy++) {
				for (int dz = -CAMO_SEARCH_RADIUS; dz <= CAMO_SEARCH_RADIUS; dz++) {
					cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					BlockState state = level.m_8055_(cursor);
					if (!(state.m_60713_(Blocks.f_50078_) || state.m_60713_(Blocks.f_244299_))) continue;
					for (Direction dir : Direction.Plane.HORIZONTAL) {
						// An immutable copy is needed because the cursor is reused; storing the
						// mutable cursor as best would let later loop steps change it.
						BlockPos stand = cursor.m_121945_(dir).m_7949_();
						if (!canStandAt(level, stand)) continue;
						// Distance runs from the centre of the standing block to the player's
						// position, and the strict comparison keeps the first spot found when
						// distances tie.
						double dist = Math.sqrt(stand.m_203198_(player.m_20185_(), player.m_20186_(), player.m_20189_()));
						if (dist < CAMO_MIN_DIST || dist > CAMO_MAX_DIST) continue;
						if (dist < bestDist) {
							bestDist = dist;
							best = stand;
						}
					}
				}
			}
		}
		return best;
	}

	/**
	 * A spot counts as standable when it and the block above are air and the block below has a
	 * sturdy top face.
	 */
	private static boolean canStandAt(Level level, BlockPos pos) {
		if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) return false;
		BlockPos below = pos.m_7495_();
		return level.m_8055_(below).m_60783_(level, below, Direction.UP);
	}
}
