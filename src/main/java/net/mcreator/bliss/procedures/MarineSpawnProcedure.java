/*
 * On each living-entity tick, advances a per-player counter in persistent NBT while the marine
 * type is not corrupted. Every 600 ticks the counter resets and a 15% roll may spawn a marine 4
 * blocks behind the player. It spawns there when feet and head blocks are air, otherwise on the
 * heightmap surface if that lies within 2 blocks of the player's Y.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.SoulCorruption;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MarineSpawnProcedure {

	@SubscribeEvent
	public static void onEntityTick(LivingEvent.LivingTickEvent event) {
		// The event fires for every living entity, so the corruption check below runs for each of
		// them before the player filter.
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		// Callers outside the event bus pass no event; the body never reads it.
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {

		if (entity == null)
			return;

		// ⛔ SI EL MARINE YA ES CORRUPTO, NO APARECE
		if (entity.level() instanceof ServerLevel serverLevel) {
			if (SoulCorruption.isCorruptedType(
					serverLevel.getServer(),
					BlissModEntities.MARINE.get())) {
				return; // 🔴 EXCLUSIÓN TOTAL
			}
		}

		if (!entity.isAlive() || !(entity instanceof Player player))
			return;

		if (!(player.level() instanceof ServerLevel serverLevel))
			return;

		CompoundTag nbt = player.getPersistentData();

		// A missing key reads as 0, so the first tick stores 1 and the 600th tick triggers the
		// roll.
		double marineTimer = nbt.getDouble("marine_spawn_timer") + 1;
		nbt.putDouble("marine_spawn_timer", marineTimer);

		if (marineTimer >= 600) {
			nbt.putDouble("marine_spawn_timer", 0);

			if (Math.random() < 0.15) {

				float yaw = player.getYRot();
				double radian = Math.toRadians(yaw);
				// Yaw 0 faces +Z, so spawnX equals the player's X and spawnZ is Z minus 4, which
				// is directly behind the player.
				double spawnX = player.getX() + Math.sin(radian) * 4.0;
				double spawnZ = player.getZ() - Math.cos(radian) * 4.0;
				double spawnY = player.getY();

				BlockPos posPies = BlockPos.containing(spawnX, spawnY, spawnZ);
				BlockPos posCabeza = posPies.above();

				if (serverLevel.getBlockState(posPies).isAir()
						&& serverLevel.getBlockState(posCabeza).isAir()) {

					BlissModEntities.MARINE.get()
							.spawn(serverLevel, posPies, MobSpawnType.EVENT);

				} else {
					BlockPos safePos =
							serverLevel.getHeightmapPos(
									Heightmap.Types.MOTION_BLOCKING,
									posPies);

					// The surface position is accepted only within 2 blocks of the player's
					// height; otherwise no marine spawns this cycle.
					if (Math.abs(safePos.getY() - player.getY()) <= 2.0) {
						BlissModEntities.MARINE.get()
								.spawn(serverLevel, safePos, MobSpawnType.EVENT);
					}
				}
			}
		}
	}
}
