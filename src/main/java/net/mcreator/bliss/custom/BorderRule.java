/*
 * Runs a staged haunting for each server player in the Dirt Dream. onBorderTick, once per player
 * tick, records a short trail of standing positions into a per-player BorderState kept in STATE.
 * As DimensionDirector.phase advances, it also plays far placing sounds, seals a tunnel near the
 * player, spawns a brief crouched figure and seals trail cells behind the player. glimpseTick
 * removes that figure once it has been approached, watched or alive too long. Separately, breaking
 * certain blocks over a six-deep air gap records the spot in UNCOVERED, and defend refills around
 * such spots near a player.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * THE BORDER, active only in the Dirt Dream, driven by the Director's phase:
 *   TRACES:    first a distant block-placing sound, later a nearby tunnel sealed out of sight.
 *   GLIMPSES:  a still, crouched figure down a tunnel in view, gone when approached,
 *              stared at for long enough, or after a while.
 *   ENCOUNTER: tunnel segments the player already walked get sealed behind them.
 */
@Mod.EventBusSubscriber
public class BorderRule {

	/**
	 * Persistent-data flag put on each glimpse figure; onBorderLeftover uses it to refuse loading
	 * such figures back from disk.
	 */
	static final String STILL = "bliss_border_still";

	/**
	 * Per-player progress: counts and next-allowed world times for traces and glimpses, the
	 * sealing schedule, the current figure's id with its watched and age counters, and the walked
	 * trail of up to 40 positions, oldest first.
	 */
	private static final class BorderState {
		int traces, glimpses;
		long traceNext, glimpseNext;
		/**
		 * -1 means no sealing time has been scheduled yet; the first ENCOUNTER check only sets it.
		 */
		long sealNext = -1;
		UUID glimpse;
		int glimpseSeen, glimpseAge;
		final ArrayDeque<BlockPos> trail = new ArrayDeque<>();
	}

	/**
	 * Keyed by player UUID; an entry is dropped when its player is ticked outside the Dirt Dream.
	 */
	private static final Map<UUID, BorderState> STATE = new HashMap<>();
	/**
	 * Break spots recorded by onBorderUncover; entries are only removed by onBorderStopping, so
	 * defend rechecks every one on each call.
	 */
	private static final List<BlockPos> UNCOVERED = new ArrayList<>();

	/**
	 * Each player gets at most two traces and two glimpses in total, since the counters never
	 * reset while the state entry lives.
	 */
	static final int TRACE_MAX = 2;
	static final int GLIMPSE_MAX = 2;
	static final int SEAL_MIN = 900;   // behind-seals pace
	static final int SEAL_MAX = 1600;

	static BorderState state(Player p) {
		return STATE.computeIfAbsent(p.m_20148_(), k -> new BorderState());
	}

	static boolean gone(ServerLevel level) {
		return SoulCorruption.isCorruptedType(level.m_7654_(), SoulContent.BORDER.get());
	}

	static boolean solid(ServerLevel level, BlockPos b) {
		return SoulHalls.blocked(level, b);
	}

	/** A one-wide, two-tall passage with a floor: walls on both sides at both heights. */
	static Direction.Axis tunnel(ServerLevel level, BlockPos b) {
		// The cell and the one above must be open and the one below solid. The result is the axis
		// the passage runs along: ew walls alone give Z, ns walls alone give X, and a cell walled
		// on both pairs or on neither gives null, so closed pockets and open rooms never count.
		if (solid(level, b) || solid(level, b.m_7494_()) || !solid(level, b.m_7495_())) return null;
		boolean ew = solid(level, b.m_122029_()) && solid(level, b.m_122024_())
				&& solid(level, b.m_122029_().m_7494_()) && solid(level, b.m_122024_().m_7494_());
		boolean ns = solid(level, b.m_122012_()) && solid(level, b.m_122019_())
				&& solid(level, b.m_122012_().m_7494_()) && solid(level, b.m_122019_().m_7494_());
		return ew && !ns ? Direction.Axis.Z : (ns && !ew ? Direction.Axis.X : null);
	}

	/**
	 * Fills both open cells of a tunnel with two different blocks and plays a placing sound at
	 * each; flag 3 makes clients see the change.
	 */
	static void seal(ServerLevel level, BlockPos b) {
		level.m_7731_(b, Blocks.f_50493_.m_49966_(), 3);
		level.m_7731_(b.m_7494_(), Blocks.f_50652_.m_49966_(), 3);
		level.m_5594_(null, b, SoundEvents.f_11996_, SoundSource.BLOCKS, 1.0F, 0.8F);
		level.m_5594_(null, b.m_7494_(), SoundEvents.f_12447_, SoundSource.BLOCKS, 1.0F, 0.8F);
	}

