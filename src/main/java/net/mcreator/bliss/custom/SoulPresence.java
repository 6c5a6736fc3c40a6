package net.mcreator.bliss.custom;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The souls (Empty, Bu1lder, Luck, Need, Nean, Marine, Cheater): each has a {@code 30%} chance per check
 * to show up near a player in the dimensions it belongs to, but never while another living one of the same
 * type exists in that level. Souls spawned here are discarded once no player is within {@link #LEAVE_RANGE}.
 */
@Mod.EventBusSubscriber
public class SoulPresence {

	/** Ticks between spawn checks for each player: 200 = 10 seconds. */
	public static final int CHECK_EVERY = 200;
	/** Probability that a soul appears at a check, if there's no other copy of it. */
	public static final double CHANCE = 0.3;
	/** Souls spawned here are removed when no player is within this distance. */
	public static final double LEAVE_RANGE = 128.0;

	/** A soul type, the dimensions it appears in and whether it spawns in water. */
	private record Soul(Supplier<? extends EntityType<?>> type, Set<String> dimensions, boolean swimmer) {
	}

	/**
	 * Order matters: Empty is checked before Bu1lder, so it can only join a Bu1lder that was
	 * present before this check.
	 */
	private static final List<Soul> SOULS = List.of(
			new Soul(BlissModEntities.EMPTY, Set.of("bliss:doors", "bliss:wooden_dream"), false),
			new Soul(SoulContent.BU1LDER, Set.of("bliss:wooden_dream"), false),
			new Soul(SoulContent.LUCK, Set.of("bliss:glass_bridges", "bliss:treehouse"), false),
			new Soul(SoulContent.NEED, Set.of("bliss:hell"), false),
			new Soul(BlissModEntities.NEAN, Set.of("bliss:pools"), true),
			new Soul(BlissModEntities.MARINE, Set.of("bliss:left_to_note"), false),
			new Soul(BlissModEntities.CHEATER, Set.of("bliss:cheat"), false));

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the server's end phase counts, and spectators never bring souls.
		if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level) || event.player.m_5833_())
			return;
		// the entity id staggers the checks of different players
		if ((level.m_46467_() + event.player.m_19879_()) % CHECK_EVERY != 0)
			return;
		// Compared with the dimension strings in SOULS.
		String dimension = level.m_46472_().m_135782_().toString();
		for (Soul soul : SOULS) {
			// The random roll comes last, so the 30% chance applies only to souls allowed here
			// that have no living copy. find() counts any copy, not only spawned ones.
			if (!soul.dimensions().contains(dimension) || find(level, soul.type().get()) != null || level.m_213780_().m_188500_() >= CHANCE)
				continue;
			// Empty appears right next to the Bu1lder when one is present
			BlockPos near = event.player.m_20183_();
			// By default a soul appears 20 to 32 blocks from the player.
			int min = 20, max = 32;
			if (soul.type().get() == BlissModEntities.EMPTY.get()) {
				Entity builder = find(level, SoulContent.BU1LDER.get());
				if (builder != null) {
					near = builder.m_20183_();
					min = 2;
					max = 5;
				}
			}
			BlockPos spot = soul.swimmer()
					? findWater(level, near, min, max)
					: SoulEntity.findSpot(level, near, min, max, level.m_213780_());
			if (spot != null)
				spawn(level, soul.type().get(), spot);
		}
	}

	/** Water version of {@link SoulEntity#findSpot}: 2 blocks of water (body + head). */
	static BlockPos findWater(ServerLevel level, BlockPos center, int minDistance, int maxDistance) {
		for (int attempt = 0; attempt < 40; attempt++) {
			double angle = level.m_213780_().m_188500_() * Math.PI * 2;
			double distance = minDistance + level.m_213780_().m_188500_() * (maxDistance - minDistance);
			int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			// The lowest match wins, scanning from 8 below to 8 above; both the candidate and the
			// block above must be water.
			for (int dy = -8; dy <= 8; dy++) {
				BlockPos candidate = new BlockPos(x, center.m_123342_() + dy, z);
				if (level.m_6425_(candidate).m_205070_(FluidTags.f_13131_) && level.m_6425_(candidate.m_7494_()).m_205070_(FluidTags.f_13131_))
					return candidate;
			}
		}
		return null;
	}

	private static Entity find(ServerLevel level, EntityType<?> type) {
		for (Entity entity : level.m_8583_())
			if (entity != null && entity.m_6095_() == type && entity.m_6084_())
				return entity;
		return null;
	}

	private static void spawn(ServerLevel level, EntityType<?> type, BlockPos pos) {
		Entity entity = type.m_20615_(level);
		if (entity == null)
			return;
		// Placed at the block centre with a random facing from 0 to 360 degrees.
		entity.m_7678_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, level.m_213780_().m_188501_() * 360, 0);
		// Only marked souls are discarded by onLivingTick; souls from other sources stay.
		entity.getPersistentData().m_128379_(TAG, true); // mark it (onLivingTick)
		if (entity instanceof Mob mob)
			mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
		level.m_7967_(entity);
	}

	private static final String TAG = "bliss_soul";

	/** Every 100 ticks, discards a marked soul when no player is within {@link #LEAVE_RANGE}. */
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		Entity entity = event.getEntity();
		// The cheap tick test runs first; unmarked entities leave at once.
		if (entity.f_19797_ % 100 != 0 || !(entity.m_9236_() instanceof ServerLevel level) || !entity.getPersistentData().m_128471_(TAG))
			return;
		net.minecraft.world.entity.player.Player player = level.m_45930_(entity, LEAVE_RANGE);
		if (player == null)
			entity.m_146870_();
	}

	/** Natural and chunk-generation spawns of Empty, Nean and Cheater are denied. */
	@SubscribeEvent
	public static void onSpawnCheck(MobSpawnEvent.SpawnPlacementCheck event) {
		boolean soul = event.getEntityType() == BlissModEntities.EMPTY.get()
				|| event.getEntityType() == BlissModEntities.NEAN.get()
				|| event.getEntityType() == BlissModEntities.CHEATER.get();
		// Other spawn types are still allowed, including the EVENT spawns made in spawn().
		if (soul && (event.getSpawnType() == MobSpawnType.NATURAL || event.getSpawnType() == MobSpawnType.CHUNK_GENERATION))
			event.setResult(Event.Result.DENY);
	}

	/** Breaking a block owned by a nearby Bu1lder removes it without drops and provokes that Bu1lder. */
	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;
		BlockPos pos = event.getPos();
		// only the builder that placed it remembers this exact block
		for (Bu1lderEntity builder : level.m_45976_(Bu1lderEntity.class, new AABB(pos).m_82400_(48))) {
			if (!builder.ownsBlock(pos))
				continue;
			BlockState state = event.getState();
			// The event is cancelled and air is set directly, which is how the block ends up
			// without drops.
			event.setCanceled(true);
			level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
			level.m_46796_(2001, pos, Block.m_49956_(state));
			// Forgotten before provoking, so a later break at the same position does not trigger
			// it again.
			builder.forget(pos);
			builder.provoke();
			// Only the first builder that owns the block is handled.
			return;
		}
	}

}
