package net.mcreator.bliss.custom;

import java.util.List;
import java.util.UUID;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Maddie's realm, layer by layer, in her signature: bricks.
 *
 * TRACES:    a far top goes out, a lone brick falls.
 * GLIMPSES:  a motionless soul on a pillar top, watching you, at most 2,
 *            fleeting, then gone and the light returns.
 * ENCOUNTER: she stands on pillar tops and THROWS bricks at you.
 *
 * Nothing new starts while The Man is hunting.
 */
@Mod.EventBusSubscriber
public class MaddieRule {

	public static final ResourceKey<Level> PILLARS = ResourceKey.m_135785_(Registries.f_256858_,
			new ResourceLocation("bliss", "brick_pillars"));
	static final String STILL = "bliss_maddie_still";

	public static boolean is(Level level) {
		return level.m_46472_() == PILLARS;
	}

	static final int TRACE_MAX = 2, GLIMPSE_MAX = 2;
	static final int HUNT_MIN = 7200, HUNT_MAX = 12000; // 6..10 min between encounters

	private static final class Encounter {
		UUID maddie;
		BlockPos top;
		int age;
		int throwsLeft = THROWS_PER_PILLAR;
		int hops;
	}

	static final int THROW_EVERY = 30;
	static final int THROWS_PER_PILLAR = 6;
	static final int HOPS = 2;

	private static final class MaddieState {
		int traces;                 // Traces shown (max 2)
		int glimpses;               // Glimpses shown (max 2)
		long traceNext;
		long glimpseNext;
		long huntNext = -1;         // next encounter (gameTime), -1 until scheduled
		UUID glimpse;               // visible Glimpse
		BlockPos glimpseTop;
		int glimpseSeen;            // ticks seen while Glimpse
		int glimpseAge;
		Encounter enc;              // live encounter
		net.minecraft.world.phys.Vec3 last;
		net.minecraft.world.phys.Vec3 vel = net.minecraft.world.phys.Vec3.f_82478_;
	}

	/**
	 * State is keyed by player UUID, and the map is shared by all players on the server.
	 */
	private static final java.util.Map<UUID, MaddieState> STATE = new java.util.HashMap<>();

	static MaddieState state(Player p) {
		return STATE.computeIfAbsent(p.m_20148_(), k -> new MaddieState());
	}

	static boolean busy(Player p) {
		MaddieState s = STATE.get(p.m_20148_());
		return s != null && (s.enc != null || s.glimpse != null);
	}

	static boolean gone(ServerLevel level) {
		return SoulCorruption.isCorruptedType(level.m_7654_(), SoulContent.PARK.get());
	}

	// ── Glowing tops of the brick pillars ─────────────────────────────────────
	private static final java.util.Map<Long, java.util.List<BlockPos>> TOPS = new java.util.HashMap<>();
	/** Tops the lighting rule has darkened: pos → gameTime they light again. */
	private static final java.util.Map<BlockPos, Long> DARK = new java.util.HashMap<>();

