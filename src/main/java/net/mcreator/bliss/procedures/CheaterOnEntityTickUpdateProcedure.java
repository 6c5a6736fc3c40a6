package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.mcreator.bliss.custom.F1ndTh3mGrudge;
import net.mcreator.bliss.custom.SoulEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CheaterOnEntityTickUpdateProcedure {
	/**
	 * Each tick it checks the nearest player within 32 blocks. If that player has a clear line to
	 * the Cheater, the Cheater hides; otherwise it creeps closer.
	 */
	public static void execute(Entity entity) {
		if (CorruptBehaviors.silenced(entity) || F1ndTh3mGrudge.fleeing(entity))
			return;
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			Player player = entity.m_9236_().m_45930_(entity,
					32);
			if (player != null) {
				Level world = entity.m_9236_();

				// 1. Línea de visión del jugador al Cheater
				Vec3 eyes = player.m_20299_(1.0F);
				// Apuntamos al centro del Cheater para ser precisos
				Vec3 targetPos = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5D, 0);

				ClipContext clip = new ClipContext(eyes, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
				// MISS means no collider block lies between the player's eyes and the Cheater's
				// middle.
				boolean canSeeMonster = world.m_45547_(clip).m_6662_() == HitResult.Type.MISS;

				if (canSeeMonster) {
					// CASO: EL JUGADOR MIRA AL CHEATER -> BUSCAR ESCONDITE
					boolean foundCover = false;
					// Scans 21 x 7 x 21 = 3087 cells with one ray each and stops at the first hit.
					// The order runs by x, then y, then z from the negative corner, not by
					// distance.
					for (int x = -10; x <= 10; x++) {
						for (int y = -3; y <= 3; y++) {
							for (int z = -10; z <= 10; z++) {
								BlockPos pos = BlockPos.m_274561_(entity.m_20185_() + x, entity.m_20186_() + y, entity.m_20189_() + z);
								// Aims 1.5 above the cell's floor, roughly the head height of a
								// mob standing there.
								Vec3 posVec = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5);

								// Verificar si el bloque está oculto para el jugador
								ClipContext hideClip = new ClipContext(eyes, posVec, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
								// A cell counts as cover when the ray from the player's eyes hits
								// a block before reaching it.
								boolean isHidden = world.m_45547_(hideClip).m_6662_() == HitResult.Type.BLOCK;

								if (isHidden && world.m_8055_(pos).m_60795_()) {
									// An entity that is not a Mob never sets foundCover, so it
									// falls through to the scare check.
									if (entity instanceof Mob mob) {
										mob.m_21573_().m_26519_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 1.4);
										foundCover = true;
										break;
									}
								}
							}
							if (foundCover)
								break;
						}
						if (foundCover)
							break;
					}

					// Si el jugador está muy cerca y no encontró dónde esconderse, lo asustamos y se aleja
					if (!foundCover && entity.m_20270_(player) < 5.0D) {
						player.m_7292_(
								new MobEffectInstance(MobEffects.f_19610_, 80,
										0));
						// Sonido de susto
						world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11914_, SoundSource.NEUTRAL,
								1, (float) 0.1);
						// After the scare it relocates through SoulEntity.findSpot with bounds 14
						// and 22. A null result leaves it in place.
						if (world instanceof ServerLevel server_level) {
							BlockPos eslejos = SoulEntity.findSpot(server_level, entity.m_20183_(), 14, 22, server_level.m_213780_());
							if (eslejos != null)
								entity.m_6021_(eslejos.m_123341_() + 0.5, eslejos.m_123342_(), eslejos.m_123343_() + 0.5);
						}
					}
				} else {
					// CASO: EL JUGADOR NO MIRA AL CHEATER -> ACERCARSE (FACTOR SORPRESA)
					if (entity instanceof Mob mob) {
						// Solo se acerca si no está muy cerca ya
						if (entity.m_20270_(player) > 8.0F) {
							// It paths toward the player only when farther than 8 blocks, at a
							// slow 0.4.
							mob.m_21573_().m_26519_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0.4D);
						}
					}
				}
			}
		}
	}
}
