package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Shows a countdown to the nearest player. Afterwards it chases them, placing, breaking and
 * dropping through blocks, until it touches them.
 */
public class UnblissOnEntityTickUpdate2Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		if (entity.m_6084_() && entity != null && entity.m_9236_() instanceof ServerLevel sl) {

			// The 2048 radius means almost any player in the level can be chosen.
			Player player = sl.m_45930_(entity, 2048.0);
			if (player == null)
				return;

			double dirX = player.m_20185_() - entity.m_20185_();
			double dirY = player.m_20186_() - entity.m_20186_();
			double dirZ = player.m_20189_() - entity.m_20189_();
			double distToPlayer = entity.m_20270_(player);

			float lookYaw = (float) (Math.atan2(dirZ, dirX) * 57.2957795130823209) - 90.0F;
			float lookPitch = (float) -(Math.atan2(dirY, Math.sqrt(dirX * dirX + dirZ * dirZ)) * 57.2957795130823209);

			entity.m_146922_(lookYaw);
			entity.m_146926_(lookPitch);
			entity.m_5616_(lookYaw);

			String timerKey = "unbliss_countdown";
			CompoundTag tag = entity.getPersistentData();
			if (!tag.m_128441_(timerKey)) {
				// Starts at 201 rather than 200 because the first decrement lands on 200 and shows
				// "10". The display then runs from 10 down to 0.
				tag.m_128347_(timerKey, 201.0);
			}
			double count = tag.m_128459_(timerKey);

			if (count > 0) {
				count--;
				tag.m_128347_(timerKey, count);

				if (count % 20 == 0) {
					int seconds = (int) (count / 20);
					// Even seconds use §4; odd seconds use §c§k.
					String color = seconds % 2 == 0 ? "§4" : "§c§k";

					player.m_5661_(Component.m_237113_(color + "--- " + seconds + " ---"), true);
					sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12208_.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
				}

				// EFECTOS DE PROXIMIDAD
				if (distToPlayer < 30.0) {
					player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
					// Below 100 covers the last five displayed seconds.
					if (count < 100) {
						player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
					}
				}

			} else {
				// --- PERSECUCIÓN CON MANIOBRAS ---
				double speed = 0.42;
				// Horizontal direction only, scaled to 0.42 blocks per tick. Vertical speed is set
				// separately in each branch below.
				Vec3 moveVec = new Vec3(dirX, 0, dirZ).m_82541_().m_82490_(speed);

				BlockPos entityPos = entity.m_20183_();
				// The same spot gets a block when climbing and is broken when descending.
				BlockPos floorPos = entityPos.m_7495_(); // Posición justo bajo sus pies

				// 1. LÓGICA DE SALTO
				// Salta si el jugador está más de 2 bloques por encima
				if (dirY > 2.0) {
					// TRUCO DE ASCENSO: si no hay suelo bajo sus pies o está apoyado, PONEMOS UN BLOQUE.
					if (sl.m_8055_(floorPos).m_60795_() || entity.m_20096_()) {
						// Colocamos el bloque sombra para que tenga pista de aterrizaje
						sl.m_46597_(floorPos, Blocks.f_152551_.m_49966_());

						// Salto verticalizado (más alto y menos expansivo)
						// 0.42 es el salto nativo de Minecraft (aprox 1.25 bloques).
						entity.m_20334_(moveVec.f_82479_, 0.42, moveVec.f_82481_);
					}
				}
				else if (dirY < -2.0) {
					// Si el jugador está varios bloques abajo, intenta bajar.
					// Comprobamos si el bloque justo debajo suyo es romable.
					if (!sl.m_8055_(floorPos).m_60795_() && sl.m_8055_(floorPos).m_60800_(sl, floorPos) >= 0) {
						// Romper para dejarse caer (más fácil para bajar)
						sl.m_46961_(floorPos, false);
					}
					// Que se deje caer (Gravedad natural)
					entity.m_20334_(moveVec.f_82479_, entity.m_20184_().f_82480_, moveVec.f_82481_);
				}
				else {
					// Si están más o menos a la misma altura, solo caminar
					// SIN SALTAR DESENFRENADAMENTE.
					entity.m_20334_(moveVec.f_82479_, entity.m_20184_().f_82480_, moveVec.f_82481_);
				}


				// 2. LIMPIEZA DE OBSTÁCULOS
				for (int x = -1; x <= 1; x++) {
					for (int y = 0; y <= 2; y++) {
						for (int z = -1; z <= 1; z++) {
							// Clears a 3×3 area from foot level to two blocks up, skipping air and
							// unbreakable blocks.
							BlockPos obsPos = entityPos.m_7918_(x, y, z);

							// Solo rompemos en la altura de su cuerpo/cabeza, NO debajo de sus pies.
							if (obsPos.m_123342_() >= entityPos.m_123342_()) {
								BlockState state = sl.m_8055_(obsPos);
								if (!state.m_60795_() && state.m_60800_(sl, obsPos) >= 0) {
									sl.m_46961_(obsPos, false);
								}
							}
						}
					}
				}
				// 3. TOCAR AL JUGADOR = DESCONEXIÓN
				if (distToPlayer < 1.6) {
					if (player instanceof ServerPlayer serverPlayer) {
						// The flag is set on the player before the disconnect message is sent.
						player.getPersistentData().m_128379_("unbliss_killed", true);
						serverPlayer.f_8906_.m_9942_(Component.m_237113_("§kthere´s no bliss such as bliss"));
						if (!entity.m_9236_().m_5776_()) {
							entity.m_146870_();
						}
					}
				}
			}
		}
	}
}
