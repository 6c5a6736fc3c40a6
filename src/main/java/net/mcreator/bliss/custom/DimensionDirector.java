/*
 * Paces Bliss mod creatures per player and per Bliss dimension. A per-player tick counter is reset
 * whenever the player enters a different Bliss dimension, and it moves through four phases whose
 * lengths shorten on repeat visits. When a Bliss entity joins a level, it is allowed or cancelled
 * by the phase of the nearest player and by visitor and creature cooldowns, which the player tick
 * counts down. During the glimpse phase the tick handler also places a frozen copy of the
 * dimension's soul in the distance, and a living-tick handler removes it later. Player state sits
 * in the compound from data, glimpses in the in-memory LIVE map; operator commands report and jump
 * phases.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Ritmo por dimensión. Gobierna visitantes, criaturas y las vistas lejanas. */
@Mod.EventBusSubscriber
public class DimensionDirector {

	/**
	 * Phases in tick order; phase compares the visit's elapsed ticks against the cumulative sums
	 * of a PHASES row.
	 */
	public enum Phase {SILENCE, TRACES, GLIMPSES, ENCOUNTER}

	// duración de silencio, huellas y vistas lejanas según el número de visita
	private static final int[][] PHASES = {{3000, 1800, 1500}, {1800, 1200, 1200}, {1200, 900, 900}};
	/**
	 * Visitor cooldown range in ticks, inclusive through between: 6000..9600 is 5 to 8 minutes at
	 * 20 ticks per second.
	 */
	private static final int VISITOR_MIN = 6000, VISITOR_MAX = 9600;
	/**
	 * Creature cooldown range in ticks, 3 to 5 minutes.
	 */
	private static final int CREATURE_MIN = 3600, CREATURE_MAX = 6000;
	/**
	 * Half-width in blocks of the box grown around the player's bounding box, so the search is a
	 * box rather than a sphere.
	 */
	private static final double SOUL_NEAR = 64;
	private static final double CREATURE_NEAR = 96;

	/**
	 * A true boolean under this persistent-data key makes onDirectedJoin leave the entity alone.
	 */
	public static final String EXEMPT = "bliss_director_ok";
	/**
	 * Marks glimpse entities so join filtering, exists and onGlimpseTick can tell them apart from
	 * real spawns.
	 */
	static final String GLIMPSE = "bliss_glimpse";
	/**
	 * Key passed to AiCreatures.data; keys t, dim, visits, ax/ay/az, glimpse_at, glimpses,
	 * visitor_cd and creature_cd are read and written inside that compound.
	 */
	private static final String ROOT = "bliss_dim_director";

	/** Dimensiones de Bliss que el director no gobierna. */
	private static final Set<String> EXCLUDED = Set.of("bliss:nameless", "bliss:simulation",
			"bliss:low_tide", "bliss:remnant", "bliss:bliss_end", "bliss:blue_overworld",
			"bliss:test_dimension", "bliss:consumed_4ir", "bliss:consumed_shy",
			"bliss:consumed_throned", "bliss:consumed_1nv3r");

	private enum Kind {SOUL, VISITOR, CREATURE}

	/**
	 * Maps an entity path in the bliss namespace to how spawning is gated; filled once by the
	 * static block and only read afterwards.
	 */
	private static final Map<String, Kind> KINDS = new HashMap<>();
	/**
	 * Dimensions in which the blessed creature is cancelled outright.
	 */
	private static final Set<String> SOUL_DIMS = Set.of("bliss:doors", "bliss:wooden_dream",
			"bliss:glass_bridges", "bliss:treehouse", "bliss:hell", "bliss:pools", "bliss:left_to_note",
			"bliss:cheat", "bliss:library", "bliss:iron_dream", "bliss:premonition", "bliss:snowfall",
			"bliss:first_world", "bliss:crash_site", "bliss:brick_pillars", "bliss:dirt_dream");

	// dimensión → alma que se ve al fondo
	private static final Map<String, String> GLIMPSE_SOUL = Map.ofEntries(
			Map.entry("bliss:wooden_dream", "bu1lder"), Map.entry("bliss:glass_bridges", "luckth5gam3rs"),
			Map.entry("bliss:treehouse", "luckth5gam3rs"), Map.entry("bliss:left_to_note", "marine"),
			Map.entry("bliss:cheat", "cheater"), Map.entry("bliss:iron_dream", "loid"),
			Map.entry("bliss:premonition", "the_premonition"));

