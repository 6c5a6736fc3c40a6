package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class UnblessedjumpscareOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity.m_6084_()) && entity != null && entity.m_9236_() instanceof ServerLevel level) {
			// Everything is driven by the nearest player within 500 blocks. Without one, the
			// entity stays idle.
			Player player = level.m_45930_(entity, 500);
			if (player != null && entity instanceof Mob mob) {
				boolean yaSeDesperto = entity.getPersistentData().m_128471_("is_active");
				boolean estaPersiguiendo = entity.getPersistentData().m_128471_("is_chasing");
				boolean atrapado = entity.getPersistentData().m_128471_("is_caught");

				// Only the path of the dimension id is compared, so any namespace with a
				// "remember" path counts.
				boolean enDimensionRemember = level.m_46472_().m_135782_().m_135815_().equals("remember");

				// --- CALCULO DE ÁNGULOS (SIEMPRE ACTIVO) ---
				double dx = player.m_20185_() - entity.m_20185_();
				double dz = player.m_20189_() - entity.m_20189_();
				double dy = (player.m_20186_() + player.m_20192_()) - (entity.m_20186_() + entity.m_20192_());
				// Subtracting 90 converts atan2 to Minecraft yaw, where 0 faces +Z. A player
				// straight along +Z gives atan2 of 90 and a yaw of 0.
				float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
				float targetPitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));

				// While caught, the player's view closes 15% of the remaining gap toward the
				// entity each tick, and their motion is zeroed.
				if (atrapado) {
					double edx = entity.m_20185_() - player.m_20185_();
					double edy = entity.m_20188_() - player.m_20188_();
					double edz = entity.m_20189_() - player.m_20189_();
					float pYaw = (float) (Math.atan2(edz, edx) * (180.0 / Math.PI)) - 90.0F;
					float pPitch = (float) -(Math.atan2(edy, Math.sqrt(edx * edx + edz * edz)) * (180.0 / Math.PI));
					player.m_146922_(player.m_146908_() + (pYaw - player.m_146908_()) * 0.15F);
					player.m_146926_(player.m_146909_() + (pPitch - player.m_146909_()) * 0.15F);
					player.m_20334_(0, 0, 0);
				}

				if (!yaSeDesperto) {
					Vec3 vecHaciaEntidad = new Vec3(entity.m_20185_() - player.m_20185_(), (entity.m_20186_() + entity.m_20192_()) - (player.m_20186_() + player.m_20192_()), entity.m_20189_() - player.m_20189_()).m_82541_();
					// The entity wakes when it lies within about 45 degrees of the player's look
					// (acos 0.7 ≈ 45.6°). In this code, chasing is turned on only in the remember
					// dimension.
					if (vecHaciaEntidad.m_82526_(player.m_20252_(1.0f)) > 0.7) {
						entity.getPersistentData().m_128379_("is_active", true);
						yaSeDesperto = true;
						if (enDimensionRemember) {
							entity.getPersistentData().m_128379_("is_chasing", true);
							estaPersiguiendo = true;
						}
					}
				}

				// --- LÓGICA DE MOVIMIENTO ---
				if (estaPersiguiendo && !atrapado) {
					entity.m_146922_(targetYaw);
					entity.m_146926_(targetPitch);
					entity.m_5616_(targetYaw);

					double speed = enDimensionRemember ? 1.4 : 1.6;
					mob.m_21573_().m_5624_(player, speed);

					// --- VECTOR DE DIRECCIÓN BASE ---
					// Calculamos el vector horizontal normalizado hacia el jugador
					double distXZ = Math.sqrt(dx * dx + dz * dz);
					// A zero horizontal distance gives a zero direction instead of dividing by
					// zero.
					double dirX = distXZ == 0 ? 0 : dx / distXZ;
					double dirZ = distXZ == 0 ? 0 : dz / distXZ;

					// --- DESTRUCCIÓN ORIENTADA POR VECTOR ---
					// Rompemos un bloque de 3x3x3 justo por delante de él
					int breakDelay = enDimensionRemember ? 12 : 1;
					// With a delay of 12, blocks break at most every 12 game ticks. With 1, they
					// break every tick.
					if (level.m_46467_() % breakDelay == 0) {
						// Comprueba de los pies a la cabeza en su paso inmediato
						for (int ox = -1; ox <= 1; ox++) {
							for (int oy = 0; oy <= 2; oy++) {
								for (int oz = -1; oz <= 1; oz++) {
									// Comprobamos bloques en un ancho de 3x3 pero orientado al vector
									BlockPos target = BlockPos.m_274561_(entity.m_20185_() + (dirX * 1.2) + ox, entity.m_20186_() + oy, entity.m_20189_() + (dirZ * 1.2) + oz);
									BlockState state = level.m_8055_(target);
									// Air and blocks with a negative m_60800_ value are left in
									// place.
									if (!state.m_60795_() && state.m_60800_(level, target) >= 0) {
										level.m_46961_(target, false);
									}
								}
							}
						}
					}

					// IA DE PUENTE: Deja bloques justo bajo sus pies (proyectado hacia el frente)
					BlockPos bridgePos = BlockPos.m_274561_(entity.m_20185_() + (dirX * 1.0), entity.m_20186_() - 0.5, entity.m_20189_() + (dirZ * 1.0));
					// This fills the spot one block ahead and just below the feet so the path
					// keeps a floor. Flag 3 updates neighbours and notifies clients.
					if (level.m_46859_(bridgePos)) {
						level.m_7731_(bridgePos, Blocks.f_50652_.m_49966_(), 3);
					}

					// VUELO (Sube hacia el jugador si está muy alto)
					if (player.m_20186_() - entity.m_20186_() > 1.8 && distXZ < 1.5) {
						// The entity is lifted 1.2 blocks per tick only when the player is over
						// 1.8 blocks higher and within 1.5 horizontally.
						entity.m_6034_(entity.m_20185_(), entity.m_20186_() + 1.2, entity.m_20189_());
						// Ponemos el puente justo donde estaba para no resbalarse en el aire
						level.m_7731_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.5, entity.m_20189_()), Blocks.f_50652_.m_49966_(), 3);
					}
				}

				// --- COLA: EVENTO CON TEMPORIZADOR DE 3 SEGUNDOS ---
				// --- LÓGICA DE ATRAPADO ---
				if (estaPersiguiendo && entity.m_20270_(player) < 2.5 && !atrapado) {
					entity.getPersistentData().m_128379_("is_caught", true); // Activamos el congelamiento de visión
					atrapado = true;
					// The listener below clears this player flag after it fires.
					player.getPersistentData().m_128379_("black_screen_active", true);

					// The listener counts end-phase ServerTickEvent calls. At 60 it acts once, using the
					// player, entity and level captured here, then unregisters itself.
					new Object() {
						private int ticks = 0;

						public void start() {
							MinecraftForge.EVENT_BUS.register(this);
						}

						@SubscribeEvent
						public void onTick(TickEvent.ServerTickEvent event) {
							if (event.phase != TickEvent.Phase.END)
								return;
							this.ticks++;
							if (this.ticks >= 60) {
								// Limpiamos el NBT para que se quite el negro
								player.getPersistentData().m_128379_("black_screen_active", false);

								player.m_6469_(level.m_269111_().m_269264_(), 6.0f);

								if (enDimensionRemember) {
									// --- MOVIMIENTO DE RÁFAGA ---
									boolean foundSafeSpot = false;
									// There are up to 15 random tries, each 40 to 60 blocks away
									// and within ±15 blocks of height. If none fits, the entity
									// stays put but its state is still reset.
									for (int attempts = 0; !foundSafeSpot && attempts < 15; attempts++) {
										double angle = Math.random() * Math.PI * 2;
										double dist = 40.0 + (Math.random() * 20.0);
										double tX = player.m_20185_() + Math.cos(angle) * dist;
										double tZ = player.m_20189_() + Math.sin(angle) * dist;
										double startY = player.m_20186_() + (Math.random() * 30 - 15);

										BlockPos.MutableBlockPos mPos = new BlockPos.MutableBlockPos(tX, startY, tZ);
										// The column moves down until the block below fails
										// m_46859_ or the minimum build height is reached.
										while (mPos.m_123342_() > level.m_141937_() && level.m_46859_(mPos.m_7495_())) {
											mPos.m_122173_(Direction.DOWN);
										}

										if (level.m_46859_(mPos) && level.m_46859_(mPos.m_7494_())) {
											// The entity is centred on the block, 0.1 above its
											// base.
											entity.m_6034_(mPos.m_123341_() + 0.5, mPos.m_123342_() + 0.1, mPos.m_123343_() + 0.5);
											foundSafeSpot = true;
										}
									}
									// Clearing every flag returns the entity to waiting, so the
									// look check can wake it again.
									entity.getPersistentData().m_128379_("is_active", false);
									entity.getPersistentData().m_128379_("is_chasing", false);
									entity.getPersistentData().m_128379_("is_caught", false);
									entity.getPersistentData().m_128347_("reaction_timer", 0);
								} else {
									// Outside remember, the entity is removed instead of
									// relocated.
									if (!entity.m_9236_().m_5776_())
										entity.m_146870_();
								}
								MinecraftForge.EVENT_BUS.unregister(this);
							}
						}
					}.start();
				}
			}
		}
	}
}
