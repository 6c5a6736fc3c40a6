/*
 * Runs a hunting creature entirely from server-side Forge event handlers. A periodic player-tick
 * check rolls a chance to spawn one behind the player, a join handler admits only freshly spawned,
 * tracked instances, and a living-tick handler replaces the entity's own tick with walking,
 * teleporting, catching and block eating. All handlers share two static structures: HUNTS maps
 * each live creature's UUID to its hunt state, and RESTORE queues block reverts. A hunt enters
 * HUNTS before its entity is added; ending it removes the entity, drops the entry and queues its
 * remembered blocks newest first, which the server tick drains a few at a time and shutdown
 * applies all at once.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.bliss.entity.TheManEntity;
import net.mcreator.bliss.init.BlissModBlocks;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// A creature that hunts one player: it spawns in Pillars of Eternity and, once the player
// has been there, in the Overworld. It walks toward the player and eats the blocks around it;
// blocks eaten in the Overworld are restored after the hunt ends.
// The entity's own tick is canceled; movement and eating are driven from here on the server.
@Mod.EventBusSubscriber
public class TheManRework {
	/**
	 * Flag written into the spawned entity's persistent data; onManJoin requires it. It has the
	 * same text as ROOT but serves the entity, not the player.
	 */
	static final String OURS = "bliss_the_man";
	static final String ROOT = "bliss_the_man";        // per-player data: visited marker, next spawn time
	static final double SPEED = 0.15;                  // unseen walking pace
	static final double SPEED_WATCHED = 0.06;          // slower while the hunted player looks at it
	static final double CATCH = 1.8;                   // blocks: close enough to grab the player
	static final double FAR = 160.0;                   // past this the hunt ends
	/**
	 * Counted in h.age, which rises by one per handled living tick, so 3600 ticks is the hunt's
	 * lifetime.
	 */
	static final int GIVE_UP = 3600;                   // 3 min of hunting, then it leaves
	/**
	 * Ticks between teleports; h.tpCd counts down by one per living tick.
	 */
	static final int TP_COOLDOWN = 100;
	/**
	 * Pillars cooldown after a spawn is PILLARS_MIN plus a random value below PILLARS_MAX -
	 * PILLARS_MIN, so between 7200 and 11999 ticks.
	 */
	static final int PILLARS_MIN = 7200;
	static final int PILLARS_MAX = 12000;
	static final int OVERWORLD_CD = 24000;
	/**
	 * Chance per spawn check, and checks happen only once per 200 ticks of the player's counter.
	 */
	static final double PILLARS_CHANCE = 0.03;
	static final double OVERWORLD_CHANCE = 0.02;

	/**
	 * Per-player compound stored under ROOT through AiCreatures; it holds the "visited" marker and
	 * the "next" spawn time read in onManPlayerTick.
	 */
	static CompoundTag data(Player p) {
		return AiCreatures.data(p, ROOT);
	}

	/**
	 * Sets the marker only when it is not already true; once set, it unlocks the Overworld spawn
	 * branch.
	 */
	static void visited(Player p) {
		CompoundTag d = data(p);
		if (!d.m_128471_("visited"))
			d.m_128379_("visited", true);
	}

	/**
	 * State of one hunt, keyed in HUNTS by the creature's UUID: the hunted player, whether it
	 * began in Level.f_46428_, ticks elapsed, teleport cooldown, the last feet block, and eaten
	 * blocks with their original states in the order first taken.
	 */
	private static final class Hunt {
		UUID player;
		boolean overworld;
		int age;
		int tpCd;
		BlockPos lastFeet;
		final LinkedHashMap<BlockPos, BlockState> eaten = new LinkedHashMap<>();
	}

	private record Restore(ResourceKey<Level> dim, BlockPos pos, BlockState was) {}

	/**
	 * Shared by every handler and the commands; entries appear only through spawn and leave
	 * through end, the periodic sweep, or shutdown.
	 */
	private static final Map<UUID, Hunt> HUNTS = new HashMap<>();
	/**
	 * Pending reverts, filled newest block first per hunt and consumed from the front.
	 */
	private static final List<Restore> RESTORE = new ArrayList<>();

	/**
	 * HUNTS is keyed by creature, not player, so this scans every hunt for one whose target
	 * matches; callers use it to keep a player to one hunter.
	 */
	public static boolean hunting(Player p) {
		for (Hunt h : HUNTS.values())
			if (h.player.equals(p.m_20148_()))
				return true;
		return false;
	}

	// === spawn ===
	@SubscribeEvent
	public static void onManPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase of server-side players proceeds.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p) || !(p.m_9236_() instanceof ServerLevel level))
			return;
		p.getPersistentData().m_128347_("the_man_spawn_timer", -1_000_000_000.0D);
		// The counter gate lets the check through only when the remainder by 200 is 113, so once
		// per 200 ticks; spectator-like players and players already hunted are skipped.
		if (p.f_19797_ % 200 != 113 || p.m_5833_() || hunting(p))
			return;
		var d = data(p);
		long now = level.m_46467_();
		// "next" holds the earliest game time of the next spawn; an absent value reads as 0, so a
		// new player is eligible at once.
		if (now < d.m_128454_("next"))
			return;
		// Branch for levels where MaddieRule.is holds, which eat also treats as the Pillars.
		if (MaddieRule.is(level)) {
			if (DimensionDirector.phase(p) == DimensionDirector.Phase.SILENCE || MaddieRule.busy(p))
				return;
			if (p.m_217043_().m_188500_() >= PILLARS_CHANCE)
				return;
			// The cooldown is written only when a spawn succeeds; a failed placement leaves the
			// player eligible at the next check.
			if (spawn(level, p, 48, 64))
				d.m_128356_("next", now + PILLARS_MIN + p.m_217043_().m_188503_(PILLARS_MAX - PILLARS_MIN));
		} else if (level.m_46472_() == Level.f_46428_ && (d.m_128471_("visited") || p.getPersistentData().m_128471_("has_visited_pillars"))) {
			if (!OverworldDirector.ready(p, OverworldDirector.Tier.MAJOR) || p.m_217043_().m_188500_() >= OVERWORLD_CHANCE)
				return;
			// On success the Overworld director is told a major event fired and a flat 24000-tick
			// cooldown starts.
			if (spawn(level, p, 48, 64)) {
				OverworldDirector.fired(p, OverworldDirector.Tier.MAJOR);
				d.m_128356_("next", now + OVERWORLD_CD);
			}
		}
	}

	// It arrives behind or beside you — found, not chased.
	static boolean spawn(ServerLevel level, ServerPlayer p, double min, double max) {
		// Up to 12 random placements are tried; positions failing m_46805_ are skipped, and if all
		// fail nothing spawns.
		for (int i = 0; i < 12; i++) {
			// Angle is the player's yaw plus 180 with up to 70 degrees either side. With yaw 0 and
			// a roll of 0.5 it is 180, so x stays near the player and z becomes player z minus d,
			// behind a player facing +z.
			double a = Math.toRadians(p.m_146908_() + 180 + (p.m_217043_().m_188500_() - 0.5) * 140);
			double d = min + p.m_217043_().m_188500_() * (max - min);
			double x = p.m_20185_() - Math.sin(a) * d, z = p.m_20189_() + Math.cos(a) * d;
			BlockPos at = BlockPos.m_274561_(x, p.m_20186_(), z);
			if (!level.m_46805_(at))
				continue;
			at = ground(level, at);
			var m = BlissModEntities.THE_MAN.get().m_20615_(level);
			if (m == null)
				return false;
			// The spot is the random x and z with the height found by ground, not the rounded
			// block centre.
			m.m_7678_(x, at.m_123342_(), z, 0, 0);
			m.getPersistentData().m_128379_(OURS, true);
			m.getPersistentData().m_128379_("bliss_director_ok", true);
			var h = new Hunt();
			h.player = p.m_20148_();
			h.overworld = level.m_46472_() == Level.f_46428_;
			// Registered before the entity is added, because onManJoin cancels any creature whose
			// UUID is not yet in HUNTS.
			HUNTS.put(m.m_20148_(), h);
			face(m, p);
			level.m_7967_(m);
			return true;
		}
		return false;
	}

	static BlockPos ground(ServerLevel level, BlockPos from) {
		// Checks 42 heights, from 2 above the start down to 39 below, returning the first one that
		// passes m_60795_ while the block beneath does not; if none match, the start is returned
		// unchanged.
		for (int dy = 2; dy > -40; dy--) {
			BlockPos b = from.m_6630_(dy);
			if (level.m_8055_(b).m_60795_() && !level.m_8055_(b.m_7495_()).m_60795_())
				return b;
		}
		return from;
	}

	// only a freshly spawned, tracked Man may join a level
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onManJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof TheManEntity man))
			return;
		// Anything loaded from disk, lacking the OURS flag, or untracked is refused, so saved
		// creatures never return after a restart.
		if (!event.loadedFromDisk() && man.getPersistentData().m_128471_(OURS) && HUNTS.containsKey(man.m_20148_()))
			return;
		event.setCanceled(true);
	}

	// === the hunt: walk, watch, take, eat ===
	@SubscribeEvent
	public static void onManTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof TheManEntity man) || !(man.m_9236_() instanceof ServerLevel level))
			return;
		// The entity's own tick is always canceled; everything it does happens below.
		event.setCanceled(true);
		Hunt h = HUNTS.get(man.m_20148_());
		if (h == null) {
			// A creature with no hunt, such as one orphaned by the periodic sweep, is removed.
			man.m_146870_();
			return;
		}
		ServerPlayer p = level.m_7654_().m_6846_().m_11259_(h.player);
		// Short-circuiting means h.age only advances once the player checks pass. The hunt ends
		// when the player is gone, in another level, dead, spectating, after 3600 ticks, or more
		// than 160 blocks away horizontally.
		if (p == null || p.m_9236_() != level || !p.m_6084_() || p.m_5833_() || ++h.age > GIVE_UP
				|| Math.hypot(p.m_20185_() - man.m_20185_(), p.m_20189_() - man.m_20189_()) > FAR) {
			end(level, man, h);
			return;
		}
		face(man, p);
		// slower while the hunted player looks at it
		boolean watched = DoorsEmptinside.sees(p, man.m_20182_().m_82520_(0, 2.2, 0), 0.45D);
		if (h.tpCd > 0) {
			h.tpCd--; // teleport cooldown
		} else if (!watched && Math.abs(p.m_20186_() - man.m_20186_()) > 3) {
			// too far above or below: reappear near the player
			double a = Math.toRadians(p.m_146908_());
			// Offset opposite the look direction: with yaw 0, x stays the player's and z becomes
			// player z minus 6.
			double x = p.m_20185_() + Math.sin(a) * 6, z = p.m_20189_() - Math.cos(a) * 6;
			man.m_6021_(x, p.m_20186_(), z); // at your level, just behind: found, not chased
			level.m_6263_(null, man.m_20185_(), man.m_20186_(), man.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 0.4f, 0.1f);
			h.tpCd = TP_COOLDOWN;
			// Clearing lastFeet makes the next feet check differ, so it eats at once where it
			// lands.
			h.lastFeet = null;
			face(man, p);
		}
		// the walk
		Vec3 to = new Vec3(p.m_20185_() - man.m_20185_(), 0, p.m_20189_() - man.m_20189_());
		double d = to.m_82553_();
		// A catch needs under 1.8 blocks horizontally and under 3 vertically; it deals 12 damage,
		// knocks the player back, plays a sound and ends the hunt.
		if (d < CATCH && Math.abs(p.m_20186_() - man.m_20186_()) < 3) {
			p.m_6469_(level.m_269111_().m_269333_(man), 12f);
			p.m_147240_(0.5, man.m_20185_() - p.m_20185_(), man.m_20189_() - p.m_20189_());
			level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0F, 0.1F);
			end(level, man, h);
			return;
		}
		// Capping at d stops it overshooting. At d = 10, unwatched, it moves 0.15; at d = 0.1 it
		// moves exactly onto the player.
		double step = Math.min(d, watched ? SPEED_WATCHED : SPEED);
		// Skipping tiny distances avoids dividing by nearly zero when normalising.
		if (d > 0.0001) {
			Vec3 next = man.m_20182_().m_82549_(to.m_82490_(step / d));
			man.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
		}
		man.m_20256_(Vec3.f_82478_);
		// the appetite: eat around its feet on each new block, or every 10 ticks
		BlockPos feet = man.m_20183_();
		// Eats on entering a new block and every tenth tick of age, so a standing creature keeps
		// digging.
		if (!feet.equals(h.lastFeet) || h.age % 10 == 0) {
			h.lastFeet = feet;
			eat(level, h, feet);
		}
	}

	static void eat(ServerLevel level, Hunt h, BlockPos feet) {
		boolean pillars = MaddieRule.is(level);
		// Covers a 3x3 column three high, 27 positions from feet level up.
		for (int ix = -1; ix <= 1; ix++)
			for (int iy = 0; iy <= 2; iy++)
				for (int iz = -1; iz <= 1; iz++) {
					BlockPos b = feet.m_7918_(ix, iy, iz);
					BlockState s = level.m_8055_(b);
					if (!edible(level, b, s, pillars, h.overworld))
						continue;
					level.m_46796_(2001, b, Block.m_49956_(s)); // gulp
					// Recorded before the block is replaced, so the original state is saved.
					remember(h, b, s);
					// Overworld hunts use flag 18 here and in restore; other levels use 3.
					level.m_7731_(b, Blocks.f_50016_.m_49966_(), h.overworld ? 18 : 3);
				}
		BlockPos below = feet.m_7495_();
		BlockState under = level.m_8055_(below);
		if (under.m_60795_()) {
			// The air is remembered before filling, so the fill can be undone.
			remember(h, below, under);
			level.m_7731_(below, Blocks.f_152551_.m_49966_(), 3); // fill the gap underfoot
			level.m_5594_(null, below, SoundEvents.f_144111_, SoundSource.BLOCKS, 0.5F, 0.5F);
		}
	}

	static boolean edible(ServerLevel level, BlockPos b, BlockState s, boolean pillars, boolean overworld) {
		// Rejects states passing m_60795_, liquids, and blocks with a negative m_60800_ value.
		if (s.m_60795_() || s.m_60734_() instanceof LiquidBlock || s.m_60800_(level, b) < 0)
			return false;
		if (s.m_155947_() || s.m_60713_(DimensionCores.CORE.get()))
			return false;
		// In the Pillars, f_50386_ and flickering glowstone are left alone.
		if (pillars && (s.m_60713_(Blocks.f_50386_) || s.m_60713_(BlissModBlocks.FLICKERING_GLOWSTONE.get())))
			return false;
		// Overworld hunts skip any state that has either of these two properties.
		if (overworld && (s.m_61138_(BlockStateProperties.f_61401_) || s.m_61138_(BlockStateProperties.f_61391_)))
			return false;
		return true;
	}

	/**
	 * Only Overworld hunts record anything. putIfAbsent keeps the first state seen, so a spot
	 * filled underfoot and later eaten still reverts to its original air.
	 */
	static void remember(Hunt h, BlockPos b, BlockState was) {
		if (h.overworld)
			h.eaten.putIfAbsent(b.m_7949_(), was);
	}

	static void face(Entity man, Player p) {
		double dx = p.m_20185_() - man.m_20185_(), dy = p.m_20188_() - man.m_20188_(), dz = p.m_20189_() - man.m_20189_();
		// atan2 is measured from +x, so subtracting 90 gives yaw 0 toward +z: a target at dx 0, dz
		// 1 gives atan2 90, yaw 0. Pitch turns negative when the player is higher.
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
		man.m_146922_(yaw);
		man.m_146926_(pitch);
		man.m_5616_(yaw);
		if (man instanceof TheManEntity m)
			m.m_5618_(yaw);
	}

	// the fade: remove the Man and queue its eaten blocks for restoration
	static void end(ServerLevel level, Entity man, Hunt h) {
		man.m_146870_();
		HUNTS.remove(man.m_20148_());
		if (h.eaten.isEmpty())
			return;
		// Key order is the order blocks were first taken; walking it backwards queues the newest
		// first.
		List<BlockPos> order = new ArrayList<>(h.eaten.keySet());
		for (int i = order.size() - 1; i >= 0; i--) // newest first
			RESTORE.add(new Restore(level.m_46472_(), order.get(i), h.eaten.get(order.get(i))));
	}

	static boolean restore(ServerLevel level, Restore r) {
		BlockState now = level.m_8055_(r.pos());
		// Recorded air reverts only if the spot still holds the filler f_152551_; any other block
		// reverts only if the spot still passes m_60795_. This leaves player-placed blocks in
		// place.
		if (r.was().m_60795_() ? now.m_60713_(Blocks.f_152551_) : now.m_60795_()) // only if nothing replaced it meanwhile
			level.m_7731_(r.pos(), r.was(), r.was().m_60795_() ? 3 : 18);
		return true;
	}

	// === housekeeping ===
	@SubscribeEvent
	public static void onManServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		var server = event.getServer();
		// Once every 20 server ticks, hunts whose creature exists in no level are dropped and
		// their blocks queued.
		if (server.m_129921_() % 20 == 0 && !HUNTS.isEmpty()) {
			HUNTS.entrySet().removeIf(e -> {
				for (ServerLevel l : server.m_129785_())
					if (l.m_8791_(e.getKey()) != null)
						return false;
				var h = e.getValue(); // the entity no longer exists anywhere
				// Eaten blocks exist only for hunts that began in Level.f_46428_, so they are
				// queued against this level.
				var ow = server.m_129783_();
				List<BlockPos> order = new ArrayList<>(h.eaten.keySet());
				for (int i = order.size() - 1; i >= 0; i--)
					RESTORE.add(new Restore(ow.m_46472_(), order.get(i), h.eaten.get(order.get(i))));
				return true;
			});
		}
		// At most 6 reverts per tick; entries skipped for unloaded chunks stay queued and use no
		// budget.
		int budget = 6; // a few reverts per tick
		var it = RESTORE.iterator();
		while (it.hasNext() && budget > 0) {
			var r = it.next();
			ServerLevel level = server.m_129880_(r.dim());
			// An entry whose dimension no longer resolves is discarded.
			if (level == null) {
				it.remove();
				continue;
			}
			if (!level.m_46749_(r.pos()))
				continue; // chunk not loaded; try again later
			restore(level, r);
			it.remove();
			budget--;
		}
	}

	@SubscribeEvent
	public static void onManStopping(ServerStoppingEvent event) {
		var server = event.getServer();
		// still alive entities: rerun the fade so the tunnels reverse before quit
		for (ServerLevel l : server.m_129785_())
			for (UUID id : new ArrayList<>(HUNTS.keySet())) {
				Entity e = l.m_8791_(id);
				if (e != null)
					end(l, e, HUNTS.get(id));
			}
		// hunts without a live entity: queue their blocks too
		for (var h : HUNTS.values()) {
			List<BlockPos> order = new ArrayList<>(h.eaten.keySet());
			for (int i = order.size() - 1; i >= 0; i--)
				RESTORE.add(new Restore(Level.f_46428_, order.get(i), h.eaten.get(order.get(i))));
		}
		// every queued revert finishes now, loaded chunk or not
		for (var r : RESTORE) {
			ServerLevel level = server.m_129880_(r.dim());
			if (level != null)
				restore(level, r);
		}
		HUNTS.clear();
		RESTORE.clear();
	}

	// === cheat ===
	@SubscribeEvent
	public static void manCommands(RegisterCommandsEvent event) {
		// Both subcommands need permission level 2 and act on the player running them.
		event.getDispatcher().register(Commands.m_82127_("blissman").requires(c -> c.m_6761_(2))
				.then(Commands.m_82127_("spawn").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					if (hunting(p)) {
						c.getSource().m_81352_(Component.m_237113_("Ya hay uno."));
						return 0;
					}
					// Uses a closer 24 to 32 block ring and sets no spawn cooldown.
					return spawn(p.m_284548_(), p, 24, 32) ? 1 : 0;
				})).then(Commands.m_82127_("end").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					// The keys are copied since end mutates HUNTS. Only hunts targeting this
					// player whose creature is found in the player's current level end.
					for (UUID id : new ArrayList<>(HUNTS.keySet())) {
						var h = HUNTS.get(id);
						Entity e = p.m_284548_().m_8791_(id);
						if (h.player.equals(p.m_20148_()) && e != null)
							end(p.m_284548_(), e, h);
					}
					return 1;
				})));
	}
}
