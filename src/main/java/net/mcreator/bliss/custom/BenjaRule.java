package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Benja, the First World's lantern thief.
 *
 * <p>Depending on the director phase it:
 * <ol>
 *   <li>douses a hanging lantern out of the player's way, or takes a torch the player placed;</li>
 *   <li>appears as a still, silent figure facing the player and leaves when looked at;</li>
 *   <li>hunts the player during the encounter phase, dousing lights near it, and gives up after
 *       {@link #HUNT_GIVEUP} ticks. A hit deals {@link #HIT} damage and ends the hunt.</li>
 * </ol>
 * {@code defend} starts a hunt close to the player on demand.
 *
 * <p>Per-player state and darkened lanterns are kept in memory only.
 */
@Mod.EventBusSubscriber
public class BenjaRule {

	/**
	 * Marks both the still figure and the hunter, so onBenjaLeftover drops either one when it is
	 * loaded back from disk.
	 */
	static final String STILL = "bliss_benja_still";

	static final int TRACE_MAX = 2;         // lantern/torch traces per player
	static final int GLIMPSE_MAX = 2;       // still-figure glimpses per player
	static final int SAFE_LIGHT = 10;       // block light at which the hunter stops moving
	static final float HIT = 14f;

	/**
	 * Ticks between hunts. nextInt(4800) gives 7200 to 11999 ticks, about 6 to 10 minutes at 20
	 * ticks per second.
	 */
	static final int HUNT_MIN = 7200, HUNT_MAX = 12000;
	static final int HUNT_GIVEUP = 2400;
	static final int RELIGHT = 2400;

	/** Per-player memory: counters, clocks, the standing figure, the active hunter. */
	private static final class BenjaState {
		int traces, glimpses;                 // done so far
		long traceNext, glimpseNext;          // earliest game time for the next trace/glimpse
		long huntNext = -1;                   // next hunt time (-1 = not scheduled yet)
		UUID glimpse, hunter;                 // entity ids
		int glimpseSeen, glimpseAge, huntAge, douse;
	}

	/**
	 * Keyed by player UUID. It is emptied for a player who leaves the First World and wholly on
	 * shutdown.
	 */
	private static final Map<UUID, BenjaState> STATE = new HashMap<>();
	/** Removed lanterns: pos -> game time at which they come back. */
	private static final Map<BlockPos, Long> DARK = new HashMap<>();

	static BenjaState state(Player p) {
		return STATE.computeIfAbsent(p.getUUID(), id -> new BenjaState());
	}

	static boolean gone(ServerLevel level) {
		return SoulCorruption.isCorruptedType(level.getServer(), SoulContent.MYTH.get());
	}

	static final BlockState HANGING =
			Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true);

	/** Nearest lantern within r of the spot (3 below to 4 above). */
	static BlockPos lanternNear(ServerLevel level, BlockPos at, int r) {
		BlockPos best = null;
		double bd = Double.MAX_VALUE;
		// The box is (2r+1) wide and 8 tall, so r = 3 scans 7x8x7 = 392 blocks. The cursor is
		// mutable, so the winner is copied with immutable().
		for (BlockPos b : BlockPos.betweenClosed(at.offset(-r, -3, -r), at.offset(r, 4, r))) {
			if (!level.getBlockState(b).is(Blocks.LANTERN)) continue;
			if (b.distSqr(at) < bd) {
				bd = b.distSqr(at);
				best = b.immutable();
			}
		}
		return best;
	}

	/** Put a lantern out: removes it and schedules its return. */
	static void douse(ServerLevel level, BlockPos b) {
		level.setBlock(b, Blocks.AIR.defaultBlockState(), 3);
		// The lantern returns 2400 ticks (2 minutes) later. Dousing the same spot again overwrites
		// the earlier return time.
		DARK.put(b, level.getGameTime() + RELIGHT);
		level.playSound(null, b, SoundEvents.LANTERN_BREAK, SoundSource.BLOCKS, 0.7f, 0.5f);
	}

	/** First player-placed torch found within r of the spot. */
	static BlockPos torchNear(ServerLevel level, BlockPos at, int r) {
		// Returns the first match in scan order, not the nearest one.
		for (BlockPos b : BlockPos.betweenClosed(at.offset(-r, -3, -r), at.offset(r, 4, r))) {
			BlockState st = level.getBlockState(b);
			if ((st.is(Blocks.TORCH) || st.is(Blocks.WALL_TORCH))
					&& PlacedBlocks.placed(level, b)) {
				return b.immutable();
			}
		}
		return null;
	}

	static void snuff(ServerLevel level, BlockPos b) {
		// The torch drops as an item. The placed mark is cleared so the empty spot is no longer
		// counted as the player's.
		level.destroyBlock(b, true);
		PlacedBlocks.forget(level, b);
	}

	@SubscribeEvent
	public static void onBenjaRelight(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END
				|| !(event.level instanceof ServerLevel level)) return;
		if (!FirstWorld.is(level) || DARK.isEmpty()) return;
		// Runs once a second, so a lantern can come back up to 19 ticks after its time.
		if (level.getGameTime() % 20 != 0) return;
		long now = level.getGameTime();
		Iterator<Map.Entry<BlockPos, Long>> it = DARK.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<BlockPos, Long> e = it.next();
			// Every expired entry is removed. The lantern is only put back if the spot is still
			// air; anything placed there is kept.
			if (now >= e.getValue() && level.getBlockState(e.getKey()).isAir()) {
				// Time is up and the spot is still empty: the hanging lantern comes back.
				level.setBlock(e.getKey(), HANGING, 3);
				it.remove();
			} else if (now >= e.getValue()) {
				it.remove(); // taken (destroyed or replaced): let it go
			}
		}
	}

	@SubscribeEvent
	public static void onBenjaTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
		if (!(p.level() instanceof ServerLevel level)) return;

		// The entities live in the First World, so they are looked up there, not in the level the
		// player is in now.
		if (!FirstWorld.is(level)) {
			// Left the First World: forget this player and remove what was spawned for them.
			BenjaState old = STATE.remove(p.getUUID());
			if (old != null && p.getServer() != null) {
				ServerLevel fw = p.getServer().getLevel(FirstWorld.FIRST_WORLD);
				if (fw != null) {
					vanish(fw, old.glimpse);
					vanish(fw, old.hunter);
				}
			}
			return;
		}
		BenjaState s = state(p);

		long now = level.getGameTime();
		// No new scares for spectators or once the Myth is corrupted.
		if (!p.isSpectator() && !gone(level)) {
			DimensionDirector.Phase phase = DimensionDirector.phase(p);

			// ---- TRACES: a lantern or torch goes missing ----
			boolean busy = s.hunter != null || s.glimpse != null;
			// One 30% roll every 100 ticks. The roll comes before the block scans, so they only
			// run on a hit. traces only grows when something was actually removed.
			if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()
					&& s.traces < TRACE_MAX && now >= s.traceNext
					&& p.tickCount % 100 == 40 && p.getRandom().nextDouble() < 0.3
					&& (s.traces == 0
							? farLantern(level, p)              // first trace: always a far lantern
							: (yourTorch(level, p) || farLantern(level, p)))) {
				s.traces++;
				s.traceNext = now + 2400; // at least 2 minutes until the next trace
			}

			// ---- GLIMPSES: a still figure in the halls ----
			if (!busy && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
					&& s.glimpses < GLIMPSE_MAX && now >= s.glimpseNext
					&& p.tickCount % 100 == 70 && p.getRandom().nextDouble() < 0.35
					&& glimpse(level, p, s)) {
				s.glimpses++;
				s.glimpseNext = now + 1200;
			}

			// ---- HUNT: scheduled during the encounter phase ----
			if (phase == DimensionDirector.Phase.ENCOUNTER && !busy) {
				// -1 means unscheduled. The first hunt comes 400 to 1199 ticks (20 to 60 s) after
				// entering the encounter phase.
				if (s.huntNext < 0) {
					s.huntNext = now + 400 + p.getRandom().nextInt(800); // first hunt ~20-60s in
				} else if (now >= s.huntNext) {
					// startHunt reschedules first, so a failed spawn still waits the full 6 to 10
					// minutes.
					startHunt(level, p, s, 26, 36);
				}
			}
		}
		glimpseTick(level, p, s);

		// ---- the pursuit ----
		if (s.hunter != null) {
			hunt(level, p, s);
		}
	}

	/** Douse a hanging lantern near an open spot 10-18 blocks ahead of the player. */
	static boolean farLantern(ServerLevel level, Player p) {
		BlockPos at = FirstWorld.HALLS.openSpot(level, p, FirstWorld.LOOK, 10, 18, 0, 50);
		if (at == null) return false;
		BlockPos b = lanternNear(level, at, 3);
		if (b == null) return false;
		douse(level, b);
		return true;
	}

	/** Take a torch the player placed within 20 blocks, but never while the player sees it. */
	static boolean yourTorch(ServerLevel level, Player p) {
		BlockPos b = torchNear(level, p.blockPosition(), 20);
		if (b == null || DoorsEmptinside.sees(p, Vec3.atCenterOf(b), 0.3)) return false;
		snuff(level, b);
		return true;
	}

	/** Place a still figure 16-28 blocks away at a spot the player can see. */
	static boolean glimpse(ServerLevel level, Player p, BenjaState s) {
		// Up to 10 spots are tried. A spot counts only if its head height, 1.6 above the floor, is
		// in view.
		for (int i = 0; i < 10; i++) {
			BlockPos b = FirstWorld.HALLS.openSpot(level, p, FirstWorld.LOOK, 16, 28, 0, 40);
			if (b != null && DoorsEmptinside.sees(p, Vec3.atBottomCenterOf(b).add(0, 1.6, 0), 0.7)) {
				Entity e = still(level, Vec3.atBottomCenterOf(b), p);
				if (e == null) return false;
				s.glimpse = e.getUUID();
				s.glimpseSeen = 0;
				s.glimpseAge = 0;
				return true;
			}
		}
		return false;
	}

	static void glimpseTick(ServerLevel level, Player p, BenjaState s) {
		if (s.glimpse == null) return;
		Entity e = level.getEntity(s.glimpse);
		// glimpseAge only grows while the entity exists. The figure leaves after 400 ticks, or
		// when the player is within 10 blocks (100 = 10 squared).
		boolean gone = e == null || ++s.glimpseAge > 400 || p.distanceToSqr(e) < 100;
		// glimpseSeen adds up all ticks in view; they need not be in a row.
		if (!gone && DoorsEmptinside.sees(p, e.getEyePosition(), 0.95) && ++s.glimpseSeen >= 20) {
			gone = true; // looked at for 20 ticks: it leaves
		}
		if (gone) {
			if (e != null) {
				// leaving takes the nearest lantern with it
				BlockPos b = lanternNear(level, e.blockPosition(), 5);
				if (b != null) douse(level, b);
			}
			vanish(level, s.glimpse);
			s.glimpse = null;
		}
	}

	/** Schedule the next hunt and spawn the hunter min-max blocks from the player. */
	static void startHunt(ServerLevel level, Player p, BenjaState s, int min, int max) {
		// Every start pushes the schedule back, including starts from defend and the command.
		s.huntNext = level.getGameTime() + HUNT_MIN + p.getRandom().nextInt(HUNT_MAX - HUNT_MIN);
		BlockPos b = FirstWorld.HALLS.openSpot(level, p, FirstWorld.LOOK, min, max, 180, 160);
		if (b == null) return;
		PlayerSoulEntity t = SoulContent.MYTH.get().create(level);
		if (t == null) return;
		t.moveTo(b.getX() + 0.5, b.getY(), b.getZ() + 0.5, p.getRandom().nextFloat() * 360f, 0);
		t.getPersistentData().putBoolean("bliss_director_ok", true);
		t.getPersistentData().putBoolean(STILL, true);
		level.addFreshEntity(t);
		s.hunter = t.getUUID();
		s.huntAge = 0;
		s.douse = 0;
	}

	static void end(ServerLevel level, BenjaState s) {
		vanish(level, s.hunter);
		s.hunter = null;
	}

	static void hunt(ServerLevel level, ServerPlayer p, BenjaState s) {
		Entity e = level.getEntity(s.hunter);
		// HUNT_GIVEUP = 2400 ticks, so a hunt lasts at most 2 minutes.
		if (!(e instanceof PlayerSoulEntity t) || ++s.huntAge > HUNT_GIVEUP) {
			end(level, s);
			return;
		}
		t.getLookControl().setLookAt(p, 30, 30);

		// lanterns next to the hunter go out
		if (s.douse > 0) s.douse--;
		if (s.douse <= 0) {
			BlockPos b = lanternNear(level, t.blockPosition(), 3);
			if (b != null) {
				douse(level, b);
				s.douse = 10;
			}
		}

		// every 10 seconds, take one of the player's torches
		if (s.huntAge % 200 == 100) yourTorch(level, p);

		// A point 1.5 blocks toward the player, with height dropped. If both stand on the same
		// x/z, normalize gives a zero vector and the point is the hunter's own spot.
		Vec3 ahead = t.position().add(p.position().subtract(t.position())
				.multiply(1, 0, 1).normalize().scale(1.5));
		BlockPos front = BlockPos.containing(ahead.x, t.getY() + 1, ahead.z);
		// A torch the player can see is left alone. The hunter then stays stopped until the light
		// drops below SAFE_LIGHT.
		if (level.getBrightness(LightLayer.BLOCK, front) >= SAFE_LIGHT) {
			t.getNavigation().stop();
			if (s.douse <= 0) { // lit path ahead: put out the light before moving on
				BlockPos torch = torchNear(level, front, 5);
				if (torch != null) {
					if (!DoorsEmptinside.sees(p, Vec3.atCenterOf(torch), 0.5)) {
						snuff(level, torch);
						s.douse = 30;
					}
				} else {
					BlockPos lantern = lanternNear(level, front, 6);
					if (lantern != null) {
						douse(level, lantern);
						s.douse = 30;
					}
				}
			}
		} else {
			// Re-paths every 5 ticks at speed 0.75.
			if (s.huntAge % 5 == 0) t.getNavigation().moveTo(p, 0.75);
		}

		// A single hit ends the hunt.
		if (t.distanceTo(p) < 1.5 && t.hasLineOfSight(p)) {
			p.hurt(level.damageSources().mobAttack(t), HIT);
			level.playSound(null, p.blockPosition(),
					SoundEvents.WITHER_SHOOT, SoundSource.HOSTILE, 1.2f, 0.6f);
			end(level, s);
		}
	}

	/** Start a hunt close to the player (12-20 blocks) unless one is already running. */
	public static void defend(ServerLevel level, ServerPlayer p) {
		BenjaState s = state(p);
		// Does nothing, without feedback, when corrupted or already hunting.
		if (gone(level) || s.hunter != null) return;
		startHunt(level, p, s, 12, 20);
	}

	/** A Myth body without AI and silent, turned to face the player. */
	static Entity still(ServerLevel level, Vec3 at, Player facing) {
		PlayerSoulEntity e = SoulContent.MYTH.get().create(level);
		if (e == null) return null;
		// atan2 measures from +X, and yaw 0 faces +Z, hence the -90. With the player due +Z:
		// atan2(1, 0) = 90 degrees, so yaw = 0.
		float yaw = (float) Math.toDegrees(Math.atan2(
				facing.getZ() - at.z, facing.getX() - at.x)) - 90f;
		e.moveTo(at.x, at.y, at.z, yaw, 0);
		e.setYHeadRot(yaw);
		e.setYBodyRot(yaw);
		e.setNoAi(true);
		e.setSilent(true);
		e.getPersistentData().putBoolean(STILL, true);
		e.getPersistentData().putBoolean("bliss_director_ok", true);
		level.addFreshEntity(e);
		return e;
	}

	static void vanish(ServerLevel level, UUID id) {
		if (id == null) return;
		Entity e = level.getEntity(id);
		if (e != null) e.discard();
	}

	/** Benja entities loaded back from disk are dropped. */
	@SubscribeEvent
	public static void onBenjaLeftover(EntityJoinLevelEvent event) {
		// Only entities restored from disk are cancelled. Fresh spawns pass through.
		if (event.loadedFromDisk() && event.getEntity().getPersistentData().getBoolean(STILL)) {
			event.setCanceled(true);
		}
	}

	/** On shutdown, put back the removed lanterns whose spots are still empty, and clear all state. */
	@SubscribeEvent
	public static void onBenjaStopping(ServerStoppingEvent event) {
		ServerLevel level = event.getServer().getLevel(FirstWorld.FIRST_WORLD);
		if (level != null) {
			// Lanterns not yet due are restored too, since DARK is not saved.
			for (BlockPos b : DARK.keySet()) {
				if (level.getBlockState(b).isAir()) {
					level.setBlock(b, HANGING, 3);
				}
			}
		}
		DARK.clear();
		STATE.clear();
	}

	// ==============================================================
	//  /blissbenja lantern|torch|glimpse|hunt — test triggers
	// ==============================================================
	@SubscribeEvent
	public static void benjaCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("blissbenja")
				.requires(c -> c.hasPermission(2))
				.then(Commands.literal("lantern").executes(c -> {
					ServerPlayer p = c.getSource().getPlayerOrException();
					// Returns 1 only if a lantern was actually doused.
					return FirstWorld.is(p.level()) && farLantern(p.serverLevel(), p) ? 1 : 0;
				}))
				.then(Commands.literal("torch").executes(c -> {
					ServerPlayer p = c.getSource().getPlayerOrException();
					return FirstWorld.is(p.level()) && yourTorch(p.serverLevel(), p) ? 1 : 0;
				}))
				.then(Commands.literal("glimpse").executes(c -> {
					ServerPlayer p = c.getSource().getPlayerOrException();
					return FirstWorld.is(p.level()) && glimpse(p.serverLevel(), p, state(p)) ? 1 : 0;
				}))
				.then(Commands.literal("hunt").executes(c -> {
					ServerPlayer p = c.getSource().getPlayerOrException();
					if (!FirstWorld.is(p.level())) {
						c.getSource().sendFailure(
								Component.literal("Solo en First World (/blissfirstworld go)."));
						return 0;
					}
					startHunt(p.serverLevel(), p, state(p), 26, 36);
					return 1;
				})));
	}
}
