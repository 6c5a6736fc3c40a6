package net.mcreator.bliss.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * THE GR0UND. In the treehouse forest it may rise near a LUCK that is close to a
 * player, stretch its reach toward that LUCK and, once it gets there, send LUCK
 * falling for good.
 */
@Mod.EventBusSubscriber
public class GroundFear {
	/**
	 * The same ID is both the registry key and the string handed to the builder, so both come from
	 * "bliss:gr0und".
	 */
	public static final ResourceLocation ID = new ResourceLocation("bliss", "gr0und");

	/**
	 * Resolved against the entity-type registry, so get() works only after registerGround has run
	 * on the MOD bus.
	 */
	public static final RegistryObject<EntityType<GroundEntity>> GROUND = RegistryObject.create(ID,
			ForgeRegistries.ENTITY_TYPES);

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class GroundRegistry {
		@SubscribeEvent
		public static void registerGround(RegisterEvent event) {
			event.register(ForgeRegistries.Keys.ENTITY_TYPES,
					helper -> helper.register(ID,
							EntityType.Builder.<GroundEntity>m_20704_(GroundEntity::new, MobCategory.MISC)
									.m_20699_(2f, 1.2f)
									.m_20702_(10)
									.m_20717_(5)
									.m_20719_()
									.m_20712_(ID.toString())));
		}
	}

	/** Chance, per qualifying check, that it actually manifests. */
	public static final double CHANCE = 0.06;
	/** Reach gained per tick. */
	public static final float GROW = 0.08f;
	/** Sinks after this many ticks whether it catches up or not. 2 minutes. */
	private static final int LIFE = 20 * 120;

	static boolean inTreehouse(ServerLevel level) {
		return level.m_46472_() == TreehouseForest.TREEHOUSE;
	}

	/** Any live GR0UND around LUCK in the treehouse, or null. */
	public static GroundEntity watching(LuckEntity luck) {
		// Null off the server and outside the treehouse, so callers must handle null.
		if (!(luck.m_9236_() instanceof ServerLevel level) || !inTreehouse(level))
			return null;
		// The 48 by 128 box is the same one tick and sink use, so this finds GR0UNDs that could
		// target this LUCK. When several match, the query order decides which one is returned.
		List<GroundEntity> list = level.m_6443_(GroundEntity.class,
				luck.m_20191_().m_82377_(48, 128, 48),
				g -> !g.m_213877_());
		return list.isEmpty() ? null : list.get(0);
	}

	@SubscribeEvent
	public static void onGroundCheck(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		if (!(player.m_9236_() instanceof ServerLevel level))
			return;
		// Runs once per 200 player ticks, at ages 151, 351 and so on, which is every 10 seconds at
		// 20 ticks per second.
		if (player.f_19797_ % 200 != 151 || !inTreehouse(level) || player.m_5833_())
			return;
		// only a LUCK near the player.
		List<LuckEntity> lucks = level.m_45976_(LuckEntity.class,
				player.m_20191_().m_82400_(40));
		// The roll comes only after a LUCK is found, so only checks with a LUCK nearby use up the
		// 6%. That averages about 3333 qualifying ticks, roughly 167 s, between appearances.
		if (lucks.isEmpty() || level.m_213780_().m_188500_() >= CHANCE)
			return;
		// only one at a time nearby.
		if (!level.m_45976_(GroundEntity.class,
				player.m_20191_().m_82377_(96, 160, 96)).isEmpty())
			return;
		// Only the first LUCK listed is tried. If it is too young or silenced, the check ends
		// without trying the others.
		LuckEntity luck = lucks.get(0);
		// The LUCK must be at least 1200 ticks old (60 s).
		if (luck.f_19797_ < 60 * 20 || CorruptBehaviors.silenced(luck))
			return;
		spawnUnder(level, luck);
	}

	/** Rises at y 62, two blocks off LUCK on each horizontal axis. */
	static GroundEntity spawnUnder(ServerLevel level, LuckEntity luck) {
		GroundEntity g = GROUND.get().m_20615_(level);
		if (g == null)
			return null;
		// Y is fixed at 62 whatever the terrain. The yaw is random in [0, 360).
		g.m_7678_(luck.m_20185_() + 2, 62, luck.m_20189_() + 2,
				level.m_213780_().m_188501_() * 360f, 0);
		level.m_7967_(g);
		level.m_5594_(null, g.m_20183_(), SoundEvents.f_144206_, SoundSource.HOSTILE, 2f, 0.4f);
		level.m_8767_(new BlockParticleOption(
						ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_()),
				g.m_20185_(), g.m_20186_() + 0.5, g.m_20189_(), 40, 1.0, 0.3, 1.0, 0.1);
		return g;
	}