	@SubscribeEvent
	public static void onBorderTick(TickEvent.PlayerTickEvent event) {
		// Runs once per tick, at END, and only for a server player in a server level.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer p) || !(p.m_9236_() instanceof ServerLevel level)) return;
		if (!DirtDream.is(level)) {
			// Leaving the dream drops the whole state and despawns any live figure, looked up in
			// the Dirt Dream level since the player is no longer in it.
			BorderState old = STATE.remove(p.m_20148_());
			if (old != null && p.m_20194_() != null) {
				ServerLevel v = p.m_20194_().m_129880_(DirtDream.DIRT_DREAM);
				if (v != null) vanish(v, old.glimpse);
			}
			return;
		}
		BorderState bs = state(p);
		long now = level.m_46467_();
		// record the walked trail for behind-seals
		if (p.f_19797_ % 10 == 0 && p.m_20096_()) {
			// Sampled every 10 ticks while on the ground; a repeat of the last position is
			// skipped, and the deque is trimmed to the newest 40 entries.
			BlockPos at = p.m_20183_();
			if (bs.trail.isEmpty() || !bs.trail.peekLast().equals(at)) bs.trail.addLast(at);
			while (bs.trail.size() > 40) bs.trail.removeFirst();
		}
		// Spectators, or a corrupted border soul, get no new events, but an existing figure still
		// ages and vanishes.
		if (p.m_5833_() || gone(level)) {
			glimpseTick(level, p, bs);
			return;
		}
		DimensionDirector.Phase phase = DimensionDirector.phase(p);
		// TRACES -- first a distant placing sound, then a tunnel sealed nearby
		if (bs.glimpse == null && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()
				&& bs.traces < TRACE_MAX && now >= bs.traceNext
				&& p.f_19797_ % 100 == 40 && p.m_217043_().m_188500_() < 0.30
				&& (bs.traces == 0 ? farPlacing(level, p) : sealAhead(level, p))) {
			// The window is tick 40 of every 100, with a 30% roll and a 2400-tick gap after
			// success. The first trace is farPlacing, which always succeeds; the second is
			// sealAhead, and when that finds no cell nothing is counted, so it is retried at a
			// later window.
			bs.traces++;
			bs.traceNext = now + 2400L;
		}
		// GLIMPSES -- a still, crouched figure down a tunnel in view
		if (bs.glimpse == null && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
				&& bs.glimpses < GLIMPSE_MAX && now >= bs.glimpseNext
				&& p.f_19797_ % 100 == 70 && p.m_217043_().m_188500_() < 0.35
				&& glimpse(level, p, bs)) {
			// Glimpse windows sit at tick 70 of 100 and trace windows at 40, while sealing runs at
			// tick 5 of 20, so no two kinds fire in the same tick. A failed glimpse costs no
			// count.
			bs.glimpses++;
			bs.glimpseNext = now + 1200L;
		}
		// ENCOUNTER -- behind you, the way seals up.
		if (phase == DimensionDirector.Phase.ENCOUNTER && bs.glimpse == null && p.f_19797_ % 20 == 5) {
			// The first pass only schedules, 300 to 899 ticks ahead. After a successful seal the
			// next comes 900 to 1599 ticks later; a failed try leaves sealNext alone, so it is
			// retried every 20 ticks. Sealing pauses while a figure is out.
			if (bs.sealNext < 0) bs.sealNext = now + 300L + p.m_217043_().m_188503_(600);
			else if (now >= bs.sealNext && sealBehind(level, p, bs)) {
				bs.sealNext = now + 900L + p.m_217043_().m_188503_(700);
			}
		}
		// Ages and checks the figure on every tick the player spends in the dream.
		glimpseTick(level, p, bs);
	}

	/** Block-placing sounds 14 to 24 blocks away in a random direction; nothing is actually placed. */
	static boolean farPlacing(ServerLevel level, Player p) {
		// The angle is uniform around the player, and the two sounds sit one block apart
		// vertically, like a two-block seal. Returning true means the first trace is always
		// counted.
		double a = p.m_217043_().m_188500_() * Math.PI * 2;
		double d = 14 + p.m_217043_().m_188500_() * 10;
		double x = p.m_20185_() + Math.cos(a) * d, z = p.m_20189_() + Math.sin(a) * d;
		level.m_6263_(null, x, p.m_20186_(), z, SoundEvents.f_11996_, SoundSource.BLOCKS, 1.2F, 0.8F);
		level.m_6263_(null, x, p.m_20186_() + 1, z, SoundEvents.f_12447_, SoundSource.BLOCKS, 1.2F, 0.75F);
		return true;
	}