	static java.util.List<BlockPos> tops(ServerLevel level, int cx, int cz) {
		// Packs cx into the high 32 bits and cz into the low 32. The mask stops a negative cz from
		// sign-extending over cx, so cx=1, cz=-1 gives 0x00000001_FFFFFFFF.
		long key = ((long) cx << 32) ^ (cz & 0xffffffffL);
		java.util.List<BlockPos> hit = TOPS.get(key);
		if (hit != null) return hit;
		// An unloaded chunk returns an empty list without caching it, so the chunk is scanned
		// later once it has loaded.
		if (!level.m_7232_(cx, cz)) return List.of();
		net.minecraft.world.level.chunk.LevelChunk chunk = level.m_6325_(cx, cz);
		java.util.List<BlockPos> out = new java.util.ArrayList<>();
		net.minecraft.world.level.chunk.LevelChunkSection[] sections = chunk.m_7103_();
		for (int si = 0; si < sections.length; si++) {
			net.minecraft.world.level.chunk.LevelChunkSection sec = sections[si];
			if (sec == null || sec.m_188008_()) continue;
			// cheap reject: skip sections that can't hold a single glowstone
			if (!sec.m_63002_(s -> s.m_60713_(BlissModBlocks.FLICKERING_GLOWSTONE.get()))) continue;
			int baseY = level.m_151568_(si) << 4;
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 16; y++)
					for (int z = 0; z < 16; z++)
						if (sec.m_62982_(x, y, z).m_60713_(BlissModBlocks.FLICKERING_GLOWSTONE.get()))
							out.add(new BlockPos(cx * 16 + x, baseY + y, cz * 16 + z));
		}
		// Entries stay cached until server stop. A darkened top stays in the list and is filtered
		// out through DARK in topsNear.
		TOPS.put(key, out);
		return out;
	}

	/** Nearby tops (between min and max blocks horizontally), more than 8 blocks above the player only. */
	static java.util.List<BlockPos> topsNear(ServerLevel level, Player p, double min, double max) {
		java.util.List<BlockPos> out = new java.util.ArrayList<>();
		// The extra +1 covers the player's offset inside their own chunk. For example, max=60
		// gives r=5, which is an 11×11 chunk square.
		int r = (int) Math.ceil(max / 16.0) + 1;
		int pcx = p.m_20183_().m_123341_() >> 4, pcz = p.m_20183_().m_123343_() >> 4;
		for (int cx = pcx - r; cx <= pcx + r; cx++)
			for (int cz = pcz - r; cz <= pcz + r; cz++)
				for (BlockPos t : tops(level, cx, cz)) {
					double d = Math.hypot(t.m_123341_() + 0.5 - p.m_20185_(), t.m_123343_() + 0.5 - p.m_20189_());
					// A top must be strictly more than 8 blocks above the player's feet.
					if (d < min || d > max || DARK.containsKey(t) || t.m_123342_() <= p.m_20186_() + 8) continue;
					out.add(t);
				}
		return out;
	}

	/** Darken a top for a moment: what Maddie inhabits (or would inhabit) goes out. */
	static void darken(ServerLevel level, BlockPos top, int ticks) {
		// Only a current glowstone is darkened. lightAgain restores only if the dark block is
		// still there, so a top changed in the meantime is left alone.
		if (!level.m_8055_(top).m_60713_(BlissModBlocks.FLICKERING_GLOWSTONE.get())) return;
		level.m_7731_(top, net.minecraft.world.level.block.Blocks.f_50076_.m_49966_(), 3);
		DARK.put(top, level.m_46467_() + ticks);
		level.m_5594_(null, top, net.minecraft.sounds.SoundEvents.f_12088_,
				net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 0.5F);
	}

	static void lightAgain(ServerLevel level, BlockPos top) {
		if (level.m_8055_(top).m_60713_(net.minecraft.world.level.block.Blocks.f_50076_))
			level.m_7731_(top, BlissModBlocks.FLICKERING_GLOWSTONE.get().m_49966_(), 3);
	}

	@SubscribeEvent
	public static void onMaddieLights(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
		// DARK holds positions without a level, and it is drained only from PILLARS ticks.
		if (event.phase != net.minecraftforge.event.TickEvent.Phase.END
				|| !(event.level instanceof ServerLevel level) || !is(level) || DARK.isEmpty()) return;
		long now = level.m_46467_();
		java.util.Iterator<java.util.Map.Entry<BlockPos, Long>> it = DARK.entrySet().iterator();
		while (it.hasNext()) {
			java.util.Map.Entry<BlockPos, Long> e = it.next();
			if (now >= e.getValue()) {
				lightAgain(level, e.getKey());
				it.remove();
			}
		}
	}

	// ══════════ the ladder ════════════════════════════════════════════════════

	@SubscribeEvent
	public static void onMaddieTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
		if (event.phase != net.minecraftforge.event.TickEvent.Phase.END
				|| !(event.player instanceof ServerPlayer p)
				|| !(p.m_9236_() instanceof ServerLevel level)) return;
		if (!is(level)) {
			// The realm forgets a leaver's state (and the souls it left
			// behind in Brick Pillars).
			MaddieState old = STATE.remove(p.m_20148_());
			if (old != null && p.m_20194_() != null) {
				ServerLevel v = p.m_20194_().m_129880_(PILLARS);
				if (v != null) {
					// The player is already in another level, so the souls are looked up in the
					// PILLARS level by UUID.
					vanish(v, old.glimpse);
					if (old.enc != null) vanish(v, old.enc.maddie);
				}
			}
			return;
		}
		MaddieState s = state(p);
		net.minecraft.world.phys.Vec3 now3 = p.m_20182_();
		if (s.last != null)
			s.vel = s.vel.m_82490_(0.7).m_82549_(now3.m_82546_(s.last).m_82490_(0.3));
		s.last = now3;

		long now = level.m_46467_();

		// ── Discovery ──────────────────────────────────────────────────────────
		if (!p.m_5833_() && !gone(level)) {
			DimensionDirector.Phase phase = DimensionDirector.phase(p);
			// This is computed once per tick, before any trace, glimpse or encounter starts.
			boolean busy = busy(p) || TheManRework.hunting(p);

			// Traces: only with calm.
			if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal() && s.traces < TRACE_MAX
					&& now >= s.traceNext && p.f_19797_ % 100 == 40
					&& p.m_217043_().m_188500_() < 0.3) {
				// The first trace is always a far light, and later ones are bricks. A failed
				// attempt isn't counted and retries at the next window.
				boolean did = s.traces == 0 ? farLightOut(level, p) : lonelyBrick(level, p);
				if (did) {
					s.traces++;
					s.traceNext = now + 2400;
				}
			}

			// Glimpse: a real seen event.
			if (!busy && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal() && s.glimpses < GLIMPSE_MAX
					&& now >= s.glimpseNext && p.f_19797_ % 100 == 70
					&& p.m_217043_().m_188500_() < 0.35 && glimpse(level, p, s)) {
				s.glimpses++;
				s.glimpseNext = now + 1200;
			}

			// Encounters: only at ENCOUNTER, every 6 to 10 minutes.
			if (phase == DimensionDirector.Phase.ENCOUNTER && !busy) {
				if (s.huntNext < 0) {
					// m_188503_(800) yields 0..799, so the first encounter comes 400..1199 ticks
					// after arrival.
					s.huntNext = now + 400 + p.m_217043_().m_188503_(800); // 20-60s after arrival
				} else if (now >= s.huntNext && startEncounter(level, p, s, 12, 24)) {
					s.huntNext = now + HUNT_MIN + p.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
				}
			}
		}

		// ── Live Glimpse ───────────────────────────────────────────────────────
		glimpseTick(level, p, s);

		// ── Live encounter ─────────────────────────────────────────────────────
		if (s.enc != null) encounter(level, p, s);
	}

	// ── Traces ────────────────────────────────────────────────────────────────

	/** The first trace: a far top goes out. No explanation anywhere. */
	static boolean farLightOut(ServerLevel level, Player p) {
		java.util.List<BlockPos> list = topsNear(level, p, 30, 60);
		// Only where the player can see it go out.
		list.removeIf(t -> !DoorsEmptinside.sees(p, net.minecraft.world.phys.Vec3.m_82512_(t), 0.7));
		if (list.isEmpty()) return false;
		darken(level, list.get(p.m_217043_().m_188503_(list.size())), 120); // dark for six seconds
		return true;
	}

	/** A lone brick falls off a nearby pillar, not by the player. */
	static boolean lonelyBrick(ServerLevel level, Player p) {
		java.util.List<BlockPos> list = topsNear(level, p, 10, 24);
		if (list.isEmpty()) return false;
		BlockPos t = list.get(p.m_217043_().m_188503_(list.size()));
		net.minecraft.world.entity.item.FallingBlockEntity fb =
				net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(level,
						t.m_6630_(2).m_5484_(net.minecraft.core.Direction.Plane.HORIZONTAL
								.m_235690_(p.m_217043_()), 4),
						net.minecraft.world.level.block.Blocks.f_50076_.m_49966_());
		fb.f_31943_ = false;
		return true;
	}

	// ── Glimpse: a motionless soul on a pillar top, looking at you ────────────

	static boolean glimpse(ServerLevel level, Player p, MaddieState s) {
		java.util.List<BlockPos> list = topsNear(level, p, 30, 60);
		list.removeIf(t -> !DoorsEmptinside.sees(p,
				net.minecraft.world.phys.Vec3.m_82512_(t).m_82520_(0, 1.5, 0), 0.6));
		if (list.isEmpty()) return false;
		BlockPos t = list.get(p.m_217043_().m_188503_(list.size()));
		Entity e = still(level, t, p);
		if (e == null) return false;
		s.glimpse = e.m_20148_();
		s.glimpseTop = t;
		s.glimpseSeen = 0;
		s.glimpseAge = 0;
		return true;
	}

	static void glimpseTick(ServerLevel level, Player p, MaddieState s) {
		if (s.glimpse == null) return;
		Entity e = level.m_8791_(s.glimpse);
		if (e != null) face(e, p);                 // it watches you
		double flat = e == null ? 0 : Math.hypot(e.m_20185_() - p.m_20185_(), e.m_20189_() - p.m_20189_());
		// The increment is skipped once e is null, and flat is 0 in that case, but gone is already
		// true. The glimpse lasts at most 600 ticks.
		boolean gone = e == null || ++s.glimpseAge > 600 || flat < 20; // dissolves if you get too close
		// glimpseSeen counts ticks actually looked at and is never reset, so the 30 ticks add up
		// across glances rather than needing to be consecutive.
		if (!gone && DoorsEmptinside.sees(p, e.m_146892_(), 0.95) && ++s.glimpseSeen >= 30)
			gone = true;                           // looked at long enough, it goes
		if (gone) {
			if (s.glimpseTop != null) darken(level, s.glimpseTop, 200);
			vanish(level, s.glimpse);
			s.glimpse = null;
			s.glimpseTop = null;
		}
	}

	// ── Encounter: it stands up and throws bricks at you ──────────────────────

	static boolean startEncounter(ServerLevel level, Player p, MaddieState s, int min, int max) {
		java.util.List<BlockPos> list = topsNear(level, p, min, max);
		if (list.isEmpty()) return false;
		BlockPos t = list.get(p.m_217043_().m_188503_(list.size()));
		Entity e = still(level, t, p);
		if (e == null) return false;
		Encounter enc = new Encounter();
		enc.maddie = e.m_20148_();
		enc.top = t;
		s.enc = enc;
		return true;
	}

	static void encounter(ServerLevel level, ServerPlayer p, MaddieState s) {
		Encounter enc = s.enc;
		Entity e = level.m_8791_(enc.maddie);
		double flat = Math.hypot(enc.top.m_123341_() + 0.5 - p.m_20185_(), enc.top.m_123343_() + 0.5 - p.m_20189_());
		if (e == null || flat > 64 || ++enc.age > 2400) { end(level, s); return; } // 2 minutes max
		if (e != null) face(e, p);
		if (enc.age % THROW_EVERY != 0) return;
		// volley → jump to another top; run out of pillars → the encounter ends naturally
		if (enc.throwsLeft-- > 0) { throwBrick(level, p, s, enc.top); return; }
		darken(level, enc.top, 240);               // twelve seconds of dark and it's gone
		vanish(level, enc.maddie);
		// hops < HOPS allows two hops, so at most three pillars and 18 bricks per encounter.
		java.util.List<BlockPos> list = enc.hops < HOPS ? topsNear(level, p, 12, 24) : new java.util.ArrayList<>();
		list.remove(enc.top);
		// The top is already darkened and the soul vanished above, so only the reference is
		// dropped here and end() is skipped.
		if (list.isEmpty()) { s.enc = null; return; } // no more pillars: the encounter is over
		BlockPos t = list.get(p.m_217043_().m_188503_(list.size()));
		Entity next = still(level, t, p);
		if (next == null) { s.enc = null; return; }
		enc.maddie = next.m_20148_();
		enc.top = t;
		enc.hops++;
		enc.throwsLeft = THROWS_PER_PILLAR;
	}

	/** Brick with a predicted arc: it lands if you keep walking, not on the spot. */
	static void throwBrick(ServerLevel level, ServerPlayer p, MaddieState s, BlockPos top) {
		// Predict the impact point about a second ahead (intercept: walks into the brick).
		int t = 34;
		net.minecraft.world.phys.Vec3 from = net.minecraft.world.phys.Vec3.m_82539_(top.m_6630_(2));
		// The lead is vel × 20.4 ticks, so a player who stops sees the brick land ahead of them.
		net.minecraft.world.phys.Vec3 to = p.m_20182_().m_82549_(s.vel.m_82490_(t * 0.6)); // 60% of the flight's walking
		// Aim it so natural gravity brings it to `to` in t ticks.
		double sum = 0, drag = 1, y = 0, vy = 0;
		for (int k = 0; k < t; k++) { sum += drag; drag *= 0.98; vy -= 0.04; y += vy; vy *= 0.98; }
		// The loop replays t ticks of falling-block motion with zero starting speed: gravity 0.04
		// is applied before each move, and drag 0.98 after it. Displacement is linear in the
		// starting speed with coefficient sum = Σ0.98^k, which is about 24.85 for t = 34. Dividing
		// each offset by sum therefore gives the launch velocity, and the vertical offset first
		// subtracts the free fall y.
		double vx = (to.f_82479_ - from.f_82479_) / sum, vz = (to.f_82481_ - from.f_82481_) / sum, vyy = (to.f_82480_ - from.f_82480_ - y) / sum;
		net.minecraft.world.entity.item.FallingBlockEntity fb =
				net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(level, top.m_6630_(2),
						net.minecraft.world.level.block.Blocks.f_50076_.m_49966_());
		fb.f_31943_ = false;
		fb.m_149656_(0.5F, 6);
		fb.m_20334_(vx, vyy, vz);
		level.m_5594_(null, top, net.minecraft.sounds.SoundEvents.f_12446_,
				net.minecraft.sounds.SoundSource.HOSTILE, 1.4f, 0.6f);
	}

	static void end(ServerLevel level, MaddieState s) {
		if (s.enc != null) {
			darken(level, s.enc.top, 200);
			vanish(level, s.enc.maddie);
		}
		s.enc = null;
	}

	/** Starts a close encounter, unless Maddie is gone or one is already live. */
	public static void defend(ServerLevel level, ServerPlayer p) {
		MaddieState s = state(p);
		// This ignores phase, live glimpses and The Man's hunt. Only a live encounter or Maddie
		// being gone blocks it.
		if (!gone(level) && s.enc == null) startEncounter(level, p, s, 6, 20);
	}

	// ── helpers ───────────────────────────────────────────────────────────────

	/** Motionless soul on a top, facing the player: the shared body
	 *  of Glimpse and encounter. */
	static Entity still(ServerLevel level, BlockPos top, Player facing) {
		PlayerSoulEntity e =
				SoulContent.PARK.get().m_20615_(level);
		if (e == null) return null;
		// The soul stands at the bottom centre of the block above the top.
		net.minecraft.world.phys.Vec3 at = net.minecraft.world.phys.Vec3.m_82539_(top.m_7494_());
		e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
		face(e, facing);
		e.m_21557_(true);
		e.m_20242_(true);
		e.m_20225_(true);
		e.getPersistentData().m_128379_(STILL, true);
		e.getPersistentData().m_128379_("bliss_director_ok", true);
		level.m_7967_(e);
		return e;
	}

	static void face(Entity e, Player p) {
		// atan2 measures from +x, and Minecraft yaw 0 faces +z, hence the -90. A player due +z
		// gives atan2(1,0)=90, so yaw 0.
		float yaw = (float) Math.toDegrees(Math.atan2(p.m_20189_() - e.m_20189_(), p.m_20185_() - e.m_20185_())) - 90;
		e.m_146922_(yaw);
		e.m_5616_(yaw);
		if (e instanceof PlayerSoulEntity m) m.m_5618_(yaw);
	}

	static void vanish(ServerLevel level, UUID id) {
		if (id == null) return;
		Entity e = level.m_8791_(id);
		if (e != null) e.m_146870_();
	}

	/** The still ones do NOT survive a server shutdown. */
	@SubscribeEvent
	public static void onMaddieLeftover(EntityJoinLevelEvent event) {
		// Only entities loaded from disk are rejected. A freshly spawned still soul carries the
		// same tag and passes.
		if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(STILL))
			event.setCanceled(true);
	}

	/** On shutdown the accounts are settled: the lights go back on and
	 *  memory is cleared. Maddie's still entities get rejected on the next
	 *  load by onMaddieLeftover. */
	@SubscribeEvent
	public static void onMaddieStopping(net.minecraftforge.event.server.ServerStoppingEvent event) {
		ServerLevel level = event.getServer().m_129880_(PILLARS);
		// This must run before DARK.clear(). Otherwise the darkened tops would keep the dark
		// block, because only DARK entries ever relight.
		if (level != null) for (BlockPos pos : DARK.keySet()) lightAgain(level, pos);
		DARK.clear();
		TOPS.clear();
		STATE.clear();
	}

	// ── dev ───────────────────────────────────────────────────────────────────

	@SubscribeEvent
	public static void maddieCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(net.minecraft.commands.Commands.m_82127_("blissmaddie")
				.requires(c -> c.m_6761_(2))
				.then(net.minecraft.commands.Commands.m_82127_("light").executes(ctx -> {
					ServerPlayer p = ctx.getSource().m_81375_();
					return is(p.m_9236_()) && farLightOut(p.m_284548_(), p) ? 1 : 0;
				}))
				.then(net.minecraft.commands.Commands.m_82127_("brick").executes(ctx -> {
					ServerPlayer p = ctx.getSource().m_81375_();
					return is(p.m_9236_()) && lonelyBrick(p.m_284548_(), p) ? 1 : 0;
				}))
				.then(net.minecraft.commands.Commands.m_82127_("glimpse").executes(ctx -> {
					ServerPlayer p = ctx.getSource().m_81375_();
					return is(p.m_9236_()) && glimpse(p.m_284548_(), p, state(p)) ? 1 : 0;
				}))
				.then(net.minecraft.commands.Commands.m_82127_("hunt").executes(ctx -> {
					ServerPlayer p = ctx.getSource().m_81375_();
					if (!is(p.m_9236_())) { ctx.getSource().m_81352_(net.minecraft.network.chat.Component.m_237113_("Solo en Brick Pillars.")); return 0; }
					return startEncounter(p.m_284548_(), p, state(p), 12, 24) ? 1 : 0;
				})));
	}
}
