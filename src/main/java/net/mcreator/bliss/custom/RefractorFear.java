package net.mcreator.bliss.custom;

import java.util.List;

import net.mcreator.bliss.entity.RefractorEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Now and then, in Glass Bridges, a Refractor spawns some distance from a Luck
 * and follows it, scattering rainbow dust over the blocks the Luck has marked.
 * It cannot be hurt: a player's blow shatters it and makes nearby Lucks laugh,
 * and it shatters on its own once it has nothing to follow or its time runs out.
 */
@Mod.EventBusSubscriber
public class RefractorFear {
	/** Rare: roughly one roll every ten seconds, six percent chance each. */
	public static final double CHANCE = 0.06;
	/** How long it follows before shattering, at 20 tps: two minutes. */
	private static final int LIFE = 20 * 120;
	/**
	 * Flag set in spawnNear before the entity is added; onRefractorJoin cancels any Refractor that
	 * lacks it.
	 */
	private static final String OURS = "bliss_refractor_ours";
	/** Dust colours, red through violet. */
	private static final Vector3f[] RAINBOW = {
			new Vector3f(1.00F, 0.15F, 0.15F), new Vector3f(1.00F, 0.55F, 0.10F),
			new Vector3f(1.00F, 0.95F, 0.20F), new Vector3f(0.30F, 1.00F, 0.30F),
			new Vector3f(0.25F, 0.85F, 1.00F), new Vector3f(0.30F, 0.35F, 1.00F),
			new Vector3f(0.75F, 0.30F, 1.00F)};

	/**
	 * True only when the dimension id's string form is exactly bliss:glass_bridges.
	 */
	static boolean inGlassBridges(ServerLevel level) {
		return level.m_46472_().m_135782_().toString().equals("bliss:glass_bridges");
	}

	/** The nearest Refractor to {@code luck}, if one stands within {@code range}. */
	public static RefractorEntity nearest(LivingEntity luck, double range) {
		RefractorEntity best = null;
		// Starts at range squared, so only a Refractor strictly nearer than range is kept; on a
		// tie the first one found stays, and with none in range the result is null.
		double bestDist = range * range;
		for (RefractorEntity refractor : luck.m_9236_().m_45976_(RefractorEntity.class,
				luck.m_20191_().m_82400_(range))) {
			double dist = refractor.m_20280_(luck);
			if (dist < bestDist) {
				bestDist = dist;
				best = refractor;
			}
		}
		return best;
	}

	/** Occasionally, in Glass Bridges, a Refractor spawns near a Luck. */
	@SubscribeEvent
	public static void onRefractorCheck(TickEvent.PlayerTickEvent event) {
		// Runs once per server player per tick, in the END phase only.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
		if (!(player.m_9236_() instanceof ServerLevel level)) return;
		// Only one tick in 200 passes, so the roll comes every ten seconds at 20 tps.
		if (player.f_19797_ % 200 != 89 || !inGlassBridges(level) || player.m_5833_()) return;
		List<LuckEntity> lucks = level.m_45976_(LuckEntity.class, player.m_20191_().m_82400_(40.0));
		// Any Refractor already within 96 blocks of the player prevents another from spawning.
		if (lucks.isEmpty() || level.m_213780_().m_188500_() >= CHANCE
				|| !level.m_45976_(RefractorEntity.class, player.m_20191_().m_82400_(96.0)).isEmpty()) return;
		// Takes the first Luck in the list, which need not be the nearest.
		LuckEntity luck = lucks.get(0);
		// A Luck younger than 1200 ticks (one minute at 20 tps), or silenced, gets no Refractor.
		if (luck.f_19797_ < 1200 || CorruptBehaviors.silenced(luck)) return;
		spawnNear(level, luck);
	}

	/** Materialise between fourteen and twenty-two blocks out, near the Luck's height. */
	static RefractorEntity spawnNear(ServerLevel level, LivingEntity luck) {
		RandomSource rng = level.m_213780_();
		BlockPos spot = null;
		// Up to 40 random points on a ring; distance is 14 plus up to but under 8, so always below
		// 22.
		for (int tries = 0; tries < 40 && spot == null; tries++) {
			double angle = rng.m_188500_() * Math.PI * 2;
			double distance = 14 + rng.m_188500_() * 8;
			BlockPos base = BlockPos.m_274561_(luck.m_20185_() + Math.cos(angle) * distance,
					luck.m_20186_(), luck.m_20189_() + Math.sin(angle) * distance);
			// Scans from four above to six below the Luck's height, so the highest standable block
			// wins.
			for (int dy = 4; dy >= -6; dy--) {
				BlockPos pos = base.m_6630_(dy);
				if (SoulEntity.standable(level, pos)) {
					spot = pos;
					break;
				}
			}
		}
		// After 40 failed tries nothing spawns and null is returned.
		if (spot == null) return null;
		RefractorEntity refractor = BlissModEntities.REFRACTOR.get().m_20615_(level);
		if (refractor == null) return null;
		// Must be set before m_7967_, because the join handler voids any Refractor without this
		// flag.
		refractor.getPersistentData().m_128379_(OURS, true);
		refractor.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
		level.m_7967_(refractor);
		level.m_5594_(null, spot, SoundEvents.f_144243_, SoundSource.HOSTILE, 1.5F, 0.6F);
		return refractor;
	}

