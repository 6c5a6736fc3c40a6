package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Each living tick, a pathfinding mob clears blocks at its head and feet and turns toward the
 * nearest player within 32 blocks. It lunges every 15 ticks when that player is farther than 3
 * blocks and strikes every 25 ticks when closer than 2.5. Between 2.5 and 3.0 blocks it does
 * neither, so the two actions never fire on the same tick.
 */
public class DebuggerOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		if (entity.m_6084_() && !entity.m_9236_().m_5776_()) {
			if (entity instanceof PathfinderMob mob) {

				// --- SISTEMA DE SENTIDOS (RADAR) ---
				Player player = mob.m_9236_().m_45930_(mob, 32.0);

				// VOID BLOCKING: Elimina bloques en cabeza y pies
				BlockPos headPos = BlockPos.m_274561_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
				BlockPos footPos = mob.m_20183_();

				if (!mob.m_9236_().m_46859_(headPos)) {
					// The state is read for the effect before the block is replaced, because
					// reading it afterwards would return the new block.
					mob.m_9236_().m_46796_(2001, headPos, Block.m_49956_(mob.m_9236_().m_8055_(headPos)));
					mob.m_9236_().m_46597_(headPos, Blocks.f_50016_.m_49966_());
				}
				if (!mob.m_9236_().m_46859_(footPos)) {
					mob.m_9236_().m_46796_(2001, footPos, Block.m_49956_(mob.m_9236_().m_8055_(footPos)));
					mob.m_9236_().m_46597_(footPos, Blocks.f_50016_.m_49966_());
				}

				if (player != null) {
					// --- ROTACIÓN DE CABEZA HACIA EL JUGADOR ---
					double dx = player.m_20185_() - mob.m_20185_();
					double dy = player.m_20188_() - mob.m_20188_();
					double dz = player.m_20189_() - mob.m_20189_();

					// Calculamos los ángulos necesarios para mirar al objetivo
					float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90.0f;
					// Pitch is negated so a higher target (dy > 0) tilts upward. Yaw subtracts 90
					// because atan2 counts from +X: a player straight along +Z (dx 0, dz 5) gives
					// 90 - 90 = 0.
					float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180 / Math.PI));

					// Aplicamos la rotación al cuerpo y a la cabeza
					mob.m_146922_(yaw); // Rotación del cuerpo
					mob.m_146926_(pitch); // Rotación del ángulo de visión (vertical)

					// Sincronización de rotaciones internas para evitar que el modelo se trabe
					mob.m_5616_(yaw); // Rotación de cabeza
					// Head and body get the same yaw so the model does not twist between them.
					mob.m_5618_(yaw); // Rotación de cuerpo

					// --- MOVIMIENTO DE ALERTA ---
					double distancia = mob.m_20270_(player);
					// Cada 15 ticks, si está lejos, salta hacia el jugador con sonido y alerta
					if (mob.f_19797_ % 15 == 0 && distancia > 3.0) {
						// The direction is normalized and scaled, so each lunge moves exactly 2.5
						// blocks whatever the distance, and the vertical part is applied too.
						Vec3 path = player.m_146892_().m_82546_(mob.m_20182_()).m_82541_().m_82490_(2.5);
						mob.m_6034_(mob.m_20185_() + path.f_82479_, mob.m_20186_() + path.f_82480_,
								mob.m_20189_() + path.f_82481_);

						mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
								SoundEvents.f_12012_, SoundSource.HOSTILE, 0.4f, 2.0f);

						player.m_5661_(Component.m_237113_("§2I must fix."), false);
					}

					// --- SISTEMA DE GOLPE MEJORADO (SIN APARTARSE) ---
					if (distancia < 2.5 && mob.f_19797_ % 25 == 0) {
						// 1. APLICAR EL GOLPE
						player.m_6469_(mob.m_269291_().m_269333_(mob), 5.0F);

						// 2. SONIDO DE IMPACTO
						mob.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
								SoundEvents.f_12018_, SoundSource.HOSTILE, 1.2f, 0.5f);

						// 3. PARTICULAS EN EL JUGADOR (Aura de Glitch)
						if (mob.m_9236_() instanceof ServerLevel level) {
							// Enviamos partículas alrededor del jugador
							level.m_8767_(ParticleTypes.f_123792_, player.m_20185_(), player.m_20186_() + 1.0,
									player.m_20189_(), 5, 0.3, 0.3, 0.3, 0.05);
						}

						// 4. MENSAJE DE ERROR EN LA BARRA DE ACCIÓN
						player.m_5661_(Component.m_237113_(
								"§4[SYSTEM]: Illegal entity behavior at sector " + (int) mob.m_20185_()), true);
					}
				}
			}
		}
	}
}
