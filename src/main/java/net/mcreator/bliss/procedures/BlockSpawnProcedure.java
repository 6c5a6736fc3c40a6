/*
 * Runs at the end of each player tick and, in any dimension whose id starts with "bliss:", counts
 * down a per-player arrival delay kept in the player's persistent NBT. Once that delay is spent, a
 * 40-tick timer gives a 1% chance to spawn a BLISS_BLOCK entity behind the player. The delay is
 * set to 600 when the tag is missing and removed in any other dimension, so each new entry into a
 * bliss dimension restarts the wait. The public execute(Entity) overload feeds a null event into
 * the same private logic the tick handler uses.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlockSpawnProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Handling only the END phase advances the counters once per tick instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof Player player) {
			CompoundTag nbt = player.getPersistentData();
			String timerTag = "bliss_block_spawn_timer";
			String delayTag = "bliss_block_arrival_delay";

			if (player.m_9236_() instanceof ServerLevel serverLevel) {
				String dimId = serverLevel.m_46472_().m_135782_().toString();

				if (dimId.startsWith("bliss:")) {
					// 1. INICIALIZAR el tiempo de llegada si es nuevo (600 ticks)
					if (!nbt.m_128441_(delayTag))
						nbt.m_128347_(delayTag, 600);
					// Example: on the first tick in the dimension the tag is set to 600 and
					// immediately lowered to 599; after 600 ticks it reaches 0, and the timer
					// branch runs from the tick after that.
					double arrivalDelay = nbt.m_128459_(delayTag);

					// 2. CONTAR hacia atrás el tiempo de retraso
					if (arrivalDelay > 0) {
						arrivalDelay -= 1;
						nbt.m_128347_(delayTag, arrivalDelay);
					} else {
						// 3. YA PASÓ EL TIEMPO DE LLEGADA: Iniciar el timer de 2 segundos
						double currentTicks = nbt.m_128459_(timerTag);
						currentTicks += 1;
						nbt.m_128347_(timerTag, currentTicks);

						// The timer goes back to 0 on reaching 40, so the 1% roll happens once per
						// 40 ticks, which is one successful roll per 4000 ticks on average.
						if (currentTicks >= 40) {
							nbt.m_128347_(timerTag, 0);

							// Probabilidad de spawn (1%)
							if (Math.random() < 0.01) {
								// --- LÓGICA DE POSICIÓN (ESPALDA) ---
								boolean yaExiste = !serverLevel
										.m_142425_((EntityTypeTest) BlissModEntities.BLISS_BLOCK.get(), player.m_20191_().m_82400_(32), e -> true)
										.isEmpty();
								// A new BLISS_BLOCK is placed only when none is found in the
								// player's box grown by 32.
								if (!yaExiste) {
									float yaw = player.m_146908_();
									double angle = Math.toRadians(yaw + 180);

									// Punto a 3.5 bloques detrás del jugador, según su orientación
									double spawnX = player.m_20185_() + (Math.sin(angle) * -3.5);
									// Example: yaw 0 gives an angle of π, so the X offset is 0 and
									// the Z offset is cos(π) * 3.5 = -3.5.
									double spawnZ = player.m_20189_() + (Math.cos(angle) * 3.5);
									BlockPos spawnPos = null;
									// Buscar un bloque de aire para que no se meta dentro del suelo
									for (int yOffset = -3; yOffset <= 3; yOffset++) {
										// Heights run from 3 below to 3 above the player's Y, so
										// the lowest position that passes both checks is chosen.
										BlockPos checkPos = BlockPos.m_274561_(spawnX, player.m_20186_() + yOffset, spawnZ);
										if (!serverLevel.m_8055_(checkPos.m_7495_()).m_60795_() && serverLevel.m_46859_(checkPos)) {
											spawnPos = checkPos;
											break;
										}
									}

									// If none of the seven heights passes, this roll is lost, and
									// the timer has already been reset for the next 40 ticks.
									if (spawnPos != null) {
										((EntityType) BlissModEntities.BLISS_BLOCK.get()).m_262496_(serverLevel, spawnPos, MobSpawnType.EVENT);
									}
								}
							}
						}
					}
				} else {
					// Dropping the delay makes the next arrival start again from 600; the 40-tick
					// timer tag is left as it is.
					if (nbt.m_128441_(delayTag))
						nbt.m_128473_(delayTag);
				}
			}
		}
	}
}