	/** Only Refractors spawned here may enter; every other Refractor is voided. */
	@SubscribeEvent
	public static void onRefractorJoin(EntityJoinLevelEvent event) {
		// Only the server side filters and strips goals.
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof RefractorEntity refractor)) return;
		if (!refractor.getPersistentData().m_128471_(OURS)) {
			event.setCanceled(true);
			return;
		}
		// No goals at all: the tick handler below drives it.
		refractor.f_21345_.m_262460_(g -> true);
		refractor.f_21346_.m_262460_(g -> true);
		refractor.m_21530_();
	}

	/** Follows the nearest Luck until its time runs out, then shatters. */
	@SubscribeEvent
	public static void onRefractorTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof RefractorEntity refractor)
				|| !(refractor.m_9236_() instanceof ServerLevel level)) return;
		LuckEntity luck = null;
		// Squared, like the distances compared against it; silenced Lucks are never chosen.
		double bestDist = 64 * 64;
		for (LuckEntity candidate : level.m_45976_(LuckEntity.class, refractor.m_20191_().m_82400_(64.0))) {
			double dist = candidate.m_20280_(refractor);
			if (dist < bestDist && !CorruptBehaviors.silenced(candidate)) {
				bestDist = dist;
				luck = candidate;
			}
		}
		// With no Luck, or past LIFE ticks, it stops moving; it shatters only once older than 40
		// ticks, so a fresh one can stand idle for up to two seconds.
		if (luck == null || refractor.f_19797_ > LIFE) {
			// Nothing to follow, or the time ran out: come apart.
			if (refractor.f_19797_ > 40) shatter(level, refractor, false);
			return;
		}
		// Path is renewed every 10 ticks rather than every tick.
		if (refractor.f_19797_ % 10 == 0) {
			refractor.m_21573_().m_5624_(luck, 0.5);
		}
		refractor.m_21563_().m_24960_(luck, 20, 20);
		// Rainbow dust on the Luck's marked blocks, and a band in front of the Refractor
		if (refractor.f_19797_ % 6 == 0) {
			int index = 0;
			for (BlockPos pos : luck.marked()) {
				// Only marked blocks within 81 of the Refractor's block, nine squared, get dust.
				if (pos.m_123331_(refractor.m_20183_()) > 81) continue;
				// floorMod keeps negative coordinates within 0..6. For example, x = -10, z = 0,
				// age 0 and index 0 give floorMod(-10, 7) = 4. The colour moves one step every 6
				// ticks.
				Vector3f color = RAINBOW[Math.floorMod(pos.m_123341_() + pos.m_123343_()
						+ refractor.f_19797_ / 6 + index++, RAINBOW.length)];
				level.m_8767_(new DustParticleOptions(color, 0.9F),
						pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
						2, 0.25, 0, 0.25, 0);
			}
		}
		if (refractor.f_19797_ % 4 == 0) {
			// Yaw flattened onto the horizontal plane and normalised; side is perpendicular to it.
			Vec3 forward = Vec3.m_82498_(0, refractor.m_146908_()).m_82542_(1, 0, 1).m_82541_();
			Vec3 side = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
			for (int i = 0; i < RAINBOW.length; i++) {
				Vec3 particlePos = refractor.m_20182_().m_82549_(forward.m_82490_(1.4))
						.m_82549_(side.m_82490_((i - 3) * 0.16));
				level.m_8767_(new DustParticleOptions(RAINBOW[i], 0.7F), particlePos.f_82479_,
						particlePos.f_82480_ + 0.05, particlePos.f_82481_, 1, 0, 0, 0, 0);
			}
		}
	}

	/** Untouchable: every attack is cancelled, and a player's blow shatters it. */
	@SubscribeEvent
	public static void onRefractorAttacked(LivingAttackEvent event) {
		if (!(event.getEntity() instanceof RefractorEntity refractor)
				|| !(refractor.m_9236_() instanceof ServerLevel level)) return;
		// Every attack is cancelled, whatever its source; only a Player returned by m_7639_ breaks
		// it.
		event.setCanceled(true);
		if (event.getSource().m_7639_() instanceof Player) {
			shatter(level, refractor, true);
		}
	}

	/** It comes apart: a spray of glass, a breaking sound, and it is discarded. */
	static void shatter(ServerLevel level, Mob refractor, boolean byPlayer) {
		// Particles and sound read the position, so they must run before m_146870_.
		level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50058_.m_49966_()),
				refractor.m_20185_(), refractor.m_20186_() + 1.2, refractor.m_20189_(), 50,
				0.4, 0.9, 0.4, 0.1);
		// A lower pitch marks a player's blow, 0.8 against 1.3.
		level.m_5594_(null, refractor.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1.4F,
				byPlayer ? 0.8F : 1.3F);
		if (byPlayer) {
			// Broken by a player: every Luck nearby laughs.
			for (LuckEntity luck : level.m_45976_(LuckEntity.class, refractor.m_20191_().m_82400_(48.0))) {
				// Lucks within 48 blocks laugh, and only when a player broke it.
				luck.laughNow();
			}
		}
		refractor.m_146870_();
	}
}