	/**
	 * Live glimpses keyed by entity UUID; this map is not saved, so a glimpse without an entry is
	 * discarded on its next tick.
	 */
	private static final Map<UUID, Glimpse> LIVE = new HashMap<>();

	/**
	 * life[0] counts ticks alive, life[1] counts ticks the player spent looking at it; the array
	 * is mutated in place by onGlimpseTick.
	 */
	private record Glimpse(UUID player, int[] life) {}

	static {
		for (String p : new String[]{"empty", "bu1lder", "luckth5gam3rs", "n33d0fthem", "nean", "cheater",
				"marine", "loid", "the_caretaker", "j4ckb3an", "h1ddelyt", "soul_fox", "soul_myth",
				"soul_alien", "soul_park", "soul_border"})
			KINDS.put(p, Kind.SOUL);
		for (String p : new String[]{"memory", "bliss", "fake_bliss", "bliss_block", "defiguration"})
			KINDS.put(p, Kind.VISITOR);
		for (String p : new String[]{"blessed", "chatter", "breaker", "watcher", "unblessing", "unblessed",
				"the_man", "zero_blessing", "debugger", "torcher", "repelion", "gr0und", "refractor",
				"weeping_bliss", "cow_disguise", "empty_unblessing", "watches_stalk", "watches_follow",
				"beyond", "beyonnd", "staatic", "light_outer", "flower_of_bliss", "growth"})
			KINDS.put(p, Kind.CREATURE);
	}

	/**
	 * All director reads and writes for a player go through this compound, so the keys above share
	 * one namespace.
	 */
	static CompoundTag data(Player e) {
		return AiCreatures.data(e, ROOT);
	}

	static boolean isBliss(Level l) {
		return l.m_46472_().m_135782_().m_135827_().equals("bliss");
	}

	/**
	 * Directed means a bliss-namespace dimension not in EXCLUDED; excluded Bliss dimensions still
	 * count visits and ticks but get no phase gating.
	 */
	static boolean directed(Level l) {
		return isBliss(l) && !EXCLUDED.contains(l.m_46472_().m_135782_().toString());
	}

	/**
	 * Outside Bliss this reports 0 even though the stored t keeps its last value.
	 */
	public static int since(Player p) {
		return isBliss(p.m_9236_()) ? data(p).m_128451_("t") : 0;
	}

	/**
	 * Falls back to the current block position when no entry point was ever recorded.
	 */
	public static BlockPos anchor(Player p) {
		CompoundTag d = data(p);
		return d.m_128441_("ax") ? new BlockPos(d.m_128451_("ax"), d.m_128451_("ay"),
				d.m_128451_("az")) : p.m_20183_();
	}

	private static int[] durations(Player p) {
		int v = data(p).m_128469_("visits").m_128451_(p.m_9236_().m_46472_().m_135782_().toString());
		// The visit count is clamped into 1..3: visit 0 or 1 uses {3000,1800,1500}, visit 5 uses
		// the last row {1200,900,900}.
		return PHASES[Math.min(Math.max(v, 1), PHASES.length) - 1];
	}

	/**
	 * Undirected levels report ENCOUNTER, so nothing in them is held back by phase.
	 */
	public static Phase phase(Player p) {
		if (!directed(p.m_9236_())) return Phase.ENCOUNTER;
		int since = since(p);
		int[] d = durations(p);
		// Example, first visit at t=4000: 4000 is not below 3000 but is below 4800, so TRACES.
		if (since < d[0]) return Phase.SILENCE;
		if (since < d[0] + d[1]) return Phase.TRACES;
		if (since < d[0] + d[1] + d[2]) return Phase.GLIMPSES;
		return Phase.ENCOUNTER;
	}

	/** Salta a mano al inicio de una fase. */
	static void jumpTo(Player p, Phase phase) {
		// Writes the start tick of the chosen phase, using the same cumulative sums as phase.
		int[] d = durations(p);
		int t = switch (phase) {
			case SILENCE -> 0;
			case TRACES -> d[0];
			case GLIMPSES -> d[0] + d[1];
			case ENCOUNTER -> d[0] + d[1] + d[2];
		};
		data(p).m_128405_("t", t);
		// Clearing glimpse_at makes glimpses schedule a fresh first glimpse relative to the new
		// position.
		data(p).m_128405_("glimpse_at", 0);
	}