	/** Seal a random nearby tunnel segment (never close, never in sight). */
	static boolean sealAhead(ServerLevel level, Player p) {
		BlockPos c = p.m_20183_();
		// Up to 60 random tries in a 33-by-5-by-33 box centred on the player. m_123331_ is
		// compared with 64 as a squared distance, so cells within 8 blocks are skipped. The cell
		// must also be a tunnel the player is not seeing.
		for (int i = 0; i < 60; i++) {
			BlockPos b = c.m_7918_(p.m_217043_().m_188503_(33) - 16, p.m_217043_().m_188503_(5) - 2,
					p.m_217043_().m_188503_(33) - 16);
			if (b.m_123331_(c) < 64) continue;
			if (tunnel(level, b) == null) continue;
			if (DoorsEmptinside.sees(p, Vec3.m_82512_(b), 0.3)) continue;
			seal(level, b);
			return true;
		}
		return false;
	}

	/** Seal the most recent walked segment that is 4 to 12 blocks away and out of sight. */
	static boolean sealBehind(ServerLevel level, Player p, BorderState bs) {
		BlockPos here = p.m_20183_();
		// Copied so the trail can be indexed from the newest end. 16 and 144 are squared
		// distances, 4 and 12 blocks, and the sight test aims half a block higher than
		// sealAhead's.
		List<BlockPos> trail = new ArrayList<>(bs.trail);
		for (int i = trail.size() - 1; i >= 0; i--) {
			BlockPos b = trail.get(i);
			double d = b.m_123331_(here);
			if (d < 16 || d > 144) continue;
			if (tunnel(level, b) == null) continue;
			if (DoorsEmptinside.sees(p, Vec3.m_82512_(b).m_82520_(0, 0.5, 0), 0.2)) continue;
			seal(level, b);
			return true;
		}
		return false;
	}

	/** One still, crouched figure in a visible tunnel 6 to 14 blocks along the player's view. */
	static boolean glimpse(ServerLevel level, Player p, BorderState bs) {
		Vec3 eye = p.m_146892_();
		Vec3 look = p.m_20252_(1.0F);
		// Tries the farthest point first, so the figure lands as deep down the tunnel as possible.
		// Each point is d blocks along the look ray and 1.2 below eye height, taken as the block
		// holding it.
		for (int d = 14; d >= 6; d--) {
			BlockPos b = BlockPos.m_274446_(eye.m_82549_(look.m_82490_(d)).m_82520_(0, -1.2, 0));
			Direction.Axis axis = tunnel(level, b);
			if (axis == null) continue;
			// Unlike the seals, which need the cell out of sight, this cell must be in the
			// player's view.
			if (!DoorsEmptinside.sees(p, Vec3.m_82539_(b).m_82520_(0, 1, 0), 0.8)) continue;
			PlayerSoulEntity e = SoulContent.BORDER.get().m_20615_(level);
			if (e == null) return false;
			// The figure takes the player's yaw, so it faces the same way as the player. It is
			// spawned still and crouched, tagged with STILL and the director flag.
			float yaw = p.m_146908_();
			e.m_7678_(b.m_123341_() + 0.5, b.m_123342_(), b.m_123343_() + 0.5, yaw, 20);
			e.m_5616_(yaw);
			e.m_5618_(yaw);
			e.m_21557_(true);
			e.m_20225_(true);
			e.m_20124_(Pose.CROUCHING);
			e.getPersistentData().m_128379_(STILL, true);
			e.getPersistentData().m_128379_("bliss_director_ok", true);
			level.m_7967_(e);
			// Recording the id blocks further traces, glimpses and seals until glimpseTick clears
			// it.
			bs.glimpse = e.m_20148_();
			bs.glimpseSeen = 0;
			bs.glimpseAge = 0;
			return true;
		}
		return false;
	}

