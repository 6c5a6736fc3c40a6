/*
 * Registers a harmful mob effect, defines four synced data slots on ChatterEntity, and manages
 * three mob types (ChatterEntity, WeepingBlissEntity, BreakerEntity) on the server. spawn is the
 * only shown code that sets the persistent OURS marker, and onBasicJoin uses it to vet joining
 * mobs: unmarked WeepingBliss are refused everywhere, unmarked Chatter only in one dimension, and
 * admitted mobs have their goals and targets cleared. Every attack on these mobs is cancelled, and
 * player-caused ones trigger F3ild's show or Nnnn's disperse instead. An operator command spawns
 * one of five creatures near the player, through spawn or helpers in other classes.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Optional;

import net.mcreator.bliss.entity.BreakerEntity;
import net.mcreator.bliss.entity.ChatterEntity;
import net.mcreator.bliss.entity.WeepingBlissEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/** The basic creatures (F3ild, Weeping Bliss, Nnnn): the Muffled effect, F3ild's synced data,
 *  join and attack handling, and the spawn command. */
@Mod.EventBusSubscriber
public class BasicCreatures {

	/**
	 * Registry events are posted on the mod bus, so this nested class subscribes there while the
	 * outer class listens on the game bus.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class BasicCreatureRegistry {
		@SubscribeEvent
		public static void registerBasicCreatures(RegisterEvent event) {
			// The id registered here must match the one MUFFLED looks up below, or that handle
			// never resolves.
			event.register(ForgeRegistries.Keys.MOB_EFFECTS,
					helper -> helper.register(new ResourceLocation("bliss", "muffled"),
							new MobEffect(MobEffectCategory.HARMFUL, 0x404048) {
							}));
		}
	}

	/**
	 * Handle to the effect registered above under the same id; it can only be read once
	 * registration has run.
	 */
	public static final RegistryObject<MobEffect> MUFFLED = RegistryObject.create(
			new ResourceLocation("bliss", "muffled"), ForgeRegistries.MOB_EFFECTS);

	// Synced state on the chatter entity (F3ild).
	public static final EntityDataAccessor<Optional<BlockPos>> GHOST = SynchedEntityData.m_135353_(ChatterEntity.class,
			EntityDataSerializers.f_135039_);
	public static final EntityDataAccessor<String> GHOST_BLOCK = SynchedEntityData.m_135353_(ChatterEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<Integer> SHOW = SynchedEntityData.m_135353_(ChatterEntity.class,
			EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> ACCURACY = SynchedEntityData.m_135353_(ChatterEntity.class,
			EntityDataSerializers.f_135028_);

	/**
	 * Gives every ChatterEntity starting values for the four accessors as it is built, so they
	 * have entries to read and write: no ghost position, an empty block string, and zero for SHOW
	 * and ACCURACY.
	 */
	@SubscribeEvent
	public static void onBasicConstruct(EntityEvent.EntityConstructing event) {
		if (event.getEntity() instanceof ChatterEntity c) {
			c.m_20088_().m_135372_(GHOST, Optional.empty());
			c.m_20088_().m_135372_(GHOST_BLOCK, "");
			c.m_20088_().m_135372_(SHOW, 0);
			c.m_20088_().m_135372_(ACCURACY, 0);
		}
	}

	// Marker put on creatures spawned by this mod.
	static final String OURS = "bliss_basic_ours";

	@SubscribeEvent
	public static void onBasicJoin(EntityJoinLevelEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob mob)
				|| !(mob instanceof ChatterEntity || mob instanceof WeepingBlissEntity
						|| mob instanceof BreakerEntity))
			return;
		// Persistent data is saved with the entity, so a mob created by spawn still passes this
		// check when it is reloaded.
		boolean ours = mob.getPersistentData().m_128471_(OURS);
		if (mob instanceof WeepingBlissEntity && !ours) {
			event.setCanceled(true);
			return;
		}
		// Unmarked Chatter are refused only in the level whose key is Level.f_46428_; in other
		// levels they are kept.
		if (mob instanceof ChatterEntity && level.m_46472_() == Level.f_46428_ && !ours) {
			event.setCanceled(true);
			return;
		}
		// Drop their own goals and targets.
		mob.f_21345_.m_262460_(g -> true);
		mob.f_21346_.m_262460_(g -> true);
		mob.m_21195_(MobEffects.f_19609_);
		// BreakerEntity skips this final call; the other two types get it.
		if (!(mob instanceof BreakerEntity))
			mob.m_21530_();
	}

