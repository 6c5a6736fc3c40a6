/*
 * Tracks a per-player story driven by how many times the player has slept, stored in the player's
 * persistent NBT, and turns that sleep count into stages 0 to 5. On night ticks at stages 1 to 4
 * it spawns a bell entity that drifts toward a point above the player's bed. Sleeps that cross
 * into stage 4 or 5 queue a morning or final event, which the next player tick starts by placing a
 * bell and tendrils near the bed. From stage 3, sounds the player makes near the bed are recorded.
 * From stage 4, walking back toward home can replay them to that player alone, through a timed
 * queue drained each tick. The in-memory maps keyed by player UUID hold the live entities and
 * queues, and they are shared by the event handlers, tickBell and the commands.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class Loss {
	/**
	 * Key of the sub-compound inside "PlayerPersisted" that holds every value below; the reset
	 * command deletes only this key.
	 */
	private static final String ROOT = "bliss_loss";
	private static final String SLEEPS = "sleeps";
	private static final String DONE = "done";
	private static final String WOUND = "wound";
	private static final String LAST_X = "last_x";
	private static final String LAST_Z = "last_z";
	private static final String REC = "rec";
	private static final String STEPS = "steps";
	private static final String NEXT = "next_play";

	// soglie: dormite necessarie per raggiungere ciascuna fase
	private static final int[] FIRST_SLEEP = {0, 3, 5, 7, 9, 10};
	// quota del bersaglio sopra il letto per fase
	private static final double[] HEIGHT = {0, 150, 100, 45, 30, 0};
	private static final double DRIFT = 0.08; // velocità orizzontale per tick
	/**
	 * Cap on recorded action sounds; record drops the oldest entries beyond it.
	 */
	private static final int REC_MAX = 32;
	/**
	 * Cap on recorded footsteps, trimmed oldest-first like REC.
	 */
	private static final int STEPS_MAX = 24;

	/**
	 * Held only in memory: tickBell discards any bell that this map no longer points to, so at
	 * most one bell per owner keeps running.
	 */
	static final Map<UUID, LossEntity> BELLS = new HashMap<>(); // una per padrone
	/**
	 * Tendrils spawned for each owner, kept so clear can discard them and leave can retract them.
	 */
	private static final Map<UUID, List<LossTendrilEntity>> TENDRILS = new HashMap<>();
	/**
	 * Filled by slept or the stage command and drained on the owner's next eligible player tick.
	 */
	private static final Set<UUID> PENDING_MORNING = new HashSet<>();
	/**
	 * Checked before PENDING_MORNING, and starting the final also removes any pending morning.
	 */
	private static final Set<UUID> PENDING_FINAL = new HashSet<>();
	// playback voce: coda di suoni da inviare al giocatore
	private static final Map<UUID, ArrayDeque<Object[]>> PLAYBACK = new HashMap<>(); // {long tick, String sound, double x,y,z, float vol, float pitch}
	/**
	 * Distance to the bed at the previous playback check, 20 ticks earlier, used to tell if the
	 * player is approaching.
	 */
	private static final Map<UUID, Double> LAST_DIST = new HashMap<>();
	/**
	 * Position of the last recorded footstep, so standing still records nothing.
	 */
	private static final Map<UUID, Vec3> LAST_STEP = new HashMap<>();

	// ===== dati =====
	static CompoundTag data(Player player) {
		// Fetches the nested compound and writes both levels back, so a newly created empty
		// compound is attached and later writes through d persist.
		CompoundTag p = player.getPersistentData().m_128469_("PlayerPersisted");
		CompoundTag d = p.m_128469_(ROOT);
		p.m_128365_(ROOT, d);
		player.getPersistentData().m_128365_("PlayerPersisted", p);
		return d;
	}

	/**
	 * Scans from the highest threshold down and returns the first one reached, e.g. 6 sleeps fails
	 * 10, 9 and 7 and matches 5, giving stage 2; fewer than 3 sleeps gives 0.
	 */
	static int stage(int sleeps) {
		for (int s = FIRST_SLEEP.length - 1; s > 0; s--)
			if (sleeps >= FIRST_SLEEP[s])
				return s;
		return 0;
	}

	/**
	 * True only when the mapped bell exists and has not yet been removed from the world.
	 */
	static boolean hasBell(UUID owner) {
		LossEntity b = BELLS.get(owner);
		return b != null && !b.m_213877_();
	}

	/**
	 * Returns the respawn position only when it lies in the overworld. It returns null when the
	 * block there passes the m_46749_ check and is not a bed; otherwise the stored position is
	 * used as is.
	 */
	static BlockPos bed(ServerPlayer player) {
		BlockPos b = player.m_8961_();
		if (b == null || player.m_8963_() != Level.f_46428_)
			return null;
		ServerLevel sl = player.f_8924_.m_129783_();
		if (sl.m_46749_(b) && !(sl.m_8055_(b).m_60734_() instanceof BedBlock))
			return null;
		return b;
	}

	// la notte: 12000-23500
	static boolean night(ServerLevel level) {
		// Day time wraps every 24000 ticks, e.g. 36000 gives 12000, which counts as night.
		long t = level.m_46468_() % 24000L;
		return t >= 12000 && t < 23500;
	}

	// ===== DORMITE =====
	@SubscribeEvent
	public static void onLossSleep(SleepFinishedTimeEvent event) {
		// Only sleeps that finish in the overworld count.
		if (!(event.getLevel() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_)
			return;
		// raccogli dormite PRIMA di toccare il tempo, poi muovi il tempo se c'è la notte finale
		boolean finalNight = false;
		// Each player passing the m_36317_ check with a valid bed gets exactly one sleep counted
		// here, before the time is changed.
		for (ServerPlayer player : level.m_6907_()) {
			if (!player.m_36317_() || bed(player) == null)
				continue;
			// slept returns 0 once DONE is set, so a finished player never triggers the held
			// night.
			if (slept(player) == 5)
				finalNight = true;
		}
		// Setting the new time to the current day time leaves the clock unchanged, so the final
		// night is not skipped. The FINAL-mode bell then stays until dawn.
		if (finalNight)
			event.setTimeAddition(level.m_46468_());
	}

	/**
	 * Returns the stage after counting, or 0 without counting when DONE. Example: going from 8 to
	 * 9 sleeps moves stage 3 to 4 and queues the morning; going from 9 to 10 moves 4 to 5 and
	 * queues the final.
	 */
	private static int slept(ServerPlayer player) {
		CompoundTag d = data(player);
		if (d.m_128471_(DONE))
			return 0;
		int before = stage(d.m_128451_(SLEEPS));
		d.m_128405_(SLEEPS, d.m_128451_(SLEEPS) + 1);
		int after = stage(d.m_128451_(SLEEPS));
		// Morning is queued only on the sleep that crosses into stage 4. Final is queued on the
		// sleep that crosses into stage 5, and again on later sleeps while no bell is out.
		if (after == 4 && before != 4)
			PENDING_MORNING.add(player.m_20148_());
		if (after == 5 && (before != 5 || !hasBell(player.m_20148_())))
			PENDING_FINAL.add(player.m_20148_());
		return after;
	}

	// ===== TICK =====
	@SubscribeEvent
	public static void onLossPlayerTick(TickEvent.PlayerTickEvent event) {
		// Works only at the end of a server-side player tick.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
				|| !(player.m_9236_() instanceof ServerLevel level))
			return;
		UUID id = player.m_20148_();
		// Runs before the dimension and sleeping checks, so a queued replay keeps playing wherever
		// the player is.
		playback(level, player);
		if (level.m_46472_() != Level.f_46428_ || player.m_5803_())
			return;
		BlockPos bed = bed(player);
		if (bed == null)
			return;

		// Each start returns at once, so the regular spawn logic waits until the next tick.
		if (PENDING_FINAL.remove(id)) {
			PENDING_MORNING.remove(id);
			startFinal(level, player, bed);
			return;
		}
		if (PENDING_MORNING.remove(id)) {
			startMorning(level, player, bed);
			return;
		}

		CompoundTag d = data(player);
		int stage = stage(d.m_128451_(SLEEPS));
		// Footsteps are sampled every 8 ticks from stage 3, and playback is considered every 20
		// ticks from stage 4.
		if (stage >= 3 && player.f_19797_ % 8 == 0)
			recordStep(level, player, bed, d);
		if (player.f_19797_ % 20 == 0 && stage >= 4)
			maybePlayback(level, player, bed, d);

		// Night bells are checked every 40 ticks, only at stages 1 to 4, only before DONE, and
		// only when no bell is out.
		if (player.f_19797_ % 40 != 0 || d.m_128471_(DONE) || stage < 1 || stage >= 5 || hasBell(id) || !night(level))
			return;
		// a più di 160 blocchi da casa non parte
		if (horizontal(player.m_20182_(), Vec3.m_82512_(bed)) > 160)
			return;
		// riparte da dove è sparita l'ultima volta
		Vec3 target = target(bed, stage);
		// The saved vanish point keeps only X and Z; the height always comes from the current
		// stage's target.
		Vec3 start = d.m_128441_(LAST_X) ? new Vec3(d.m_128459_(LAST_X), target.f_82480_, d.m_128459_(LAST_Z)) : target;
		// A saved point more than 600 blocks from the target is dropped, and the bell starts
		// directly above the bed.
		if (horizontal(start, target) > 600)
			start = target;
		spawnBell(level, player, LossEntity.NIGHT, start, stage);
	}

	// punto di arrivo: sopra il letto, alla quota della fase
	private static Vec3 target(BlockPos bed, int stage) {
		// Stage 5 reuses the stage 4 height because of the clamp. Example: a bed at (10, 64, -3)
		// at stage 2 gives (10.5, 164, -2.5).
		return new Vec3(bed.m_123341_() + 0.5, bed.m_123342_() + HEIGHT[Math.min(stage, 4)], bed.m_123343_() + 0.5);
	}

	/**
	 * Ignores Y, so the height of the bell or player never affects range checks.
	 */
	private static double horizontal(Vec3 a, Vec3 b) {
		double dx = a.f_82479_ - b.f_82479_, dz = a.f_82481_ - b.f_82481_;
		return Math.sqrt(dx * dx + dz * dz);
	}

	/**
	 * Registers the new bell in BELLS, replacing any earlier mapping; an earlier bell is not
	 * discarded here but by tickBell once the map no longer points to it. Returns null if the
	 * entity cannot be created.
	 */
	private static LossEntity spawnBell(ServerLevel level, ServerPlayer owner, int mode, Vec3 at, int stage) {
		LossEntity b = LossContent.LOSS.get().m_20615_(level);
		if (b == null)
			return null;
		b.owner = owner.m_20148_();
		b.mode = mode;
		b.setStage(stage);
		b.setWound(data(owner).m_128471_(WOUND));
		b.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
		level.m_7967_(b);
		BELLS.put(owner.m_20148_(), b);
		return b;
	}

	/**
	 * A failed creation is skipped silently, so an owner may end up with fewer tendrils than
	 * asked.
	 */
	private static void spawnTendril(ServerLevel level, UUID owner, Vec3 at) {
		LossTendrilEntity t = LossContent.TENDRIL.get().m_20615_(level);
		if (t == null)
			return;
		t.owner = owner;
		t.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
		level.m_7967_(t);
		TENDRILS.computeIfAbsent(owner, k -> new ArrayList<>()).add(t);
	}

	// nove tendrils in cerchio intorno al letto, a distanza casuale
	private static void tendrilsAround(ServerLevel level, UUID owner, BlockPos bed, RandomSource rng) {
		// Angles are spaced 40 degrees apart plus up to 0.5 radians of jitter, with radius between
		// 5 and 14 blocks; e.g. i = 3 lands between 120 and about 149 degrees.
		int n = 9;
		for (int i = 0; i < n; i++) {
			double a = Math.PI * 2 * i / n + rng.m_188500_() * 0.5;
			double r = 5 + rng.m_188500_() * 9;
			int x = (int) Math.floor(bed.m_123341_() + 0.5 + Math.cos(a) * r);
			int z = (int) Math.floor(bed.m_123343_() + 0.5 + Math.sin(a) * r);
			int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z); // in superficie
			spawnTendril(level, owner, new Vec3(x + 0.5, y, z + 0.5));
		}
	}

	// tendrils vicino al letto: punti calpestabili entro 5 blocchi, scelti a caso
	private static void tendrilsInside(ServerLevel level, UUID owner, BlockPos bed, int count, RandomSource rng) {
		// Scans an 11 by 11 area, from one block below to two above the bed, for floors with two
		// free blocks above.
		List<BlockPos> spots = new ArrayList<>();
		for (int dx = -5; dx <= 5; dx++)
			for (int dz = -5; dz <= 5; dz++)
				for (int dy = -1; dy <= 2; dy++) { // anche un blocco sotto il letto
					BlockPos p = bed.m_7918_(dx, dy, dz);
					// dx*dx + dz*dz < 2 rules out the bed's own column and its four straight
					// neighbours, while diagonal neighbours stay allowed.
					if (p.equals(bed) || dx * dx + dz * dz < 2)
						continue; // non proprio in testa al letto
					if (free(level, p) && free(level, p.m_7494_()) && !free(level, p.m_7495_()))
						spots.add(p); // pavimento con due di aria sopra
					}
		// The shuffle uses a java.util.Random seeded from the level random, and the first count
		// spots are used; a cramped room may yield fewer than count.
		Collections.shuffle(spots, new Random(rng.m_188505_()));
		for (int i = 0; i < Math.min(count, spots.size()); i++) {
			// Each tendril is nudged up to 0.25 blocks on X and Z so they do not sit on exact
			// block centres.
			spawnTendril(level, owner, Vec3.m_82539_(spots.get(i))
					.m_82520_((rng.m_188500_() - 0.5) * 0.5, 0, (rng.m_188500_() - 0.5) * 0.5));
		}
	}

	/**
	 * Free means an empty collision shape and an empty fluid state.
	 */
	private static boolean free(ServerLevel level, BlockPos p) {
		return level.m_8055_(p).m_60812_(level, p).m_83281_()
				&& level.m_6425_(p).m_76178_(); // niente fluidi
	}

	// limite di verticale libera sopra il letto: dove la casa chiude
	private static int ceiling(ServerLevel level, BlockPos bed) {
		// Checks only the 8 blocks straight above the bed and returns the Y of the first one with
		// a collision shape.
		for (int y = 1; y <= 8; y++) {
			BlockPos p = bed.m_6630_(y);
			if (!level.m_8055_(p).m_60812_(level, p).m_83281_())
				return p.m_123342_();
		}
		return Integer.MIN_VALUE; // cielo aperto
	}

	// il mattino: campana sopra la casa e tendrils intorno al letto
	private static void startMorning(ServerLevel level, ServerPlayer player, BlockPos bed) {
		clear(player.m_20148_());
		int roof = ceiling(level, bed);
		// Example: a bed at y 64 with a roof at 67 gives max(86, 75) = 86; open sky gives
		// Integer.MIN_VALUE + 8, so bed + 22 is used.
		double y = Math.max(bed.m_123342_() + 22, roof + 8); // se ha il tetto, sale sopra
		LossEntity bell = spawnBell(level, player, LossEntity.MORNING, new Vec3(bed.m_123341_() + 0.5, y, bed.m_123343_() + 0.5), 4);
		if (bell == null)
			return;
		// tickBell compares this against game time in MORNING mode, then sends the bell away.
		bell.until = level.m_46467_() + 1200; // un minuto
		tendrilsInside(level, player.m_20148_(), bed, 7, level.m_213780_());
	}

	// il finale: campana sotto il soffitto e più tendrils
	private static void startFinal(ServerLevel level, ServerPlayer player, BlockPos bed) {
		clear(player.m_20148_());
		int roof = ceiling(level, bed);
		// Example: a ceiling block at y 68 puts the bell at 66.5.
		double y = roof != Integer.MIN_VALUE ? roof - 1.5 : bed.m_123342_() + 4; // sotto il soffitto, o 4 blocchi sopra il letto
		spawnBell(level, player, LossEntity.FINAL, new Vec3(bed.m_123341_() + 0.5, y, bed.m_123343_() + 0.5), 5);
		tendrilsInside(level, player.m_20148_(), bed, 10, level.m_213780_());
	}

	/**
	 * Discards the bell and tendrils at once, with no retract animation, and forgets them.
	 */
	private static void clear(UUID owner) {
		LossEntity old = BELLS.remove(owner);
		if (old != null && !old.m_213877_())
			old.m_146870_();
		List<LossTendrilEntity> ts = TENDRILS.remove(owner);
		if (ts != null)
			ts.forEach(Entity::m_146870_);
	}

	// ===== AI =====
	static void tickBell(LossEntity bell) {
		// Discards bells marked stale, bells with no owner, and bells that BELLS no longer maps to
		// their owner.
		ServerLevel level = (ServerLevel) bell.m_9236_();
		if (bell.stale || bell.owner == null || BELLS.get(bell.owner) != bell) {
			bell.m_146870_();
			return;
		}
		if (bell.shut() > 0)
			bell.setShut(bell.shut() - 1);
		Player owner = level.m_46003_(bell.owner);
		// When the owner is not in this level, the bell waits 40 ticks of its own age and is then
		// discarded.
		if (!(owner instanceof ServerPlayer player)) {
			if (bell.f_19797_ > 40)
				bell.m_146870_();
			return;
		}
		// A leaving bell climbs 0.15 blocks per tick and is discarded after 400 ticks, about 60
		// blocks up, saving its position again.
		if (bell.leaving) {
			bell.m_6034_(bell.m_20185_(), bell.m_20186_() + 0.15, bell.m_20189_());
			if (++bell.leaveTicks > 400) {
				remember(player, bell);
				bell.m_146870_();
			}
			return;
		}

		BlockPos bed = bed(player);
		switch (bell.mode) {
		// Moves at most DRIFT horizontally per tick and at most 0.3 vertically; e.g. a target 10
		// blocks east gives a 0.08 step east, and within 0.08 it snaps onto the target.
		case LossEntity.NIGHT -> {
			if (!night(level) || bed == null) {
				leave(bell, player);
				return;
			}
			Vec3 target = target(bed, bell.stage());
			Vec3 to = target.m_82546_(bell.m_20182_());
			double dist = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
			Vec3 step = dist > DRIFT ? new Vec3(to.f_82479_ / dist * DRIFT, 0, to.f_82481_ / dist * DRIFT)
					: new Vec3(to.f_82479_, 0, to.f_82481_);
			bell.m_6034_(bell.m_20185_() + step.f_82479_, bell.m_20186_() + Math.max(-0.3, Math.min(0.3, to.f_82480_)),
					bell.m_20189_() + step.f_82481_);
			// tendrilsOut makes this fire only once per bell, when it gets within 2 blocks
			// horizontally at stage 3 or more.
			if (bell.stage() >= 3 && !bell.tendrilsOut && dist < 2.0) {
				bell.tendrilsOut = true;
				tendrilsAround(level, bell.owner, bed, level.m_213780_());
			}
		}
		case LossEntity.MORNING -> {
			if (level.m_46467_() > bell.until) {
				leave(bell, player);
				return;
			}
		}
		// Setting DONE when the night ends makes later sleeps count nothing and stops night bells
		// for good.
		case LossEntity.FINAL -> {
			if (!night(level)) {
				data(player).m_128379_(DONE, true);
				leave(bell, player);
				return;
			}
		}
		}
		// gli animali vicino al letto si fermano a guardare la campana
		if (bed != null && bell.stage() >= 3 && bell.f_19797_ % 2 == 0) {
			for (Animal a : level.m_45976_(Animal.class, new AABB(bed).m_82377_(16, 8, 16))) {
				a.m_21573_().m_26573_();
				a.m_21563_().m_24946_(bell.m_20185_(), bell.m_20186_() + 1, bell.m_20189_());
				a.f_21363_ = -a.m_8100_();
			}
		}
	}

	/**
	 * Tendrils are retracted rather than discarded and stop being tracked, so clear will not touch
	 * them later.
	 */
	private static void leave(LossEntity bell, ServerPlayer owner) {
		bell.leaving = true;
		List<LossTendrilEntity> ts = TENDRILS.remove(bell.owner);
		if (ts != null)
			ts.forEach(LossTendrilEntity::retract);
		remember(owner, bell);
	}

	/**
	 * Only X and Z are kept; the player tick rebuilds the height from the stage target.
	 */
	private static void remember(ServerPlayer owner, LossEntity bell) {
		CompoundTag d = data(owner);
		d.m_128347_(LAST_X, bell.m_20185_());
		d.m_128347_(LAST_Z, bell.m_20189_());
	}

	// colpita da un giocatore: si chiude per 5s e resta ferita
	static boolean onBellHit(LossEntity bell, DamageSource source) {
		// Only damage whose m_7639_ entity is a player counts, and true marks it as handled. The
		// bell shuts for 100 ticks, and the wound is saved on the owner so future bells spawn
		// wounded.
		if (!(source.m_7639_() instanceof Player))
			return false;
		bell.setShut(100);
		bell.setWound(true);
		if (bell.owner != null && bell.m_9236_().m_46003_(bell.owner) instanceof ServerPlayer p)
			data(p).m_128379_(WOUND, true);
		bell.m_9236_().m_6263_(null, bell.m_20185_(), bell.m_20186_(), bell.m_20189_(), SoundEvents.f_12440_,
				SoundSource.HOSTILE, 2.0f, 0.3f);
		return true;
	}

	// ===== PASSI: il registro della voce =====
	private static boolean nearBed(ServerPlayer player, BlockPos pos) {
		// Needs a valid bed, the player in the overworld, and a squared distance under 576, i.e.
		// within 24 blocks.
		BlockPos bed = bed(player);
		return bed != null && player.m_9236_().m_46472_() == Level.f_46428_
				&& bed.m_123331_(pos) < 24 * 24;
	}

	private static boolean recording(ServerPlayer player) {
		return stage(data(player).m_128451_(SLEEPS)) >= 3;
	}

	/**
	 * Stores the sound's registry name, the block coordinates, volume, pitch and a repeat count.
	 * Sounds with no registry key are skipped.
	 */
	private static void record(ServerPlayer player, SoundEvent sound, BlockPos pos, float volume, float pitch,
			int times) {
		if (!recording(player) || !nearBed(player, pos))
			return;
		ResourceLocation key = ForgeRegistries.SOUND_EVENTS.getKey(sound);
		if (key == null)
			return;
		CompoundTag d = data(player);
		// Type 10 asks for a list of compound tags.
		ListTag list = d.m_128437_(REC, 10);
		CompoundTag e = new CompoundTag();
		e.m_128359_("s", key.toString());
		e.m_128405_("x", pos.m_123341_());
		e.m_128405_("y", pos.m_123342_());
		e.m_128405_("z", pos.m_123343_());
		e.m_128350_("v", volume);
		e.m_128350_("p", pitch);
		e.m_128405_("n", times); // quante volte il suono va ripetuto
		list.add(e);
		while (list.size() > REC_MAX)
			list.remove(0);
		d.m_128365_(REC, list);
	}

	@SubscribeEvent
	public static void onLossUse(PlayerInteractEvent.RightClickBlock event) {
		// The first match wins; barrels are tested before the generic Container check so they keep
		// their own sound.
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		BlockState state = event.getLevel().m_8055_(event.getPos());
		BlockEntity be = event.getLevel().m_7702_(event.getPos());
		SoundEvent sound = null;
		if (state.m_60734_() instanceof BarrelBlock)
			sound = SoundEvents.f_11725_;
		else if (be instanceof Container)
			sound = SoundEvents.f_11749_;
		else if (state.m_60734_() instanceof DoorBlock)
			sound = SoundEvents.f_12627_;
		else if (state.m_60734_() instanceof TrapDoorBlock)
			sound = SoundEvents.f_12629_;
		else if (state.m_60734_() instanceof FenceGateBlock)
			sound = SoundEvents.f_11873_;
		if (sound != null)
			record(player, sound, event.getPos(), 0.7f, 1.0f, 1);
	}

	@SubscribeEvent
	public static void onLossBreak(BlockEvent.BreakEvent event) {
		// Only breaks caused by a server player are recorded, using the block's break sound.
		if (event.getPlayer() instanceof ServerPlayer player)
			record(player, event.getState().m_60827_().m_56775_(), event.getPos(), 0.8f, 0.8f, 1);
	}

	@SubscribeEvent
	public static void onLossPlace(BlockEvent.EntityPlaceEvent event) {
		// Placement records the placed block's place sound at the placed position.
		if (event.getEntity() instanceof ServerPlayer player)
			record(player, event.getPlacedBlock().m_60827_().m_56777_(), event.getPos(), 0.8f, 0.8f, 1);
	}

	@SubscribeEvent
	public static void onLossEat(LivingEntityUseItemEvent.Finish event) {
		// Only finished uses of items passing m_41614_ are recorded, at the player's own block
		// position.
		if (!(event.getEntity() instanceof ServerPlayer player) || !event.getItem().m_41614_())
			return;
		// mangiare: quattro morsi di fila
		record(player, SoundEvents.f_11912_, player.m_20183_(), 0.6f, 1.0f, 4);
	}

	/**
	 * Records only on the ground within 24 blocks of the bed, and only after moving more than
	 * about 1.1 blocks (squared distance 1.2) from the last step. It stores exact coordinates and
	 * the step sound of the block below.
	 */
	private static void recordStep(ServerLevel level, ServerPlayer player, BlockPos bed, CompoundTag d) {
		if (!player.m_20096_() || bed.m_123331_(player.m_20183_()) > 24 * 24)
			return;
		Vec3 last = LAST_STEP.get(player.m_20148_());
		if (last != null && last.m_82557_(player.m_20182_()) < 1.2)
			return; // solo il cambio passo
		LAST_STEP.put(player.m_20148_(), player.m_20182_());
		BlockPos below = player.m_20183_().m_7495_();
		ResourceLocation key = ForgeRegistries.SOUND_EVENTS
				.getKey(level.m_8055_(below).m_60827_().m_56776_());
		if (key == null)
			return;
		ListTag steps = d.m_128437_(STEPS, 10);
		CompoundTag e = new CompoundTag();
		e.m_128359_("s", key.toString());
		e.m_128347_("x", player.m_20185_());
		e.m_128347_("y", player.m_20186_());
		e.m_128347_("z", player.m_20189_());
		steps.add(e);
		while (steps.size() > STEPS_MAX)
			steps.remove(0);
		d.m_128365_(STEPS, steps);
	}

	// quando torni verso casa, a volte la voce ti fa risentire i suoni registrati
	private static void maybePlayback(ServerLevel level, ServerPlayer player, BlockPos bed, CompoundTag d) {
		UUID id = player.m_20148_();
		double dist = horizontal(player.m_20182_(), Vec3.m_82512_(bed));
		Double prev = LAST_DIST.put(id, dist);
		if (prev == null || dist >= prev - 0.5 || dist < 14 || dist > 40 // avvicinamento, zona giusta
				|| PLAYBACK.containsKey(id) || level.m_46467_() < d.m_128454_(NEXT))
			return;
		if (level.m_213780_().m_188503_(4) != 0)
			return; // a volte passa oltre
		ListTag rec = d.m_128437_(REC, 10);
		ListTag steps = d.m_128437_(STEPS, 10);
		if (rec.isEmpty() && steps.isEmpty())
			return;
		RandomSource rng = level.m_213780_();
		ArrayDeque<Object[]> queue = new ArrayDeque<>();
		// Playback starts 10 ticks after scheduling.
		long t = level.m_46467_() + 10;
		// prima: una camminata registrata, da un punto a caso
		if (steps.size() >= 6) {
			// from lies between 0 and size minus 6, so at least 6 steps follow; e.g. 24 steps with
			// from 18 yields 6.
			int from = rng.m_188503_(steps.size() - 5);
			for (int i = from; i < Math.min(steps.size(), from + 8); i++) {
				CompoundTag e = steps.m_128728_(i);
				queue.add(new Object[] { t, e.m_128461_("s"), e.m_128459_("x"), e.m_128459_("y"),
						e.m_128459_("z"), 0.35f, 1.0f });
				t += 7; // un passo ogni 7 tick
			}
			t += 15;
		}
		// poi fino a 3 suoni registrati, ciascuno ripetuto quante volte serve
		for (int k = 0; k < Math.min(3, rec.size()); k++) {
			CompoundTag e = rec.m_128728_(rng.m_188503_(rec.size()));
			int n = Math.max(1, e.m_128451_("n"));
			for (int i = 0; i < n; i++) {
				queue.add(new Object[] { t, e.m_128461_("s"), e.m_128451_("x") + 0.5, e.m_128451_("y") + 0.5,
						e.m_128451_("z") + 0.5, e.m_128457_("v"), e.m_128457_("p") });
				t += n > 1 ? 4 : 1;
			}
			if (n > 1) // dopo una serie, un suono di chiusura nello stesso punto
				queue.add(new Object[] { t + 4, ForgeRegistries.SOUND_EVENTS
						.getKey(SoundEvents.f_12321_).toString(),
						e.m_128451_("x") + 0.5, e.m_128451_("y") + 0.5, e.m_128451_("z") + 0.5, 0.5f, 1.0f });
			t += 25 + rng.m_188503_(20);
		}
		PLAYBACK.put(id, queue);
		// The cooldown falls 6000 to 11999 ticks ahead, and it is set even if the queue holds few
		// entries.
		d.m_128356_(NEXT, level.m_46467_() + 6000 + rng.m_188503_(6000)); // il prossimo tra 5 e 10 minuti
	}

	/**
	 * Sends every due entry in one tick straight to this player's connection as sound packets, so
	 * other players hear nothing; unknown sound names are skipped.
	 */
	private static void playback(ServerLevel level, ServerPlayer player) {
		ArrayDeque<Object[]> queue = PLAYBACK.get(player.m_20148_());
		if (queue == null)
			return;
		// Entries are added in time order, so peeking at the head is enough to stop.
		while (!queue.isEmpty() && (long) queue.peek()[0] <= level.m_46467_()) {
			Object[] e = queue.poll();
			SoundEvent sound = ForgeRegistries.SOUND_EVENTS
					.getValue(new ResourceLocation((String) e[1]));
			if (sound != null)
				player.f_8906_.m_9829_(new ClientboundSoundPacket(
						BuiltInRegistries.f_256894_.m_263177_(sound), SoundSource.BLOCKS,
						(Double) e[2], (Double) e[3], (Double) e[4], (Float) e[5], (Float) e[6],
						level.m_213780_().m_188505_()));
		}
		if (queue.isEmpty())
			PLAYBACK.remove(player.m_20148_());
	}

	// ===== COMANDI =====
	@SubscribeEvent
	public static void lossCommands(RegisterCommandsEvent event) {
		// Needs permission level 2, and each subcommand acts on the player running it.
		event.getDispatcher().register(Commands.m_82127_("blissloss")
				.requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("stage").then(Commands.m_82129_("n", IntegerArgumentType.integer(0, 5))
						.executes(ctx -> {
							ServerPlayer player = ctx.getSource().m_81375_();
							int n = IntegerArgumentType.getInteger(ctx, "n");
							CompoundTag d = data(player);
							d.m_128379_(DONE, false);
							// Sets the sleep count to the stage's first threshold and clears DONE,
							// then queues the matching event for stages 4 and 5.
							d.m_128405_(SLEEPS, FIRST_SLEEP[n]);
							clear(player.m_20148_());
							if (n == 4) PENDING_MORNING.add(player.m_20148_());
							if (n == 5) PENDING_FINAL.add(player.m_20148_());
							return 1;
						})))
				.then(Commands.m_82127_("sleep").executes(ctx -> {
					ServerPlayer player = ctx.getSource().m_81375_();
					clear(player.m_20148_());
					// Counts one sleep exactly as a real one, including queuing events, but
					// without changing the time.
					slept(player);
					return 1;
				}))
				.then(Commands.m_82127_("play").executes(ctx -> {
					ServerPlayer player = ctx.getSource().m_81375_();
					CompoundTag d = data(player);
					// Clears the cooldown and fakes a far previous distance, so the approach check
					// passes on the next attempt.
					d.m_128356_(NEXT, 0);
					LAST_DIST.put(player.m_20148_(), 1000.0);
					BlockPos bed = bed(player);
					if (bed != null)
						// forza: simula l'avvicinamento finché non parte (fino a 40 tentativi)
						maybePlaybackForced(player.m_284548_(), player, bed, d);
					return 1;
				}))
				.then(Commands.m_82127_("reset").executes(ctx -> {
					ServerPlayer player = ctx.getSource().m_81375_();
					clear(player.m_20148_());
					// Removes all saved progress, recordings and wound state, and clear has
					// already removed the entities.
					player.getPersistentData().m_128469_("PlayerPersisted").m_128473_(ROOT);
					return 1;
				})));
	}

	/**
	 * Up to 40 attempts, each resetting the distance and cooldown, so only the 1-in-4 roll or
	 * empty recordings can block a try. It stops at once outside the 14 to 40 block zone.
	 */
	private static void maybePlaybackForced(ServerLevel level, ServerPlayer player, BlockPos bed, CompoundTag d) {
		for (int i = 0; i < 40 && !PLAYBACK.containsKey(player.m_20148_()); i++) {
			LAST_DIST.put(player.m_20148_(), 1000.0);
			d.m_128356_(NEXT, 0);
			double dist = horizontal(player.m_20182_(), Vec3.m_82512_(bed));
			if (dist >= 14 && dist <= 40)
				maybePlayback(level, player, bed, d);
			else
				return; // non sei nella zona di ascolto
		}
	}
}