	static void tick(GroundEntity g) {
		ServerLevel level = (ServerLevel) g.m_9236_();
		// Removed without the sink dust or sound.
		if (g.stale) {
			g.m_146870_();
			return;
		}
		// nearest LUCK in range that isn't silenced or already falling.
		LuckEntity luck = null;
		double bd = Double.MAX_VALUE;
		for (LuckEntity l : level.m_45976_(LuckEntity.class,
				g.m_20191_().m_82377_(48, 128, 48))) {
			double d = l.m_20280_(g);
			// Falling or silenced LUCK is skipped, so a LUCK that has already been dropped is
			// never chased again.
			if (d < bd && !CorruptBehaviors.silenced(l) && !l.fallingForReal) {
				bd = d;
				luck = l;
			}
		}
		// With no target it waits out the first 40 ticks without growing, then sinks. It also
		// sinks after LIFE (2400 ticks) even while chasing.
		if (luck == null || g.f_19797_ > LIFE) {
			if (g.f_19797_ > 40)
				sink(g, false);
			return;
		}
		// Reach grows only while there is a target, at 0.08 per tick or 1.6 blocks per second.
		float reach = g.reach() + GROW;
		g.setReach(reach);
		// a rumble at the tip every 30 ticks.
		if (g.f_19797_ % 30 == 0)
			level.m_5594_(null, g.m_20183_().m_6630_((int) Math.min(reach, 60)),
					SoundEvents.f_144209_, SoundSource.HOSTILE, 0.8f, 0.5f);

		// It arrives when reach is within one block of the straight distance. A LUCK 20 blocks
		// away needs reach 19, which takes about 238 ticks from zero.
		Vec3 base = g.m_20182_();
		// the reach gets to LUCK: LUCK falls and the GR0UND sinks.
		if (reach >= luck.m_20182_().m_82554_(base) - 1.0) {
			// Drop comes before sink. byPlayer is false here, so nothing laughs.
			drop(level, luck);
			sink(g, false);
		}
	}

	/** Sets LUCK falling for good. */
	static void drop(ServerLevel level, LuckEntity luck) {
		// The flag keeps this LUCK out of later targeting and hands it to fallTick.
		luck.fallingForReal = true;
		luck.m_20334_(0, -0.4, 0);
		luck.f_19864_ = true;
		level.m_5594_(null, luck.m_20183_(), SoundEvents.f_12552_, SoundSource.HOSTILE, 1.2f, 0.55f);
	}

	/** Dust and sound, then gone. If the player drove it off, nearby LUCK laughs. */
	static void sink(GroundEntity g, boolean byPlayer) {
		ServerLevel level = (ServerLevel) g.m_9236_();
		level.m_8767_(new BlockParticleOption(
						ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_()),
				g.m_20185_(), g.m_20186_() + 0.4, g.m_20189_(), 50, 1.0, 0.3, 1.0, 0.1);
		level.m_5594_(null, g.m_20183_(), SoundEvents.f_144206_, SoundSource.HOSTILE, 1.6f, 0.6f);
		if (byPlayer)
			for (LuckEntity luck : level.m_45976_(LuckEntity.class,
					g.m_20191_().m_82377_(48, 128, 48)))
				luck.laughNow();
		g.m_146870_();
	}

	/** Falling LUCK is removed once below y 68 or on the ground. Returns whether LUCK is falling. */
	static boolean fallTick(LuckEntity luck) {
		if (!luck.fallingForReal)
			return false;
		// The cutoff at 68 is above the GR0UND's spawn height of 62.
		if (luck.m_20186_() < 68 || luck.m_20096_()) {
			((ServerLevel) luck.m_9236_()).m_8767_(ParticleTypes.f_123759_,
					luck.m_20185_(), luck.m_20186_() + 1, luck.m_20189_(), 20, 0.3, 0.6, 0.3, 0.02);
			luck.m_146870_();
		}
		// Returns true for every falling LUCK, including on the tick it is removed.
		return true;
	}

	/**
	 * Scans 13x13 columns around LUCK, from y 140 down to just above LUCK's own y. Returns the
	 * highest stand-space found, or null if none. On a tie the first column scanned wins.
	 */
	static BlockPos perch(LuckEntity luck) {
		BlockPos best = null;
		BlockPos c = luck.m_20183_();
		for (int dx = -6; dx <= 6; dx++)
			for (int dz = -6; dz <= 6; dz++) {
				// walk DOWN to the first stand-space: the visible surface of the column.
				int y = 140;
				// The comparison is strict, so LUCK's own y level is never tested.
				while (y > c.m_123342_()) {
					BlockPos p = new BlockPos(c.m_123341_() + dx, y, c.m_123343_() + dz);
					if (SoulEntity.standable(luck.m_9236_(), p)) {
						if (best == null || p.m_123342_() > best.m_123342_())
							best = p;
						break;
					}
					y--;
				}
			}
		return best;
	}
}