	/**
	 * Same three-type test as the filter in onBasicJoin; keep the two in step.
	 */
	static boolean isBasic(Entity e) {
		return e instanceof ChatterEntity || e instanceof WeepingBlissEntity || e instanceof BreakerEntity;
	}

	@SubscribeEvent
	public static void onBasicAttacked(LivingAttackEvent event) {
		LivingEntity e = event.getEntity();
		if (!isBasic(e) || !(e.m_9236_() instanceof ServerLevel level))
			return;
		// Cancelled before the source is checked, so these mobs take no damage from any source,
		// not only from players.
		event.setCanceled(true);
		// Only a player source gets a reaction; WeepingBliss gets none even then.
		if (!(event.getSource().m_7639_() instanceof Player))
			return;
		if (e instanceof ChatterEntity c) {
			F3ildCreature.show(c);
		} else if (e instanceof BreakerEntity b) {
			NnnnCreature.disperse(level, b);
		}
	}

	/** Spawns a marked creature facing its owner. */
	static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, Vec3 at, Player owner) {
		T mob = type.m_20615_(level);
		// Creation may fail; the caller then gets null and nothing is added to the level.
		if (mob == null)
			return null;
		// Set before the mob is added, so onBasicJoin sees the marker and lets it in.
		mob.getPersistentData().m_128379_(OURS, true);
		// Angle from the spawn point toward the owner, converted to degrees, minus 90 for
		// Minecraft yaw, where 0 faces +z; e.g. owner 5 blocks toward +x gives atan2(0, 5) = 0°,
		// so yaw −90, which faces +x.
		float yaw = (float) (Math.atan2(owner.m_20189_() - at.f_82481_, owner.m_20185_() - at.f_82479_) * 180
				/ Math.PI) - 90;
		mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0);
		mob.getPersistentData().m_128362_("bliss_ai_owner", owner.m_20148_());
		level.m_7967_(mob);
		return mob;
	}

	// `/blissbasic spawn <what>`: forces a creature to spawn.
	@SubscribeEvent
	public static void basicCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("blissbasic")
				.requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("spawn")
						.then(Commands.m_82129_("what", StringArgumentType.word())
								.suggests((c, b) -> {
									b.suggest("f3ild");
									b.suggest("wb");
									b.suggest("nnnn");
									b.suggest("refractor");
									b.suggest("gr0und");
									return b.buildFuture();
								})
								.executes(ctx -> {
									var player = ctx.getSource().m_81375_();
									var level = player.m_284548_();
									var look = player.m_20252_(1.0F);
									// Horizontal look direction in radians, passed on to
									// AiCreatures.around; e.g. looking straight along +z gives
									// atan2(1, 0) = π/2.
									double ahead = Math.atan2(look.f_82481_, look.f_82479_);
									// Only unknown names, or a failed gr0und or refractor check,
									// return 0; f3ild, wb and nnnn report success even when no
									// spot was found.
									switch (StringArgumentType.getString(ctx, "what")) {
										case "f3ild" -> {
											var at = AiCreatures.around(level, player, 5, 7, ahead, 0.8);
											if (at != null)
												spawn(level, BlissModEntities.CHATTER.get(), at, player);
										}
										case "wb" -> WeepingCreature.spawnNear(level, player, true);
										case "gr0und" -> {
											// gr0und needs a LuckEntity inside the player's box
											// grown by 48, 128 and 48, the player being in
											// TreehouseForest.TREEHOUSE, and a non-null result
											// from GroundFear.spawnUnder; the first LuckEntity in
											// the list is used.
											var lucks = level.m_45976_(LuckEntity.class,
													player.m_20191_().m_82377_(48, 128, 48));
											if (lucks.isEmpty() || level.m_46472_() != TreehouseForest.TREEHOUSE
													|| GroundFear.spawnUnder(level, lucks.get(0)) == null)
												return 0;
										}
										case "refractor" -> {
											// refractor searches a box grown by 48 on every axis
											// and has no dimension check.
											var lucks = level.m_45976_(LuckEntity.class,
													player.m_20191_().m_82400_(48));
											if (lucks.isEmpty()
													|| RefractorFear.spawnNear(level, lucks.get(0)) == null)
												return 0;
										}
										case "nnnn" -> {
											// Same path as f3ild, with other numeric arguments to
											// around and the BREAKER type.
											var at = AiCreatures.around(level, player, 10, 14, ahead, 0.8);
											if (at != null)
												spawn(level, BlissModEntities.BREAKER.get(), at, player);
										}
										default -> {
											return 0;
										}
									}
									return 1;
								}))));
	}
}
