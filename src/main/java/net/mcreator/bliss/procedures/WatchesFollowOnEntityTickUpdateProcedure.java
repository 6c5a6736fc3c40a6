/*
 * Steers a mob that has entered its following state, on the server only, toward the nearest player
 * within 256 blocks. On the first such tick for a given mob it plays a sound at the player and
 * turns the other living entities around the player to stare at them. On every tick it aims the
 * mob's head, body and pitch at the player and paths toward them. Within 1.8 blocks it hurts the
 * player, sets their paranoia timer and removes itself.
 */
package net.mcreator.bliss.procedures;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class WatchesFollowOnEntityTickUpdateProcedure {

	public static void execute(Entity entity) {

		if (entity == null) {
			return;
		}

		if (entity.m_6084_() && entity instanceof Mob follower) {

			Level level = follower.m_9236_();
			if (!(level instanceof ServerLevel serverLevel)) {
				return;
			}

			// Jugador más cercano
			Player player = serverLevel.m_45930_(follower, 256);
			if (player == null) {
				return;
			}

			// The played flag is stored in this mob's persistent data, so each mob plays the burst
			// once; a missing key reads as false.
			CompoundTag tag = follower.getPersistentData();

			// ============================
			// 🔊 HELPUSALL (solo una vez)
			// ============================

			boolean alreadyPlayed = tag.m_128441_("helpusall_played")
					? tag.m_128471_("helpusall_played")
					: false;

			if (!alreadyPlayed) {

				// 🔊 sonido
				ResourceLocation soundLoc =
						new ResourceLocation("bliss:helpusall");

				serverLevel.m_6263_(
						null,
						player.m_20185_(),
						player.m_20186_(),
						player.m_20189_(),
						BuiltInRegistries.f_256894_.m_7745_(soundLoc),
						SoundSource.HOSTILE,
						1.0F,
						1.0F
				);

				// 🔥 girar a todos los mobs cercanos
				AABB area = player.m_20191_().m_82400_(32); // 32 bloques

				List<LivingEntity> targets =
						serverLevel.m_45976_(LivingEntity.class, area);

				// The box is the player's bounding box grown 32 blocks on every side, so it holds
				// both the player and the follower, and the loop skips those two.
				for (LivingEntity living : targets) {

					// evitar jugador y watches
					if (living == player || living == follower) continue;

					// mirar justamente al jugador
					living.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());

					// rotación instantánea
					living.m_5616_(living.m_146908_());

					if (living instanceof Mob mob) {
						mob.m_5618_(mob.m_146908_());

						// A look-control limit of 180 degrees lets the turn finish at once, and
						// stopping navigation keeps the mob in place.
						mob.m_21563_().m_24960_(
								player,
								180F,
								180F
						);

						// 🔥 congelarlos
						mob.m_21573_().m_26573_();
					}
					
					serverLevel.m_8767_(
							ParticleTypes.f_123790_,
							living.m_20185_(),
							living.m_20188_(),
							living.m_20189_(),
							5, 0.2, 0.2, 0.2, 0.01
					);
				}

				tag.m_128379_("helpusall_played", true);
			}

			// ============================
			// 👁️ SEGUIR AL JUGADOR
			// ============================

			follower.m_7618_(
					EntityAnchorArgument.Anchor.EYES,
					player.m_146892_()
			);

			follower.m_5618_(follower.m_6080_());
			follower.m_146922_(follower.m_6080_());

			double dx = player.m_20185_() - follower.m_20185_();
			double dy = player.m_20188_() - follower.m_20188_();
			double dz = player.m_20189_() - follower.m_20189_();

			// The horizontal distance feeds atan2. With a 1-block rise over 1 horizontal block,
			// atan2 gives 45 degrees and the pitch becomes -45, which tilts the gaze upward.
			double dist = Math.sqrt(dx * dx + dz * dz);
			float pitch = (float) -Math.toDegrees(Math.atan2(dy, dist));
			follower.m_146926_(pitch);

			follower.m_21573_().m_5624_(player, 1.2D);

			// ============================
			// 🩸 KILL EVENT
			// ============================

			if (follower.m_20270_(player) < 1.8F) {

				// This ends the chase: 6 damage, a 1200 paranoia timer in the player's data and
				// particles. Discarding the follower stops it from hitting again.
				player.m_6469_(
						serverLevel.m_269111_().m_269425_(),
						6.0F
				);

				// envenenamiento de consciencia
				player.getPersistentData().m_128347_("bliss_paranoia_timer", 1200.0);

				// partículas
				serverLevel.m_8767_(
						ParticleTypes.f_123755_,
						follower.m_20185_(),
						follower.m_20186_() + 1.0,
						follower.m_20189_(),
						20,
						0.2,
						0.5,
						0.2,
						0.05
				);

				// desaparecer
				follower.m_146870_();
			}
		}
	}
}
