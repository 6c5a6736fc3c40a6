package net.mcreator.bliss.procedures;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class UnblessedOverworldOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity.m_6084_()) && entity instanceof Mob mob) {
			// This uses the nearest player within 64 blocks. With none, the mob does nothing, and
			// the timer does not advance.
			Player player = mob.m_9236_().m_45930_(mob, 64.0);
			if (player != null) {
				// Both phases keep their state in persistent data, so it survives between ticks.
				// Missing keys read as false and 0.
				boolean yaMeVio = entity.getPersistentData().m_128471_("triggered_spawn");
				double spawnTimer = entity.getPersistentData().m_128459_("spawn_timer");

				if (yaMeVio) {
					// FASE 2: GENERACIÓN ALEATORIA (Congelamiento)
					spawnTimer += 1;
					entity.getPersistentData().m_128347_("spawn_timer", spawnTimer);

					// Bloquear movimiento con lentitud
					player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 255, false, false));
					mob.m_21573_().m_26573_();
					mob.m_20334_(0, mob.m_20184_().f_82480_, 0);

					// Tras 2 segundos (40 ticks), salta el código de generación
					if (spawnTimer >= 40) {
						// On success the mob is discarded instead of having its timer reset. A
						// blocked spot resets both keys, so phase one must detect the player again
						// before a retry.
						if (mob.m_9236_() instanceof ServerLevel serverLevel) {
							// Buscar posición aleatoria a 15 bloques del jugador
							double angle = serverLevel.f_46441_.m_188500_() * 2 * Math.PI;
							// This picks a random point on a circle of radius 15 around the
							// player. For example, angle 0 lands 15 blocks along +X. Y is the
							// player's own height, not the ground height.
							double spawnX = player.m_20185_() + Math.cos(angle) * 15;
							double spawnZ = player.m_20189_() + Math.sin(angle) * 15;
							double spawnY = player.m_20186_();

							BlockPos spawnPos = BlockPos.m_274561_(spawnX, spawnY, spawnZ);
							BlockPos spawnPosHead = spawnPos.m_7494_();

							// Both the feet block and the one above must pass before anything
							// spawns.
							boolean isSpaceEmpty = serverLevel.m_8055_(spawnPos).m_247087_() && serverLevel.m_8055_(spawnPosHead).m_247087_();

							if (isSpaceEmpty) {
								// A null type or null instance skips spawning but leaves the timer
								// at 40 or more, so the attempt repeats every later tick.
								EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation("bliss", "unblessing_overworld"));
								if (type != null) {
									Entity newEntity = type.m_20615_(serverLevel);
									if (newEntity != null) {
										newEntity.m_6034_(spawnX, spawnY, spawnZ);
										newEntity.m_146922_(serverLevel.f_46441_.m_188501_() * 360F);
										serverLevel.m_7967_(newEntity);
										if (!mob.m_9236_().m_5776_()) {
											mob.m_146870_();
										}
									}
								}
							} else {
								// Reset del timer para volver a intentar
								entity.getPersistentData().m_128379_("triggered_spawn", false);
								entity.getPersistentData().m_128347_("spawn_timer", 0);
							}
						}
					}
					return; // Salimos para no ejecutar la fase 1 simultáneamente
				}

				// FASE 1: DETECCIÓN DE ESPEJO / CÁMARA
				if (!player.m_142582_(mob)) {
					return; // Si no lo ve muy claramente por walls, ignoramos
				}

				mob.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
				// Both vectors are normalised, so the dot product is the cosine of the angle
				// between them. Above 0.985 means within about 10 degrees of the look direction.
				Vec3 playerLook = player.m_20252_(1.0F).m_82541_();
				Vec3 toEntity = new Vec3(mob.m_20185_() - player.m_20185_(), mob.m_20188_() - player.m_20188_(), mob.m_20189_() - player.m_20189_()).m_82541_();
				double dotProduct = playerLook.m_82526_(toEntity);

				// Si lo mira perfectamente a la cara (o a menos de 10 bloques), dispara Fase 2
				if (dotProduct > 0.985 || mob.m_20270_(player) < 10) {
					entity.getPersistentData().m_128379_("triggered_spawn", true);
					// Congelamos al jugador con lentitud
					player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 255, false, false));
				}
			}
		}
	}
}
