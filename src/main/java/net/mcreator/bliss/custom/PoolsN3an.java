/*
 * Runs scripted water events for each player in the pools dimension, all driven by the server
 * player tick. onPoolsTick keeps a PoolState per player, plays queued stroke sounds and expires
 * flood traces and glimpse figures. Then, depending on the director phase, it may start a flood
 * behind the player, distant strokes, a glimpse figure or a hunt. Floods fill air pockets over
 * water (gap cells) ring by ring, using breadth-first searches. A hunt that traps the player's
 * head can spawn a frozen figure that strikes, after which the water drains. Placed water and
 * spawned figures are recorded so that leaving the dimension or stopping the server can undo them.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Eventos de N3an en la dimensión Pools: marejadas, brazadas, presencias a la vista y caza por inundación.
@Mod.EventBusSubscriber
public class PoolsN3an {

	static final ResourceKey<Level> POOLS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "pools"));
	static final String STILL = "bliss_pools_still";

	/**
	 * Lifetime caps on PoolState counters; these never reset while the player stays in the
	 * dimension, because the state is only dropped when they leave.
	 */
	static final int FLOOD_TRACE_MAX = 2;
	static final int STROKES_MAX = 2;
	static final int GLIMPSE_MAX = 2;
	/**
	 * RISE and DRAIN are tick intervals between flood rings and drain batches, and HIT is strike
	 * damage. FAKE is the visibility threshold used when picking out-of-sight flood cells. The
	 * next automatic hunt comes 7200 + nextInt(4800) ticks after one starts.
	 */
	static final int RISE = 9;
	static final int DRAIN = 3;
	static final float HIT = 14.0F;
	static final double FAKE = 0.3;
	static final int HUNT_MIN = 7200;
	static final int HUNT_MAX = 12000;

	/**
	 * All fields ending in Next are game times. huntNext -1 means no hunt is scheduled, a non-null
	 * layers means a hunt is active, and face and glimpse hold UUIDs of spawned figures.
	 */
	private static final class PoolState {
		int floods;
		int strokes;
		int glimpses;
		/**
		 * Counts consecutive ticks with almost no horizontal movement.
		 */
		int still;
		long floodNext;
		long strokeNext;
		long glimpseNext;
		long huntNext = -1;
		Vec3 last = Vec3.f_82478_;
		/**
		 * Each entry is {due game time, x, y, z}.
		 */
		final List<long[]> sounds = new ArrayList<>();
		List<BlockPos> traceCells;
		long traceBack;
		UUID glimpse;
		int glimpseSeen;
		int glimpseAge;
		List<List<BlockPos>> layers;
		int layer;
		int timer;
		int huntAge;
		/**
		 * Keeps insertion order so draining removes the most recently flooded cells first.
		 */
		final Set<BlockPos> flooded = new LinkedHashSet<>();
		boolean draining;
		UUID face;
		int faceAge;
		boolean caught;
		boolean struck;
	}

	/**
	 * Both maps live in memory only; STILLS holds the figures spawned during this run.
	 */
	private static final Map<UUID, PoolState> STATE = new HashMap<>();
	private static final Set<UUID> STILLS = new HashSet<>();

	static PoolState state(Player p) {
		return STATE.computeIfAbsent(p.m_20148_(), k -> new PoolState());
	}

	static boolean gone(ServerLevel level) {
		return SoulCorruption.isCorruptedType(level.m_7654_(), BlissModEntities.NEAN.get());
	}

	/**
	 * True for an air cell with water below and a non-air block above, i.e. a pocket between the
	 * water surface and a ceiling.
	 */
	static boolean gap(Level level, BlockPos p) {
		return level.m_8055_(p).m_60795_()
				&& level.m_6425_(p.m_7495_()).m_205070_(FluidTags.f_13131_)
				&& !level.m_8055_(p.m_7494_()).m_60795_();
	}

	/**
	 * Tries cubes of radius 0, 1 and 2 around the eye block, spanning one block up and down, and
	 * returns the first gap found as an immutable copy, because the iteration reuses one mutable
	 * position.
	 */
	static BlockPos nearestGap(Level level, Player p) {
		BlockPos c = BlockPos.m_274446_(p.m_146892_());
		for (int r = 0; r <= 2; r++)
			for (BlockPos b : BlockPos.m_121940_(c.m_7918_(-r, -1, -r), c.m_7918_(r, 1, r)))
				if (gap(level, b))
					return b.m_7949_();
		return null;
	}

	/**
	 * Each returned list is one ring of cells the same number of face steps from `from`; after the
	 * first ring only gap cells are kept, but `from` itself is always ring 0. The cell limit is
	 * checked before a ring is added, so it can overshoot: a total of 890 followed by a ring of 40
	 * gives 930.
	 */
	static List<List<BlockPos>> layers(Level level, BlockPos from, int maxDepth, int maxCells) {
		List<List<BlockPos>> out = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();
		List<BlockPos> cur = new ArrayList<>(List.of(from));
		seen.add(from);
		int total = 0;
		while (!cur.isEmpty() && out.size() < maxDepth && total < maxCells) {
			out.add(cur);
			total += cur.size();
			List<BlockPos> next = new ArrayList<>();
			for (BlockPos b : cur)
				for (Direction d : Direction.values()) {
					BlockPos n = b.m_121945_(d);
					// Adding to seen first means each position is tested at most once.
					if (seen.add(n) && gap(level, n))
						next.add(n);
				}
			cur = next;
		}
		return out;
	}

	/**
	 * Only gap cells turn to water and get recorded, so cells that changed since the search are
	 * skipped.
	 */
	static void flood(ServerLevel level, BlockPos b, PoolState s) {
		if (gap(level, b)) {
			level.m_7731_(b, Blocks.f_49990_.m_49966_(), 3);
			s.flooded.add(b);
		}
	}

	/**
	 * Clears only cells that are still water, so blocks placed there since stay.
	 */
	static void unflood(ServerLevel level, BlockPos b) {
		BlockState st = level.m_8055_(b);
		if (st.m_60713_(Blocks.f_49990_))
			level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
	}


	@SubscribeEvent
	public static void onPoolsTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p) || !(p.m_9236_() instanceof ServerLevel level))
			return;
		if (level.m_46472_() != POOLS) {
			// Salió de Pools: se retira el agua que dejó puesta y las figuras activas.
			PoolState old = STATE.remove(p.m_20148_());
			if (old != null && p.m_20194_() != null) {
				ServerLevel pools = p.m_20194_().m_129880_(POOLS);
				if (pools != null) {
					// Trace cells are not in flooded, so both sets must be cleared.
					for (BlockPos b : old.flooded)
						unflood(pools, b);
					if (old.traceCells != null)
						for (BlockPos b : old.traceCells)
							unflood(pools, b);
					vanish(pools, old.face);
					vanish(pools, old.glimpse);
				}
			}
			return;
		}
		PoolState s = state(p);
		long now = level.m_46467_();
		Vec3 pos = p.m_20182_();
		// A squared horizontal step below 0.0004 means under 0.02 blocks since the last tick;
		// spectators always reset to 0. Strokes need 60 ticks of this.
		s.still = pos.m_82546_(s.last).m_165925_() < 0.0004 && !p.m_5833_() ? s.still + 1 : 0;
		s.last = pos;
		// Sonidos de brazadas programados.
		s.sounds.removeIf(h -> {
			if (h[0] > now)
				return false;
			level.m_6263_(null, h[1] + 0.5, h[2] + 0.5, h[3] + 0.5, SoundEvents.f_12279_, SoundSource.HOSTILE, 0.5F,
					0.7F + p.m_217043_().m_188501_() * 0.2F);
			return true;
		});
		// Marejada: vencido el plazo, se retira el agua en cuanto el jugador no mira ninguna celda.
		if (s.traceCells != null && now >= s.traceBack && p.f_19797_ % 20 == 0) {
			boolean seen = false;
			for (BlockPos b : s.traceCells)
				if (DoorsEmptinside.sees(p, Vec3.m_82512_(b), 0.5)) {
					seen = true;
					break;
				}
			if (!seen) {
				for (BlockPos b : s.traceCells)
					unflood(level, b);
				s.traceCells = null;
			}
		}
		// Runs before the spectator and gone checks so an existing figure can still expire.
		glimpseTick(level, p, s);
		if (p.m_5833_() || gone(level))
			return;
		DimensionDirector.Phase phase = DimensionDirector.phase(p);
		// While a hunt runs or a strike figure exists, no flood, stroke, glimpse or new hunt
		// starts.
		boolean busy = s.layers != null || s.face != null;
		if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()) {
			// The cooldown of 2400 + nextInt(2400), i.e. 2400 to 4799 ticks, is set only on
			// success; a failed attempt retries at the next multiple of 100 ticks.
			if (s.traceCells == null && s.floods < FLOOD_TRACE_MAX && now >= s.floodNext
					&& p.f_19797_ % 100 == 0 && floodBehind(level, p, s))
				s.floodNext = now + 2400 + p.m_217043_().m_188503_(2400);
			// strokes always returns true, so this fires as soon as the player has stood still for
			// 60 ticks and the cooldown has passed.
			if (s.strokes < STROKES_MAX && now >= s.strokeNext && s.still >= 60
					&& strokes(level, p, s, 6, 10, 4))
				s.strokeNext = now + 2400 + p.m_217043_().m_188503_(2400);
		}
		// Checked on ticks where tickCount % 100 is 30, never on a flood tick, with a 35% chance
		// each time.
		if (!busy && s.glimpse == null && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
				&& s.glimpses < GLIMPSE_MAX && now >= s.glimpseNext && p.f_19797_ % 100 == 30
				&& p.m_217043_().m_188500_() < 0.35 && glimpse(level, p, s)) {
			s.glimpses++;
			s.glimpseNext = now + 1200;
		}
		if (phase == DimensionDirector.Phase.ENCOUNTER && !busy) {
			// The first tick in ENCOUNTER schedules a hunt 400 to 1199 ticks ahead; afterwards
			// startHunt reschedules itself.
			if (s.huntNext < 0)
				s.huntNext = now + 400 + p.m_217043_().m_188503_(800);
			else if (now >= s.huntNext)
				startHunt(level, p, s);
		}
		// An active hunt advances each tick past the spectator and gone checks, which pause it by
		// returning early.
		if (s.layers != null)
			hunt(level, p, s);
		// The strike figure is removed on its 31st tick.
		if (s.face != null && ++s.faceAge > 30) {
			vanish(level, s.face);
			s.face = null;
		}
	}

	// ═══ Marejada ══════════════════════════════════════════════════════════════════

	static boolean floodBehind(ServerLevel level, Player p, PoolState s) {
		BlockPos from = nearestGap(level, p);
		if (from == null)
			return false;
		List<List<BlockPos>> ls = layers(level, from, 26, 900);
		if (ls.size() < 14)
			return false;
		List<BlockPos> stretch = new ArrayList<>();
		for (int i = 12; i < Math.min(ls.size(), 22); i++)
			for (BlockPos b : ls.get(i))
				if (!DoorsEmptinside.sees(p, Vec3.m_82512_(b), FAKE))
					stretch.add(b);
		if (stretch.size() < 6)
			return false;
		for (BlockPos b : stretch)
			if (gap(level, b))
				level.m_7731_(b, Blocks.f_49990_.m_49966_(), 3);
		s.traceCells = stretch;
		s.traceBack = level.m_46467_() + 1200 + p.m_217043_().m_188503_(1200);
		s.floods++;
		return true;
	}

	// ═══ Brazadas ══════════════════════════════════════════════════════════════════

	static boolean strokes(ServerLevel level, Player p, PoolState s, int min, int max, int count) {
		double a = p.m_217043_().m_188500_() * Math.PI * 2;
		double d = min + p.m_217043_().m_188500_() * (max - min);
		long t = level.m_46467_();
		for (int i = 0; i < count; i++)
			s.sounds.add(new long[] { t + i * 9L, (long) Math.floor(p.m_20185_() + Math.cos(a) * d),
					(long) Math.floor(p.m_20186_()), (long) Math.floor(p.m_20189_() + Math.sin(a) * d) });
		s.strokes++;
		return true;
	}

	// ═══ Presencia a la vista ══════════════════════════════════════════════════════

	static boolean glimpse(ServerLevel level, Player p, PoolState s) {
		BlockPos c = p.m_20183_();
		BlockPos best = null;
		int bestDepth = 0;
		for (BlockPos b : BlockPos.m_121940_(c.m_7918_(-14, -10, -14), c.m_7918_(14, 2, 14))) {
			double dist = Math.sqrt(b.m_123331_(c));
			if (dist < 6 || dist > 15 || !level.m_6425_(b).m_205070_(FluidTags.f_13131_)
					|| !level.m_6425_(b.m_7494_()).m_205070_(FluidTags.f_13131_)
					|| level.m_8055_(b.m_7495_()).m_60795_()
					|| level.m_6425_(b.m_7495_()).m_205070_(FluidTags.f_13131_)
					|| !DoorsEmptinside.sees(p, Vec3.m_82512_(b), 0.8))
				continue;
			// Profundidad del agua sobre la celda; se prefiere la más honda.
			int depth = 0;
			// Measures the water column above the cell, capped at 10.
			while (depth < 10 && level.m_6425_(b.m_6630_(depth + 1)).m_205070_(FluidTags.f_13131_))
				depth++;
			// On ties a coin flip decides, so later equal-depth cells replace the current pick
			// half the time.
			if (depth > bestDepth || depth == bestDepth && p.m_217043_().m_188499_()) {
				best = b.m_7949_();
				bestDepth = depth;
			}
		}
		if (best == null)
			return false;
		Entity e = still(level, best, p);
		if (e == null)
			return false;
		s.glimpse = e.m_20148_();
		s.glimpseSeen = 0;
		s.glimpseAge = 0;
		return true;
	}

	/**
	 * The glimpse ends when its entity is missing, after 600 ticks, when the player comes within 5
	 * blocks (squared distance 25), or once it has been seen on 8 ticks in total, not necessarily
	 * consecutive.
	 */
	static void glimpseTick(ServerLevel level, Player p, PoolState s) {
		if (s.glimpse == null)
			return;
		Entity e = level.m_8791_(s.glimpse);
		boolean gone = e == null || ++s.glimpseAge > 600 || p.m_20280_(e) < 25;
		if (!gone && DoorsEmptinside.sees(p, e.m_20182_().m_82520_(0, 0.3, 0), 0.95) && ++s.glimpseSeen >= 8)
			gone = true;
		if (gone) {
			vanish(level, s.glimpse);
			s.glimpse = null;
		}
	}

	// ═══ Caza ══════════════════════════════════════════════════════════════════════

	public static void defend(ServerLevel level, ServerPlayer p) {
		PoolState s = state(p);
		if (gone(level) || s.layers != null || s.face != null)
			return;
		startHunt(level, p, s);
	}

	/**
	 * huntNext is reset first, so even a failed start waits 7200 to 11999 ticks. The seed ring is
	 * 18 + nextInt(6), capped at the last ring: with 20 rings the index is min(19, 18..23).
	 */
	static void startHunt(ServerLevel level, Player p, PoolState s) {
		s.huntNext = level.m_46467_() + HUNT_MIN + p.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
		BlockPos from = nearestGap(level, p);
		if (from == null)
			return;
		List<List<BlockPos>> around = layers(level, from, 30, 1500);
		if (around.size() < 16)
			return;
		List<BlockPos> far = around.get(Math.min(around.size() - 1, 18 + p.m_217043_().m_188503_(6)));
		BlockPos seed = far.get(p.m_217043_().m_188503_(far.size()));
		// A second search from the distant seed makes the water spread back through connected
		// pockets toward the player.
		s.layers = layers(level, seed, 60, 1400);
		s.layer = 0;
		s.timer = RISE;
		s.huntAge = 0;
		s.draining = false;
		s.caught = false;
		s.struck = false;
		// Clearing flooded is sound because an earlier hunt only ends, nulling layers, once its
		// flooded set is empty.
		s.flooded.clear();
	}

	/**
	 * Moves through rising, caught and draining stages, each counted down by timer.
	 */
	static void hunt(ServerLevel level, Player p, PoolState s) {
		s.huntAge++;
		if (s.draining) {
			if (--s.timer > 0)
				return;
			s.timer = DRAIN;
			List<BlockPos> all = new ArrayList<>(s.flooded);
			// Removes up to 12 cells every DRAIN ticks, newest first; for example, 120 cells drain
			// in 10 batches, about 30 ticks.
			for (int i = 0; i < 12 && !all.isEmpty(); i++) {
				BlockPos b = all.remove(all.size() - 1);
				unflood(level, b);
				s.flooded.remove(b);
			}
			// A null layers ends the hunt and lets other events resume.
			if (s.flooded.isEmpty())
				s.layers = null;
			return;
		}
		BlockPos eye = BlockPos.m_274446_(p.m_146892_());
		// The player counts as caught only when their eyes are in water and the eye block, or the
		// block above it, was flooded by this hunt.
		if (!s.caught && p.m_204029_(FluidTags.f_13131_)
				&& (s.flooded.contains(eye) || s.flooded.contains(eye.m_7494_()))) {
			s.caught = true;
			s.timer = 25;
			return;
		}
		// After 25 ticks there is a 70% chance of a strike; either way draining starts 160 ticks
		// later.
		if (s.caught) {
			if (--s.timer > 0)
				return;
			if (!s.struck) {
				if (p.m_217043_().m_188500_() >= 0.3)
					strike(level, p, s);
				s.struck = true;
				s.timer = 160;
			} else {
				s.draining = true;
				s.timer = DRAIN;
			}
			return;
		}
		if (--s.timer > 0)
			return;
		s.timer = RISE;
		// Rings stop once all are used or huntAge passes 1500; draining then waits until huntAge
		// exceeds 300 + rings × RISE, for example 840 with 60 rings.
		if (s.layer < s.layers.size() && s.huntAge <= 1500) {
			List<BlockPos> cells = s.layers.get(s.layer++);
			for (BlockPos b : cells)
				flood(level, b, s);
			// Rings are never empty, since the search only stores non-empty ones.
			BlockPos front = cells.get(0);
			level.m_5594_(null, front, SoundEvents.f_12279_, SoundSource.HOSTILE, 0.8F,
					0.65F + p.m_217043_().m_188501_() * 0.2F);
		} else if (s.huntAge > 300 + s.layers.size() * RISE) {
			s.draining = true;
			s.timer = DRAIN;
		}
	}

	/**
	 * Places the figure 1.6 blocks along the view from the eyes and 0.4 lower, turned 180° to face
	 * the player. It deals HIT damage, as a mob attack if the figure is living and as generic
	 * damage otherwise.
	 */
	static void strike(ServerLevel level, Player p, PoolState s) {
		Vec3 look = p.m_20252_(1);
		Vec3 at = p.m_146892_().m_82520_(look.f_82479_ * 1.6, look.f_82480_ * 1.6 - 0.4, look.f_82481_ * 1.6);
		Entity e = BlissModEntities.NEAN.get().m_20615_(level);
		if (e == null)
			return;
		float yaw = p.m_146908_() + 180F;
		e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0);
		e.m_5616_(yaw);
		e.m_5618_(yaw);
		prepare(level, e);
		s.face = e.m_20148_();
		s.faceAge = 0;
		p.m_6469_(e instanceof LivingEntity le ? level.m_269111_().m_269333_(le) : level.m_269111_().m_269264_(), HIT);
	}

	/** Crea una figura inmóvil en la celda dada, orientada hacia el jugador. */
	static Entity still(ServerLevel level, BlockPos at, Player facing) {
		Entity e = BlissModEntities.NEAN.get().m_20615_(level);
		if (e == null)
			return null;
		// The yaw comes from atan2 of the offsets minus 90; a player due +X gives atan2(0, dx) =
		// 0, so -90, which faces +X.
		float yaw = (float) Math.toDegrees(Math.atan2(
				facing.m_20189_() - (at.m_123343_() + 0.5), facing.m_20185_() - (at.m_123341_() + 0.5))) - 90F;
		e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, yaw, 0);
		e.m_5616_(yaw);
		e.m_5618_(yaw);
		prepare(level, e);
		return e;
	}

	/**
	 * Flags the entity, spawns it and records its UUID in STILLS, which onPoolsStillTick consults.
	 */
	static void prepare(ServerLevel level, Entity e) {
		e.m_20331_(true);
		e.m_20225_(true);
		e.getPersistentData().m_128379_(STILL, true);
		e.getPersistentData().m_128379_("bliss_director_ok", true);
		if (e instanceof Mob mob)
			mob.m_21557_(true);
		level.m_7967_(e);
		STILLS.add(e.m_20148_());
	}

	// Las figuras no hacen tick; las que ya no están registradas se descartan.
	@SubscribeEvent
	public static void onPoolsStillTick(LivingEvent.LivingTickEvent event) {
		LivingEntity e = event.getEntity();
		if (e.m_9236_().m_5776_() || !e.getPersistentData().m_128471_(STILL))
			return;
		// Cancelling the event means the figure's living tick never runs.
		event.setCanceled(true);
		// STILLS is in memory only, so figures loaded from a saved world are discarded on their
		// first tick.
		if (!STILLS.contains(e.m_20148_()))
			e.m_146870_();
	}

	/**
	 * The UUID leaves STILLS even when the entity is not loaded.
	 */
	static void vanish(ServerLevel level, UUID id) {
		if (id == null)
			return;
		Entity e = level.m_8791_(id);
		if (e != null)
			e.m_146870_();
		STILLS.remove(id);
	}

	@SubscribeEvent
	public static void onPoolsServerStopping(ServerStoppingEvent event) {
		// Undoes water and figures for every player still tracked.
		ServerLevel pools = event.getServer().m_129880_(POOLS);
		if (pools != null)
			for (PoolState s : STATE.values()) {
				for (BlockPos b : s.flooded)
					unflood(pools, b);
				if (s.traceCells != null)
					for (BlockPos b : s.traceCells)
						unflood(pools, b);
				vanish(pools, s.face);
				vanish(pools, s.glimpse);
			}
		STATE.clear();
	}

	@SubscribeEvent
	public static void poolsCommands(RegisterCommandsEvent event) {
		// Requires permission level 2; each subcommand returns 1 on success, or 0 with a message
		// through fail.
		event.getDispatcher().register(Commands.m_82127_("blisspools").requires(c -> c.m_6761_(2))
				.then(Commands.m_82127_("flood").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return p.m_9236_().m_46472_() == POOLS && floodBehind(p.m_284548_(), p, state(p)) ? 1
							: fail(c.getSource(), "No encontré un tramo de pasillo detrás tuyo fuera de la vista.");
				}))
				.then(Commands.m_82127_("strokes").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return p.m_9236_().m_46472_() == POOLS && strokes(p.m_284548_(), p, state(p), 6, 10, 4) ? 1
							: fail(c.getSource(), "Solo en Pools.");
				}))
				.then(Commands.m_82127_("glimpse").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return p.m_9236_().m_46472_() == POOLS && glimpse(p.m_284548_(), p, state(p)) ? 1
							: fail(c.getSource(), "No hay agua a la vista donde ponerlo.");
				}))
				.then(Commands.m_82127_("hunt").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					PoolState s = state(p);
					if (p.m_9236_().m_46472_() != POOLS || s.layers != null)
						return fail(c.getSource(), "Solo en Pools, y sin otra caza en curso.");
					startHunt(p.m_284548_(), p, s);
					// startHunt returns nothing, so success is judged by whether layers was set.
					return s.layers != null ? 1
							: fail(c.getSource(), "Aquí no hay pasillos con aire conectado.");
				})));
	}

	static int fail(CommandSourceStack src, String msg) {
		src.m_81352_(Component.m_237113_(msg));
		return 0;
	}
}