	/**
	 * Runs once per server player tick, at the END phase only.
	 */
	@SubscribeEvent
	public static void onDirectorTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)
				|| !(p.m_9236_() instanceof ServerLevel level)) return;
		CompoundTag d = data(p);
		// Blanking dim means returning to any Bliss dimension, even the same one, counts as a new
		// visit.
		if (!isBliss(level)) {
			d.m_128359_("dim", "");
			return;
		}
		String dim = level.m_46472_().m_135782_().toString();
		// A different Bliss dimension resets the counters, bumps that dimension's visit count and
		// records the entry point that anchor returns.
		if (!dim.equals(d.m_128461_("dim"))) {                       // cambio de Bliss
			d.m_128359_("dim", dim);
			d.m_128405_("t", 0);
			d.m_128405_("glimpse_at", 0);
			d.m_128405_("glimpses", 0);
			CompoundTag v = d.m_128469_("visits");
			// Missing entries read as 0, so the first visit stores 1.
			v.m_128405_(dim, v.m_128451_(dim) + 1);
			d.m_128365_("visits", v);
			BlockPos a = p.m_20183_();
			d.m_128405_("ax", a.m_123341_());
			d.m_128405_("ay", a.m_123342_());
			d.m_128405_("az", a.m_123343_());
		}
		// t advances in every Bliss dimension, including excluded ones.
		d.m_128405_("t", d.m_128451_("t") + 1);
		// Cooldowns count down one per tick and stop at 0.
		for (String k : new String[]{"visitor_cd", "creature_cd"}) {
			int v = d.m_128451_(k);
			if (v > 0) d.m_128405_(k, v - 1);
		}
		// Glimpse scheduling is checked once a second, so its timing has 20-tick granularity.
		if (directed(level) && p.f_19797_ % 20 == 0) glimpses(level, p, d);
	}

	/** Decide si una criatura de Bliss puede aparecer según la fase del jugador más cercano. */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onDirectedJoin(EntityJoinLevelEvent event) {
		// Only fresh server-side spawns of living entities are filtered; chunk loads pass
		// untouched.
		if (event.getLevel().m_5776_() || event.loadedFromDisk()
				|| !(event.getLevel() instanceof ServerLevel level)
				|| !(event.getEntity() instanceof LivingEntity ent)) return;
		CompoundTag tag = ent.getPersistentData();
		// Exempt entities and glimpses bypass all gating.
		if (tag.m_128471_(EXEMPT) || tag.m_128471_(GLIMPSE)) return;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(ent.m_6095_());
		if (id == null || !id.m_135827_().equals("bliss")) return;
		String path = id.m_135815_();
		String dim = level.m_46472_().m_135782_().toString();
		// Outside Bliss only marine and flower_of_bliss are gated; they survive only in the
		// Overworld with a player within 128 blocks whose OverworldDirector.claim at MINOR
		// succeeds.
		if (!isBliss(level)) {
			// fuera de Bliss, Marine y Flower solo en el Overworld y si el director lo concede
			if (!path.equals("marine") && !path.equals("flower_of_bliss")) return;
			Player nearest = level.m_45930_(ent, 128);
			if (level.m_46472_() != Level.f_46428_ || nearest == null
					|| !OverworldDirector.claim(nearest, OverworldDirector.Tier.MINOR))
				event.setCanceled(true);
			return;
		}
		// Excluded Bliss dimensions leave every spawn untouched.
		if (!directed(level)) return;
		// estas almas no aparecen de forma natural en su propia dimensión
		if ((path.equals("empty") && dim.equals("bliss:doors"))
				|| (path.equals("n33d0fthem") && dim.equals("bliss:hell"))
				|| (path.equals("nean") && dim.equals("bliss:pools"))
				|| (path.equals("the_caretaker") && dim.equals("bliss:library"))
				|| (path.equals("j4ckb3an") && dim.equals("bliss:beanland"))
				|| (path.equals("h1ddelyt") && dim.equals("bliss:hiddel_void"))
				|| (path.equals("soul_fox") && dim.equals("bliss:snowfall"))
				|| (path.equals("soul_myth") && dim.equals("bliss:first_world"))
				|| (path.equals("soul_alien") && dim.equals("bliss:crash_site"))
				|| (path.equals("soul_park") && dim.equals("bliss:brick_pillars"))
				|| (path.equals("soul_border") && dim.equals("bliss:dirt_dream"))) {
			event.setCanceled(true);
			return;
		}
		// Unknown paths give null; later overrides handle the_premonition, the_caretaker and
		// marine.
		Kind kind = KINDS.get(path);
		// The premonition is a soul only at home; elsewhere null routes it to the silence-only
		// check below.
		if (path.equals("the_premonition")) kind = dim.equals("bliss:premonition") ? Kind.SOUL : null;
		// The caretaker outside the library spawns freely.
		if (path.equals("the_caretaker") && !dim.equals("bliss:library")) return;
		// fuera de Left to Note, Marine cuenta como visitante
		if (path.equals("marine") && !dim.equals("bliss:left_to_note")) kind = Kind.VISITOR;
		// The Premonition fuera de su casa y The Gifter: nunca durante el silencio
		if ((path.equals("the_premonition") && kind == null) || path.equals("gifter")) {
			// With no player within 128 blocks these spawn; otherwise only the SILENCE phase
			// blocks them.
			Player near = level.m_45930_(ent, 128);
			if (near != null && phase(near) == Phase.SILENCE) event.setCanceled(true);
			return;
		}
		// Bliss entities of no known kind are not gated.
		if (kind == null) return;
		if (path.equals("blessed") && SOUL_DIMS.contains(dim)) {
			event.setCanceled(true);
			return;
		}
		// With no player within 128 blocks nothing is decided and the spawn goes ahead.
		Player player = level.m_45930_(ent, 128);
		if (player == null) return;
		Phase phase = phase(player);
		CompoundTag d = data(player);
		// Souls need ENCOUNTER and no living non-glimpse of their type anywhere in the level;
		// visitors and creatures need a phase past SILENCE, an expired cooldown and no nearby soul
		// or creature respectively.
		boolean allow = switch (kind) {
			// un alma solo en la fase de encuentro y si no hay otra viva
			case SOUL -> phase == Phase.ENCOUNTER && !exists(level, ent.m_6095_());
			case VISITOR -> phase != Phase.SILENCE && d.m_128451_("visitor_cd") <= 0
					&& !soulNear(level, player); // cerca hay un alma: no pida atención justo ahora
			case CREATURE -> phase != Phase.SILENCE && d.m_128451_("creature_cd") <= 0
					&& !creatureNear(level, player);
		};
		if (!allow) {
			event.setCanceled(true);
			return;
		}
		// A cooldown starts only when a visitor or creature is actually allowed, so cancelled
		// attempts do not push it back.
		if (kind == Kind.VISITOR) d.m_128405_("visitor_cd", between(player, VISITOR_MIN, VISITOR_MAX));
		else if (kind == Kind.CREATURE) d.m_128405_("creature_cd", between(player, CREATURE_MIN, CREATURE_MAX));
	}

	/**
	 * Scans every entity in the level and ignores glimpses, so a visible glimpse does not count as
	 * the soul being present.
	 */
	private static boolean exists(ServerLevel level, EntityType<?> type) {
		for (var e : level.m_8583_())
			if (e != null && e.m_6084_() && e.m_6095_() == type && !e.getPersistentData().m_128471_(GLIMPSE))
				return true;
		return false;
	}

	private static boolean soulNear(ServerLevel level, Player p) {
		return !level.m_6249_(null, p.m_20191_().m_82400_(SOUL_NEAR),
				e -> e instanceof LivingEntity && KINDS.get(path(e)) == Kind.SOUL).isEmpty();
	}

	private static boolean creatureNear(ServerLevel level, Player p) {
		return !level.m_6249_(null, p.m_20191_().m_82400_(CREATURE_NEAR),
				e -> e instanceof LivingEntity && e.m_6084_() && KINDS.get(path(e)) == Kind.CREATURE).isEmpty();
	}

	/**
	 * Returns an empty string for non-bliss entities, which KINDS maps to null.
	 */
	private static String path(net.minecraft.world.entity.Entity e) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return id != null && id.m_135827_().equals("bliss") ? id.m_135815_() : "";
	}

	/**
	 * Inclusive range: nextInt(hi - lo + 1) gives 0..hi-lo, so the result is lo..hi.
	 */
	private static int between(Player p, int lo, int hi) {
		return lo + p.m_217043_().m_188503_(hi - lo + 1);
	}

	/**
	 * At most two glimpses per visit; the count resets with t on entering a dimension.
	 */
	private static void glimpses(ServerLevel level, ServerPlayer player, CompoundTag d) {
		if (phase(player) != Phase.GLIMPSES || d.m_128451_("glimpses") >= 2) return;
		String soul = GLIMPSE_SOUL.get(level.m_46472_().m_135782_().toString());
		if (soul == null) return;
		int[] durations = durations(player);
		int start = durations[0] + durations[1];
		int phaseT = since(player) - start;
		// 0 means unscheduled; the first glimpse is set 100 ticks plus up to half the phase into
		// GLIMPSES, e.g. 100..849 on a first visit with a 1500-tick phase.
		if (d.m_128451_("glimpse_at") == 0)
			d.m_128405_("glimpse_at", 100 + player.m_217043_().m_188503_(Math.max(1, durations[2] / 2)));
		// glimpse_at is measured from the start of GLIMPSES, not from the start of the visit.
		if (phaseT < d.m_128451_("glimpse_at")) return;
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bliss", soul));
		if (type == null || exists(level, type) || SoulCorruption.isCorruptedType(level.m_7654_(), type)) {
			d.m_128405_("glimpses", 2); // si el alma no puede venir, esta fase de esta dimensión se calla
			return;
		}
		// After a success the next glimpse waits 500..899 more ticks; a failed placement retries
		// 60 ticks later.
		if (spawnGlimpse(level, player, type)) {
			d.m_128405_("glimpses", d.m_128451_("glimpses") + 1);
			d.m_128405_("glimpse_at", phaseT + 500 + player.m_217043_().m_188503_(400));
		} else
			d.m_128405_("glimpse_at", phaseT + 60);
	}

	/** Aparece al fondo, lejos y sin maldad, mirándote a ti. Se desvanece si eres tú quien se acerca. */
	static boolean spawnGlimpse(ServerLevel level, ServerPlayer player, EntityType<?> type) {
		// Up to 30 random tries; each picks a point beside the view direction and keeps it only if
		// a clear line of sight exists.
		Vec3 eye = player.m_146892_();
		float yaw = player.m_146908_();
		for (int attempt = 0; attempt < 30; attempt++) {
			// Offset of 25..70 degrees to a random side of the player's yaw, so the figure shows
			// up away from the centre of view.
			double side = (player.m_217043_().m_188499_() ? 1 : -1) * (25 + player.m_217043_().m_188500_() * 45);
			double rad = Math.toRadians(yaw + side);
			// 26..44 blocks away; subtracting sin and adding cos follows Minecraft's yaw
			// convention for the forward direction.
			double dist = 26 + player.m_217043_().m_188500_() * 18;
			BlockPos at = BlockPos.m_274561_(player.m_20185_() - Math.sin(rad) * dist,
					player.m_20186_(), player.m_20189_() + Math.cos(rad) * dist);
			BlockPos spot = SoulEntity.findSpot(level, at, 0, 3, player.m_217043_());
			if (spot == null) continue;
			// The sight line targets 1.5 blocks above the spot, about the body's middle, and any
			// block collision rejects the spot.
			Vec3 body = new Vec3(spot.m_123341_() + 0.5, spot.m_123342_() + 1.5, spot.m_123343_() + 0.5);
			if (level.m_45547_(new ClipContext(eye, body, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE, player)).m_6662_() != HitResult.Type.MISS) continue;
			Entity e = type.m_20615_(level);
			if (e == null) return false;
			// atan2 of the offset toward the player minus 90 degrees converts to Minecraft yaw so
			// the figure faces the player.
			float face = (float) Math.toDegrees(Math.atan2(player.m_20189_() - body.f_82481_,
					player.m_20185_() - body.f_82479_)) - 90;
			e.m_7678_(body.f_82479_, spot.m_123342_(), body.f_82481_, face, 0);
			e.m_5616_(face);
			e.m_5618_(face);
			// Invulnerable, silent, and for mobs AI-less and persistent, so it neither acts nor
			// despawns on its own.
			e.m_20331_(true);
			e.m_20225_(true);
			e.getPersistentData().m_128379_(GLIMPSE, true);
			if (e instanceof Mob mob) {
				mob.m_21557_(true);
				mob.m_21530_();
			}
			level.m_7967_(e);
			// Registered only after being added to the level; the life counters start at zero.
			LIVE.put(e.m_20148_(), new Glimpse(player.m_20148_(), new int[]{0, 0}));
			return true;
		}
		return false;
	}

	/** Se queda quieta y se desvanece si el jugador se acerca, la mira un rato o pasan 30 s. */
	@SubscribeEvent
	public static void onGlimpseTick(LivingEvent.LivingTickEvent event) {
		LivingEntity e = event.getEntity();
		// Only server-side entities carrying the glimpse tag are handled here.
		if (e.m_9236_().m_5776_() || !e.getPersistentData().m_128471_(GLIMPSE)) return;
		// Cancelling the living tick freezes the entity in place.
		event.setCanceled(true);
		Glimpse g = LIVE.get(e.m_20148_());
		// A glimpse with no LIVE entry, for instance after a restart, is discarded at once.
		if (g == null || !(e.m_9236_() instanceof ServerLevel lvl)) {
			e.m_146870_();
			return;
		}
		Player p = lvl.m_46003_(g.player());
		int[] life = g.life();
		life[0]++;
		// Removed when its player is gone or in another level, after 600 ticks (30 s), or when the
		// player is within 18 blocks (324 is 18 squared).
		boolean gone = p == null || p.m_9236_() != lvl || life[0] > 600 || p.m_20280_(e) < 324;
		// Looking ticks accumulate across the glimpse's life and need not be consecutive.
		if (!gone && looking(p, e) && ++life[1] >= 8) gone = true;  // ocho ticks mirándola: se va
		if (gone) {
			LIVE.remove(e.m_20148_());
			e.m_146870_();
		}
	}

	static boolean looking(Player p, Entity e) {
		Vec3 to = e.m_146892_().m_82546_(p.m_146892_());
		double len = to.m_82553_();
		if (len < 0.01 || len > 96) return false;
		// A dot product of at least 0.965 puts the target within about 15 degrees of the view
		// vector, and the eye-to-eye line must hit no block.
		return to.m_82541_().m_82526_(p.m_20252_(1)) >= 0.965
				&& p.m_9236_().m_45547_(new ClipContext(p.m_146892_(), e.m_146892_(),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p)).m_6662_() == HitResult.Type.MISS;
	}

	/**
	 * Every form of blissdirector needs permission level 2 and acts on the command source's own
	 * player.
	 */
	@SubscribeEvent
	public static void directorCommands(RegisterCommandsEvent event) {
		LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("blissdirector")
				.requires(s -> s.m_6761_(2))
				.executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					CompoundTag d = data(p);
					int[] pd = durations(p);
					// Tick values are divided by 20 for display as whole seconds.
					c.getSource().m_288197_(() -> Component.m_237113_("Fase " + phase(p) + " · "
							+ (since(p) / 20) + " s en esta visita · visita nº "
							+ d.m_128469_("visits").m_128451_(p.m_9236_().m_46472_().m_135782_().toString())
							+ " · fases " + pd[0] / 20 + "/" + pd[1] / 20 + "/" + pd[2] / 20
							+ " s · próxima visita rara en " + d.m_128451_("visitor_cd") / 20
							+ " s · próxima criatura en " + d.m_128451_("creature_cd") / 20 + " s"), false);
					return 1;
				});
		// One subcommand per phase, named in lower case, e.g. blissdirector traces.
		for (Phase phase : Phase.values())
			root.then(Commands.m_82127_(phase.name().toLowerCase()).executes(c -> {
				ServerPlayer p = c.getSource().m_81375_();
				jumpTo(p, phase);
				if (phase != Phase.SILENCE) {
					data(p).m_128405_("visitor_cd", 0); // ensayar es no tener que esperar
					data(p).m_128405_("creature_cd", 0);
				}
				c.getSource().m_288197_(() -> Component.m_237113_("Ahora: " + phase), false);
				return 1;
			}));
		// Spawns a glimpse immediately, ignoring phase, cooldowns and the two-per-visit limit.
		root.then(Commands.m_82127_("glimpse").executes(c -> {
			ServerPlayer p = c.getSource().m_81375_();
			String soul = GLIMPSE_SOUL.get(p.m_9236_().m_46472_().m_135782_().toString());
			EntityType<?> type = soul == null ? null
					: ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bliss", soul));
			if (type == null || !spawnGlimpse((ServerLevel) p.m_9236_(), p, type)) {
				c.getSource().m_81352_(Component.m_237113_("Aquí no hay a quién ver, o no hay sitio."));
				return 0;
			}
			return 1;
		}));
		event.getDispatcher().register(root);
	}
}
