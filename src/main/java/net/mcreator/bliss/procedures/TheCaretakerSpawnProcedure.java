/*
 * Keeps each player's caretaker encounter in a sub-compound of the player's persistent data and
 * spawns caretakers around them. The phase value (dormant, stalk, infected, gone) is read and
 * changed through getPhase, beginHunt, startRage, setPhase and vanishForever; getPhase and
 * beginHunt are used by the caretaker's tick code. spawnNear places a new caretaker 22 to 34
 * blocks away, out of the player's view when it can, and tags it as hunted. At the end of each
 * player tick on the server, hunted caretakers near the player are removed every 100 ticks. The
 * library and respawn counters live in the same per-player compound.
 */
package net.mcreator.bliss.procedures;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TheCaretakerSpawnProcedure {
	/**
	 * Stored under ck_phase; a player with no stored value reads as 0, so every player starts
	 * dormant.
	 */
	public static final int PHASE_DORMANT = 0;
	public static final int PHASE_STALK = 1;
	public static final int PHASE_INFECTED = 2;
	public static final int PHASE_GONE = 3;

	/**
	 * Key of the sub-compound in the player's persistent data that holds every ck_ value of this
	 * class.
	 */
	private static final String PERSIST = "PlayerPersisted";
	private static final int LIBRARY_SPAWN_DELAY = 400;
	private static final int STALK_MIN_TICKS = 9000;
	private static final int STALK_RANDOM_TICKS = 9000;
	private static final int RAGE_TICKS = 1200;
	private static final double RESPAWN_MIN = 22.0;
	private static final double RESPAWN_MAX = 34.0;
	/**
	 * Half-width in blocks of the cube searched for caretakers around the player.
	 */
	private static final double PRESENCE_RADIUS = 128.0;
	private static final int OVERWORLD_RESPAWN_DELAY = 3600;
	/**
	 * Gives odds of 1 in 1200 per call once the overworld delay has passed.
	 */
	private static final int OVERWORLD_RESPAWN_CHANCE = 1200;

	/**
	 * Creates the sub-compound on first use and returns the stored instance, so values written to
	 * the result stay on the player.
	 */
	public static CompoundTag data(Player player) {
		CompoundTag root = player.getPersistentData();
		if (!root.m_128441_(PERSIST)) root.m_128365_(PERSIST, new CompoundTag());
		return root.m_128469_(PERSIST);
	}

	public static int getPhase(Player player) {
		return data(player).m_128451_("ck_phase");
	}

	public static void setPhase(Player player, int phase) {
		data(player).m_128405_("ck_phase", phase);
	}

	// Moves a dormant player into the stalk phase and picks a random tick
	// count after which the stalking turns.
	public static void beginHunt(Player player) {
		CompoundTag d = data(player);
		// The phase guard means later sightings by other caretakers do not reset the stalk
		// counters.
		if (d.m_128451_("ck_phase") != PHASE_DORMANT) return;
		RandomSource rng = player.m_9236_().f_46441_;
		d.m_128405_("ck_phase", PHASE_STALK);
		d.m_128405_("ck_stalk_ticks", 0);
		// nextInt needs a positive bound, hence Math.max, and the result lies in the range 9000 to
		// 17999.
		d.m_128405_("ck_flip_at", STALK_MIN_TICKS + rng.m_188503_(Math.max(1, STALK_RANDOM_TICKS)));
	}

	// Switches to the infected phase for a fixed number of ticks.
	public static void startRage(Player player) {
		// There is no phase check, so calling this again restarts the 1200-tick count from any
		// phase, including gone.
		CompoundTag d = data(player);
		d.m_128405_("ck_phase", PHASE_INFECTED);
		d.m_128405_("ck_rage_ticks", RAGE_TICKS);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The player tick event fires at both the start and the end of a tick, and filtering on
		// END runs the logic once per tick.
		if (event.phase == TickEvent.Phase.END) execute(event, event.player);
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity instanceof Player player && player.m_6084_()) {
			if (player.m_9236_() instanceof ServerLevel level) {
				CompoundTag d = data(player);
				// Every 100 ticks, removes hunted caretakers near the player.
				if (player.f_19797_ % 100 == 0) {
					// Any caretaker tagged ck_hunted inside the 128-block cube is removed,
					// whichever player it was spawned for.
					for (TheCaretakerEntity ck : nearby(level, player)) {
						if (ck.getPersistentData().m_128471_("ck_hunted")) ck.m_146870_();
					}
				}
			}
		}
	}

	/**
	 * The library key is built on each call. Outside that dimension, or while any caretaker is in
	 * range, the timer resets, so a spawn needs 400 consecutive caretaker-free ticks in the
	 * library.
	 */
	private static void tickLibrary(Player player, ServerLevel level, CompoundTag d) {
		ResourceKey<Level> library = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:library"));
		if (level.m_46472_() != library) {
			d.m_128405_("ck_spawn_timer", 0);
			return;
		}
		if (!nearby(level, player).isEmpty()) {
			d.m_128405_("ck_spawn_timer", 0);
			return;
		}

		int timer = d.m_128451_("ck_spawn_timer") + 1;
		d.m_128405_("ck_spawn_timer", timer);
		if (timer < LIBRARY_SPAWN_DELAY) return;

		// If no spot is found, the timer stays at 400 or more, so the spawn is retried on every
		// later call. A success resets the timer and shows the message in the action bar.
		if (spawnNear(player, level)) {
			d.m_128405_("ck_spawn_timer", 0);
			player.m_5661_(Component.m_237113_("\u00a76The silence feels... heavy."), true);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11700_, SoundSource.AMBIENT, 1.0f, 0.5f);
		}
	}

	// Respawns a caretaker when none is nearby; in the overworld only after a
	// long delay and then by random chance.
	private static void ensurePresent(Player player, ServerLevel level, CompoundTag d) {
		if (!nearby(level, player).isEmpty()) {
			d.m_128405_("ck_respawn_cd", 0);
			return;
		}
		// The counter grows by one per call while no caretaker is near. Outside the overworld a
		// spawn is tried from 60 onward; in the overworld it is tried from 3600 onward and only on
		// a 1-in-1200 roll, so after the delay the expected wait is about 1200 more calls. A
		// failed spawn leaves the counter climbing, so the next call tries again.
		int cd = d.m_128451_("ck_respawn_cd") + 1;
		d.m_128405_("ck_respawn_cd", cd);
		if (cd < 60) return;
		if (level.m_46472_() == Level.f_46428_) {
			if (cd < OVERWORLD_RESPAWN_DELAY || level.m_213780_().m_188503_(OVERWORLD_RESPAWN_CHANCE) != 0) return;
		}
		if (spawnNear(player, level)) d.m_128405_("ck_respawn_cd", 0);
	}

	private static List<TheCaretakerEntity> nearby(ServerLevel level, Player player) {
		// The box is the player's block grown by 128 on every side, a cube 257 blocks wide, and it
		// matches caretakers whether or not they are hunted.
		return level.m_45976_(TheCaretakerEntity.class, new AABB(player.m_20183_()).m_82400_(PRESENCE_RADIUS));
	}

	private static boolean spawnNear(Player player, ServerLevel level) {
		BlockPos pos = findSpawnSpot(level, player);
		if (pos == null) return false;
		// The caretaker is placed at the block centre and starts infected only if the player is
		// already in the infected phase. The ck_hunted tag lets both this class and the
		// caretaker's tick code remove it later.
		TheCaretakerEntity caretaker = new TheCaretakerEntity((EntityType) BlissModEntities.THE_CARETAKER.get(), level);
		caretaker.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
		caretaker.setInfected(getPhase(player) == PHASE_INFECTED);
		caretaker.getPersistentData().m_128379_("ck_hunted", true);
		level.m_7967_(caretaker);
		return true;
	}

	// Prefers a spot outside the player's view, falling back to any valid spot
	// if none is found.
	@Nullable
	private static BlockPos findSpawnSpot(ServerLevel level, Player player) {
		BlockPos hidden = trySpawnSpots(level, player, true);
		if (hidden != null) return hidden;
		return trySpawnSpots(level, player, false);
	}

	@Nullable
	private static BlockPos trySpawnSpots(ServerLevel level, Player player, boolean requireHidden) {
		RandomSource rng = level.f_46441_;
		// Makes up to 24 attempts at random points on a ring 22 to 34 blocks from the player,
		// trying heights from 4 above to 6 below the player's block, top down. The first standable
		// position that is also hidden when required wins. Example: angle 0 and distance 22 give x
		// = floor(player x + 22) and z = floor(player z).
		for (int attempt = 0; attempt < 24; attempt++) {
			double angle = rng.m_188500_() * Math.PI * 2;
			double dist = RESPAWN_MIN + rng.m_188500_() * (RESPAWN_MAX - RESPAWN_MIN);
			int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * dist);
			int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * dist);
			for (int dy = 4; dy >= -6; dy--) {
				BlockPos pos = new BlockPos(x, Mth.m_14107_(player.m_20186_()) + dy, z);
				if (!canStandAt(level, pos)) continue;
				if (requireHidden && isInView(player, pos)) continue;
				return pos;
			}
		}
		return null;
	}

	/**
	 * Uses the same rule as the caretaker's own check: two air blocks with a sturdy top face
	 * below.
	 */
	private static boolean canStandAt(ServerLevel level, BlockPos pos) {
		if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) return false;
		BlockPos below = pos.m_7495_();
		return level.m_8055_(below).m_60783_(level, below, Direction.UP);
	}

	/**
	 * A looser cone than isSeenBy: a dot above 0.2 is about 78 degrees either side of the
	 * horizontal look direction, measured to the block centre. A spot in the player's own column,
	 * or a straight-up or straight-down look, counts as in view, so the hidden pass rejects it.
	 */
	private static boolean isInView(Player player, BlockPos pos) {
		Vec3 to = new Vec3(pos.m_123341_() + 0.5 - player.m_20185_(), 0, pos.m_123343_() + 0.5 - player.m_20189_());
		if (to.m_82556_() < 1e-4) return true;
		Vec3 look = player.m_20252_(1f);
		Vec3 lookFlat = new Vec3(look.f_82479_, 0, look.f_82481_);
		if (lookFlat.m_82556_() < 1e-4) return true;
		return to.m_82541_().m_82526_(lookFlat.m_82541_()) > 0.2;
	}

	// Removes every caretaker near the player and marks the encounter as over.
	public static void vanishForever(Player player, ServerLevel level) {
		// Each removed caretaker gets a burst of 40 particles first, and the sound and the gone
		// phase apply even when no caretaker was nearby.
		for (TheCaretakerEntity ck : nearby(level, player)) {
			level.m_8767_(ParticleTypes.f_123746_, ck.m_20185_(), ck.m_20186_() + 1.0, ck.m_20189_(), 40, 0.4, 1.0, 0.4, 0.02);
			ck.m_146870_();
		}
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.HOSTILE, 1.6f, 0.35f);
		setPhase(player, PHASE_GONE);
	}
}