	static void glimpseTick(ServerLevel level, Player p, BorderState bs) {
		if (bs.glimpse == null) return;
		Entity e = level.m_8791_(bs.glimpse);
		// Removal triggers are: entity missing, more than 400 calls since spawn, or a squared
		// distance under 25, that is within 5 blocks. Otherwise each tick the player sees its eyes
		// adds one to glimpseSeen, which never resets, so 15 seen ticks in total, not in a row,
		// also end it.
		boolean gone = e == null || ++bs.glimpseAge > 400 || p.m_20280_(e) < 25;
		if (!gone && DoorsEmptinside.sees(p, e.m_146892_(), 0.95) && ++bs.glimpseSeen >= 15) gone = true;
		if (gone) {
			vanish(level, bs.glimpse);
			bs.glimpse = null;
		}
	}

	@SubscribeEvent
	public static void onBorderUncover(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level) || !DirtDream.is(level)) return;
		BlockState st = event.getState();
		// Only two block kinds count, and only when all six cells straight below are air, so the
		// break opened a cover over a gap at least six deep.
		if (!st.m_60713_(Blocks.f_50652_) && !st.m_60713_(Blocks.f_50091_)) return;
		for (int d = 1; d <= 6; d++) {
			if (!level.m_8055_(event.getPos().m_6625_(d)).m_60795_()) return;
		}
		// Stored as a fixed copy of the event position; the same spot can be added more than once.
		UNCOVERED.add(event.getPos().m_7949_());
	}

	/** Refill the air around broken covers within 6 blocks of the player and not below them. */
	public static void defend(ServerLevel level, ServerPlayer p) {
		// Nothing is refilled once the border soul is corrupted.
		if (gone(level)) return;
		for (BlockPos cover : UNCOVERED) {
			// Only covers within 6 blocks on both x and z and at or above the player's feet are
			// handled. Each refills every air cell of the 3-by-3 layer centred on it, so a cover
			// at (10,70,10) fills x 9 to 11 and z 9 to 11 at y 70, and the sound plays only if
			// something was filled.
			if (Math.abs(cover.m_123341_() - p.m_20185_()) > 6 || Math.abs(cover.m_123343_() - p.m_20189_()) > 6) continue;
			if (cover.m_123342_() < p.m_20186_()) continue;
			boolean any = false;
			for (BlockPos b : BlockPos.m_121940_(cover.m_7918_(-1, 0, -1), cover.m_7918_(1, 0, 1))) {
				if (!level.m_8055_(b).m_60795_()) continue;
				level.m_7731_(b, Blocks.f_50652_.m_49966_(), 3);
				any = true;
			}
			if (any) {
				level.m_5594_(null, cover, SoundEvents.f_12447_, SoundSource.BLOCKS, 2.0F, 0.6F);
			}
		}
	}

	static void vanish(ServerLevel level, UUID id) {
		// A null id, or an entity no longer in this level, does nothing.
		if (id == null) return;
		Entity e = level.m_8791_(id);
		if (e != null) e.m_146870_();
	}

	@SubscribeEvent
	public static void onBorderLeftover(EntityJoinLevelEvent event) {
		// A figure saved with its chunk is refused when loaded back, so it never outlasts the
		// glimpse that made it.
		if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(STILL)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onBorderStopping(ServerStoppingEvent event) {
		// The static collections outlive a server, so both are emptied to start the next one
		// fresh.
		STATE.clear();
		UNCOVERED.clear();
	}

	/** OP tooling: /blissborder {sound|glimpse|ahead|seal} — instant, no waiting. */
	@SubscribeEvent
	public static void borderCommands(RegisterCommandsEvent event) {
		// Needs permission level 2, and each subcommand returns 1 on success and 0 otherwise.
		// sound works anywhere and the rest only in the Dirt Dream; only seal reports why it
		// refused.
		event.getDispatcher().register(
			Commands.m_82127_("blissborder").requires(c -> c.m_6761_(2))
				.then(Commands.m_82127_("sound").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return farPlacing(p.m_284548_(), p) ? 1 : 0;
				}))
				.then(Commands.m_82127_("ahead").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return DirtDream.is(p.m_9236_()) && sealAhead(p.m_284548_(), p) ? 1 : 0;
				}))
				.then(Commands.m_82127_("glimpse").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					// Calls glimpse directly, skipping the phase, count, cooldown and chance gates
					// of the tick handler.
					return DirtDream.is(p.m_9236_()) && glimpse(p.m_284548_(), p, state(p)) ? 1 : 0;
				}))
				.then(Commands.m_82127_("seal").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					if (!DirtDream.is(p.m_9236_())) {
						c.getSource().m_81352_(Component.m_237113_("Solo en Dirt Dream (/blissdirt go)."));
						return 0;
					}
					return sealBehind(p.m_284548_(), p, state(p)) ? 1 : 0;
				}))
		);
	}
}
