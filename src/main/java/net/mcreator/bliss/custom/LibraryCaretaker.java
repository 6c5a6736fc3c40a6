/*
 * Drives a figure that haunts each player in the Library dimension, keeping per-player state in
 * STATE until the player leaves. The client reports whether a reading screen is open through
 * ReadingMessage, and reading() reacts only to changes, either queueing footsteps, showing a
 * glimpse, or rebuilding the stalker's path. Each server tick, onLibraryTick plays due footsteps,
 * retires glimpses, tries to place a stalker in the encounter phase, and advances her with
 * stalk(). Placement relies on distances(), a walking-distance flood fill from the player, and on
 * pick(), which chooses a spot in a distance band by whether the player can see it. still() spawns
 * a frozen figure and records it in STILLS, and onLibraryStillTick removes flagged figures that
 * are not recorded there.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.bliss.BlissMod;
import net.mcreator.bliss.custom.DimensionDirector.Phase;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * The Caretaker in the Library (server side). Depending on the player's phase she plays
 * footsteps behind the player, shows herself briefly down a corridor, or takes a place out of
 * sight and creeps closer while the player has a reading screen open, striking once she is
 * next to them.
 */
@Mod.EventBusSubscriber
public class LibraryCaretaker {

	/**
	 * Identifies the Library dimension; both the server handlers and the client tick compare
	 * against it.
	 */
	static final ResourceKey<Level> LIBRARY = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("bliss", "library"));
	/**
	 * Persistent-data flag on every figure spawned by still(); onLibraryStillTick looks for it.
	 */
	static final String STILL = "bliss_library_still";
	/**
	 * Caps footstep sequences per LibraryState; since the state is dropped when the player leaves
	 * the Library, the count starts over each visit.
	 */
	static final int STEPS_MAX = 2;
	/**
	 * Caps glimpses per visit in the same way.
	 */
	static final int GLIMPSE_MAX = 2;
	/**
	 * Ticks between stalker moves, so while she is free to move she advances about 3.3 blocks per
	 * second.
	 */
	static final int STEP = 6;
	/**
	 * Damage of a single strike, in health points.
	 */
	static final float HIT = 14f;
	// Range of ticks before she comes back after a strike.
	static final int RETURN_MIN = 2 * 20 * 60;
	/**
	 * With nextInt's exclusive bound the delay is 2400 + [0, 1199], so 2400 to 3599 ticks.
	 */
	static final int RETURN_MAX = 3 * 20 * 60;

	/**
	 * sounds entries are {tick, x, y, z}; dist is the flood-fill map toward the player; timer
	 * counts down to the next step; afterHit counts unobserved ticks after a strike.
	 */
	private static final class LibraryState {
		boolean reading; int steps; int glimpses;
		long stepsNext; long glimpseNext; long back;
		final List<long[]> sounds = new ArrayList<>();
		UUID glimpse; int glimpseAway;
		UUID stalker; Map<BlockPos, Integer> dist; long distAt; long forcedUntil;
		int timer; boolean struck; int afterHit;
	}
	/**
	 * In-memory only, keyed by player UUID.
	 */
	private static final Map<UUID, LibraryState> STATE = new HashMap<>();
	/**
	 * UUIDs of figures spawned this session; a flagged figure loaded from the save is not listed
	 * and is removed on its first tick.
	 */
	private static final Set<UUID> STILLS = new HashSet<>();
	static LibraryState state(Player player) {
		return STATE.computeIfAbsent(player.getUUID(), k -> new LibraryState());
	}

	/**
	 * When this holds, reading(), the tick handler past the sound queue, and defend() all return
	 * early.
	 */
	static boolean gone(ServerLevel level) {
		return SoulCorruption.isCorruptedType(level.getServer(), BlissModEntities.THE_CARETAKER.get());
	}

	// Sent by the client whenever a reading screen opens or closes.
	public static class ReadingMessage {
		final boolean reading;
		public ReadingMessage(boolean reading) { this.reading = reading; }
		public ReadingMessage(FriendlyByteBuf buffer) { this.reading = buffer.readBoolean(); }
		public static void buffer(ReadingMessage message, FriendlyByteBuf buffer) { buffer.writeBoolean(message.reading); }
		public static void handler(ReadingMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The handler runs on the network thread, so the state change is queued onto the
			// server thread, where all other STATE access happens.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player != null)
					LibraryCaretaker.reading(player, message.reading);
			});
			context.setPacketHandled(true);
		}
	}
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class LibraryReadingRegistration {
		@SubscribeEvent
		public static void registerLibraryReading(FMLCommonSetupEvent event) {
			// Registers the encoder, decoder and handler at common setup.
			BlissMod.addNetworkMessage(ReadingMessage.class, ReadingMessage::buffer, ReadingMessage::new, ReadingMessage::handler);
		}
	}

	// Opening a screen lets the stalker move or plays steps behind the player; closing it may
	// leave a glimpse down a corridor.
	static void reading(ServerPlayer player, boolean reading) {
		if (!(player.level() instanceof ServerLevel level) || level.dimension() != LIBRARY)
			return;
		LibraryState state = state(player);
		// Only transitions matter, so the client's periodic repeats are ignored here.
		if (state.reading == reading)
			return;
		// The flag is stored before the gone/spectator check so it stays accurate even when
		// nothing reacts.
		state.reading = reading;
		if (gone(level) || player.isSpectator())
			return;
		Phase phase = DimensionDirector.phase(player);
		long now = level.getGameTime();
		if (reading) {
			vanish(level, state.glimpse);
			state.glimpse = null;
			if (state.stalker != null) {
				// With a stalker present, the map is rebuilt from the player's current spot
				// (radius 48, at most 8000 nodes) and the first step comes STEP ticks later.
				state.dist = distances(level, player.blockPosition(), 48, 8000);
				state.timer = STEP;
			} else if (phase.ordinal() >= Phase.TRACES.ordinal() && state.steps < STEPS_MAX && now >= state.stepsNext) {
				steps(level, player, state);
				state.stepsNext = now + 30 * 60L;
			}
		} else if (state.stalker == null && phase == Phase.GLIMPSES && state.glimpses < GLIMPSE_MAX
				&& now >= state.glimpseNext && player.getRandom().nextDouble() < 0.5) {
			if (glimpse(level, player, state)) {
				state.glimpses++;
				// The 600-tick cooldown starts only after a glimpse actually appeared.
				state.glimpseNext = now + 30 * 20L;
			}
		}
	}

	@SubscribeEvent
	public static void onLibraryTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level))
			return;
		// The player is elsewhere, so their figures are removed by looking up the Library level
		// itself.
		if (level.dimension() != LIBRARY) {
			LibraryState old = STATE.remove(player.getUUID());
			if (old != null && player.getServer() != null) {
				ServerLevel lib = player.getServer().getLevel(LIBRARY);
				if (lib != null) {
					vanish(lib, old.glimpse);
					vanish(lib, old.stalker);
				}
			}
			return;
		}
		LibraryState state = state(player);
		long now = level.getGameTime();
		// Due footsteps play at 0.9 volume and are dropped; the coordinates were stored as longs
		// and are cast back.
		state.sounds.removeIf(sound -> {
			if (sound[0] > now)
				return false;
			step(level, new BlockPos((int) sound[1], (int) sound[2], (int) sound[3]), 0.9f);
			return true;
		});
		// Already queued footsteps still play when she is gone or the player is a spectator.
		if (gone(level) || player.isSpectator())
			return;

		// The glimpse departs once the player looks away for two seconds, or comes close to it.
		if (state.glimpse != null) {
			Entity figure = level.getEntity(state.glimpse);
			// An entity that cannot be found is treated as gone, and vanish still clears its
			// STILLS entry.
			if (figure == null) {
				vanish(level, state.glimpse);
				state.glimpse = null;
			} else {
				if (!DoorsEmptinside.sees(player, figure.getEyePosition(), 0.6)) {
					// Counts consecutive unseen ticks; the 41st removes her, and being seen again
					// resets the count.
					if (++state.glimpseAway > 40) {
						vanish(level, state.glimpse);
						state.glimpse = null;
					}
				} else
					state.glimpseAway = 0;
				// Within 4 blocks (squared distance 16).
				if (state.glimpse != null && player.distanceToSqr(figure) < 16) {
					vanish(level, state.glimpse);
					state.glimpse = null;
				}
			}
		}

		// In the encounter phase she tries to take a place every two seconds.
		if (DimensionDirector.phase(player) == Phase.ENCOUNTER && state.stalker == null && now >= state.back && player.tickCount % 40 == 0)
			place(level, player, state);

		if (state.stalker != null)
			stalk(level, player, state);
	}

	/** Places the stalker if there is none and lets her move for the next 15 ticks. */
	public static void defend(ServerLevel level, ServerPlayer player) {
		if (gone(level))
			return;
		LibraryState state = state(player);
		long now = level.getGameTime();
		// Gives up silently when no unseen spot 26 to 34 steps away exists.
		if (state.stalker == null && !place(level, player, state))
			return;
		// A map built within the last 40 ticks is reused; otherwise it is rebuilt and the step
		// timer restarts.
		if (state.dist == null || now - state.distAt > 40) {
			state.dist = distances(level, player.blockPosition(), 48, 8000);
			state.distAt = now;
			state.timer = STEP;
		}
		// stalk() treats the next 15 ticks as observed, letting her move even with no screen open.
		state.forcedUntil = now + 15;
	}

	static void stalk(ServerLevel level, ServerPlayer player, LibraryState state) {
		Entity stalker = level.getEntity(state.stalker);
		if (stalker == null) {
			state.stalker = null;
			return;
		}
		// She moves only while observed; otherwise she is held still.
		boolean observed = state.reading || level.getGameTime() < state.forcedUntil;
		if (state.struck) {
			// After a strike she leaves once she has been held still for 25 ticks.
			if (!observed && ++state.afterHit > 25) {
				vanish(level, state.stalker);
				state.stalker = null;
				state.struck = false;
				state.back = level.getGameTime() + RETURN_MIN + player.getRandom().nextInt(RETURN_MAX - RETURN_MIN);
			}
			return;
		}
		if (!observed) {
			// Held still: she leaves if the player walks right up to her or far away.
			if (player.distanceToSqr(stalker) < 9) {
				vanish(level, state.stalker);
				state.stalker = null;
				state.back = level.getGameTime() + 600;
			} else if (player.distanceToSqr(stalker) > 64 * 64) {
				vanish(level, state.stalker);
				state.stalker = null;
			}
			return;
		}
		// Free to move: every STEP ticks she takes one step closer along the flood fill.
		if (state.dist == null || --state.timer > 0)
			return;
		state.timer = STEP;
		BlockPos at = stalker.blockPosition();
		// Her spot is off the map (the map covers only 48 steps from where the player stood), so
		// she jumps to an unseen spot 26 to 34 steps away.
		Integer here = state.dist.get(at);
		if (here == null) {
			BlockPos rejoin = pick(level, player, state.dist, 26, 34, false);
			if (rejoin != null)
				move(stalker, rejoin, player);
			return;
		}
		// A value of 0 or 1 means she stands on or beside the player's start spot; she strikes
		// once and is then marked struck.
		if (here <= 1) {
			state.struck = true;
			state.afterHit = 0;
			player.hurt(stalker instanceof LivingEntity living ? level.damageSources().mobAttack(living) : level.damageSources().generic(), HIT);
			return;
		}
		// The fill links neighbours by the same offsets in reverse, so a mapped spot always has a
		// neighbour with a lower value; the first one found is taken. The map is not refreshed as
		// the player walks, so she heads to where they stood when it was built.
		for (Direction direction : Direction.Plane.HORIZONTAL) {
			for (int up = -1; up <= 1; up++) {
				BlockPos next = at.relative(direction).above(up);
				Integer cost = state.dist.get(next);
				if (cost != null && cost < here) {
					move(stalker, next, player);
					step(level, next, 1f);
					return;
				}
			}
		}
	}

	static void move(Entity entity, BlockPos to, Player facing) {
		// Yaw 0 faces +Z; for a player straight +Z of the spot, atan2 gives 90 and yaw becomes 0,
		// so she faces them.
		float yaw = (float) Math.toDegrees(Math.atan2(facing.getZ() - (to.getZ() + 0.5), facing.getX() - (to.getX() + 0.5))) - 90f;
		entity.moveTo(to.getX() + 0.5, to.getY(), to.getZ() + 0.5, yaw, 0);
		entity.setYHeadRot(yaw);
		entity.setYBodyRot(yaw);
	}

	static void step(ServerLevel level, BlockPos at, float volume) {
		// Uses the step sound of the block below at 0.8 pitch; the null player lets every nearby
		// player hear it.
		BlockState floor = level.getBlockState(at.below());
		level.playSound(null, at, floor.getSoundType().getStepSound(), SoundSource.HOSTILE, volume * floor.getSoundType().getVolume(), floor.getSoundType().getPitch() * 0.8f);
	}

	static boolean free(Level level, BlockPos pos) {
		// A standing spot needs no collision at feet and head height and some collision beneath.
		return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
				&& level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty()
				&& !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty();
	}

	// A flood fill from where the player stands: walking distance to every reachable standing
	// spot, not just whether a sight line exists.
	static Map<BlockPos, Integer> distances(Level level, BlockPos from, int radius, int maxNodes) {
		Map<BlockPos, Integer> out = new HashMap<>();
		BlockPos start = from;
		// Tries the given block, then one and two below; if none is free, the fill still starts
		// two below.
		for (int up = 0; up <= 2 && !free(level, start); up++)
			start = from.below(up);
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		out.put(start, 0);
		queue.add(start);
		// A breadth-first search, so each value is the fewest moves; spots at the radius are
		// recorded but not expanded, and the node cap can end the search early.
		while (!queue.isEmpty() && out.size() < maxNodes) {
			BlockPos current = queue.poll();
			int d = out.get(current);
			if (d >= radius)
				continue;
			for (Direction direction : Direction.Plane.HORIZONTAL) {
				// Each move goes one block sideways and at most one up or down, with no diagonals.
				for (int climb = -1; climb <= 1; climb++) {
					BlockPos next = current.relative(direction).above(climb);
					if (!out.containsKey(next) && free(level, next)) {
						out.put(next, d + 1);
						queue.add(next);
					}
				}
			}
		}
		return out;
	}

	static BlockPos pick(ServerLevel level, Player player, Map<BlockPos, Integer> dist, int min, int max, boolean visible) {
		List<BlockPos> ok = new ArrayList<>();
		for (var entry : dist.entrySet()) {
			// The band is inclusive at both ends.
			if (entry.getValue() < min || entry.getValue() > max)
				continue;
			// Tests a point 1.6 above the spot's floor and keeps the spot only when its visibility
			// equals the requested one, with a different threshold for each case.
			Vec3 head = Vec3.atBottomCenterOf(entry.getKey()).add(0, 1.6, 0);
			if (DoorsEmptinside.sees(player, head, visible ? 0.8 : 0.2) == visible)
				ok.add(entry.getKey());
		}
		// A uniformly random qualifying spot, or null if there is none.
		return ok.isEmpty() ? null : ok.get(player.getRandom().nextInt(ok.size()));
	}

	static void steps(ServerLevel level, Player player, LibraryState state) {
		Map<BlockPos, Integer> dist = distances(level, player.blockPosition(), 14, 3000);
		BlockPos from = pick(level, player, dist, 8, 12, false);
		if (from == null)
			return;
		long now = level.getGameTime();
		for (int i = 0; i < 4; i++)
			state.sounds.add(new long[] { now + 10 + i * 9L, from.getX(), from.getY(), from.getZ() });
		state.steps++;
	}

	static boolean glimpse(ServerLevel level, Player player, LibraryState state) {
		// Needs a visible spot 12 to 24 steps away, searched within radius 26.
		BlockPos at = pick(level, player, distances(level, player.blockPosition(), 26, 6000), 12, 24, true);
		if (at == null)
			return false;
		Entity figure = still(level, at, player);
		if (figure == null)
			return false;
		state.glimpse = figure.getUUID();
		state.glimpseAway = 0;
		return true;
	}

	static boolean place(ServerLevel level, Player player, LibraryState state) {
		// Needs an unseen spot 26 to 34 steps away; clearing dist makes the next trigger rebuild
		// the map from the player.
		BlockPos at = pick(level, player, distances(level, player.blockPosition(), 36, 8000), 26, 34, false);
		if (at == null)
			return false;
		Entity figure = still(level, at, player);
		if (figure == null)
			return false;
		state.stalker = figure.getUUID();
		state.struck = false;
		state.dist = null;
		return true;
	}

	/** Spawns an invulnerable, silent Caretaker without AI at the given spot, facing the player. */
	static Entity still(ServerLevel level, BlockPos at, Player facing) {
		Entity entity = BlissModEntities.THE_CARETAKER.get().create(level);
		// create() may return null, which callers treat as a failed spawn.
		if (entity == null)
			return null;
		move(entity, at, facing);
		entity.setInvulnerable(true);
		entity.setSilent(true);
		entity.getPersistentData().putBoolean(STILL, true);
		entity.getPersistentData().putBoolean("bliss_director_ok", true);
		if (entity instanceof Mob mob)
			mob.setNoAi(true);
		level.addFreshEntity(entity);
		// Recorded so onLibraryStillTick keeps it instead of discarding it.
		STILLS.add(entity.getUUID());
		return entity;
	}

	@SubscribeEvent
	public static void onLibraryStillTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.level().isClientSide() || !entity.getPersistentData().getBoolean(STILL))
			return;
		// Cancelling the living tick keeps the figure frozen on the server.
		event.setCanceled(true);
		if (!STILLS.contains(entity.getUUID()))
			entity.discard();
	}

	static void vanish(ServerLevel level, UUID id) {
		if (id == null)
			return;
		Entity entity = level.getEntity(id);
		if (entity != null)
			entity.discard();
		// The id leaves STILLS even when the entity is not loaded.
		STILLS.remove(id);
	}

	@SubscribeEvent
	public static void libraryCommands(RegisterCommandsEvent event) {
		// Operator-level test commands; they call the helpers directly, skipping the phase,
		// cooldown, cap and gone checks.
		event.getDispatcher().register(Commands.literal("blisslibrary")
			.requires(source -> source.hasPermission(2))
			.then(Commands.literal("steps").executes(ctx -> {
				ServerPlayer player = ctx.getSource().getPlayerOrException();
				if (player.level().dimension() != LIBRARY)
					return fail(ctx.getSource(), "Solo en Library.");
				steps(player.serverLevel(), player, state(player));
				return 1;
			}))
			.then(Commands.literal("glimpse").executes(ctx -> {
				ServerPlayer player = ctx.getSource().getPlayerOrException();
				// A glimpse made here does not count toward GLIMPSE_MAX.
				return player.level().dimension() == LIBRARY && glimpse(player.serverLevel(), player, state(player))
					? 1 : fail(ctx.getSource(), "No hay pasillo largo a la vista.");
			}))
			.then(Commands.literal("place").executes(ctx -> {
				ServerPlayer player = ctx.getSource().getPlayerOrException();
				LibraryState state = state(player);
				if (player.level().dimension() != LIBRARY)
					return fail(ctx.getSource(), "Solo en Library.");
				// Any current stalker is removed first, so the command always places a new one.
				vanish(player.serverLevel(), state.stalker);
				state.stalker = null;
				return place(player.serverLevel(), player, state) ? 1 : fail(ctx.getSource(), "No encontré dónde ponerlo.");
			})));
	}

	/**
	 * Returns 0 so the command reports failure.
	 */
	static int fail(CommandSourceStack source, String msg) {
		source.sendFailure(Component.literal(msg));
		return 0;
	}
}
