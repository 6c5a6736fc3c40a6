/*
 * Each tick, this mob reacts to the players within 32 blocks that have line of sight to it,
 * keeping its flags and timers in persistent data. Until one of them looks nearly straight at it,
 * it walks to a point fixed once in front of a player and stares at them. A direct look activates
 * it, with a message, a sound and a 40-tick camera lock. Once active it holds the player's gaze
 * during the lock, applies darkness, strikes within 2.8 blocks on a 20-tick cooldown and chases.
 */
package net.mcreator.bliss.procedures;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ZeroBlessingOnEntityTickUpdateProcedure {

	public static void execute(Entity entity) {

		if (entity == null) {
			return;
		}

		if (!entity.m_6084_())
			return;

		if (entity == null)
			return;

		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		double radius = 32.0;
		AABB range = entity.m_20191_().m_82400_(radius);

		// Players are handled in list order, and the flags and timers are read again for each
		// player, so a change made for one player is seen by the next in the same tick.
		List<Player> players = serverLevel.m_45976_(Player.class, range);

		for (Player player : players) {
			if (!player.m_142582_(entity))
				continue;

			// =========================
			// 🔍 LOOK DETECTION
			// =========================
			Vec3 look = player.m_20252_(1.0F).m_82541_();
			Vec3 toEntity = new Vec3(entity.m_20185_() - player.m_20185_(), entity.m_20188_() - player.m_20188_(), entity.m_20189_() - player.m_20189_()).m_82541_();

			double dot = look.m_82526_(toEntity);

			// =========================
			// 📦 DATA
			// =========================
			boolean activated = entity.getPersistentData().m_128471_("is_attacking");
			boolean posFixed = entity.getPersistentData().m_128471_("pos_fixed");

			double attackCooldown = entity.getPersistentData().m_128459_("attack_timer");
			double cameraLockTimer = entity.getPersistentData().m_128459_("lock_camera_timer");

			// =========================
			// 🟡 FRONTAL BEHAVIOR
			// =========================
			if (!activated) {

				// The activated value was read before the flag is set, so the triggering player
				// gets the activated branch only from the next iteration or tick.
				if (dot > 0.95) {
					entity.getPersistentData().m_128379_("is_attacking", true);

					player.m_5661_(Component.m_237113_("you will not be spared, you will not be saved").m_130940_(ChatFormatting.RED), false);

					serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11851_, SoundSource.HOSTILE, 1.0F, 0.5F);

					// The 40 ticks make 2 seconds of lock. The timer drops once per seeing player
					// per tick, so two players use it up twice as fast.
					entity.getPersistentData().m_128347_("lock_camera_timer", 40);

				} else {

					// 🔒 FIX POSITION
					if (!posFixed) {
						// At yaw 0, sin is 0 and cos is 1, so the point is (x, z+1.5), 1.5 blocks
						// in front of the player. pos_fixed is not cleared here, so the point
						// stays where it was first stored.
						float yaw = player.m_146908_();
						double rad = Math.toRadians(yaw);

						double tx = player.m_20185_() - Math.sin(rad) * 1.5;
						double tz = player.m_20189_() + Math.cos(rad) * 1.5;

						entity.getPersistentData().m_128347_("fixed_x", tx);
						entity.getPersistentData().m_128347_("fixed_y", player.m_20186_());
						entity.getPersistentData().m_128347_("fixed_z", tz);
						entity.getPersistentData().m_128379_("pos_fixed", true);
					}

					double tx = entity.getPersistentData().m_128459_("fixed_x");
					double ty = entity.getPersistentData().m_128459_("fixed_y");
					double tz = entity.getPersistentData().m_128459_("fixed_z");

					if (entity instanceof Mob mob) {
						mob.m_21573_().m_26519_(tx, ty, tz, 1.2);
						mob.m_21563_().m_24960_(player, 180, 180);
					}
				}
			}

			// =========================
			// 🔴 ACTIVATED BEHAVIOR
			// =========================
			if (activated) {

				// 📷 BLOQUEAR CÁMARA 2s
				if (cameraLockTimer > 0) {

					player.m_7618_(EntityAnchorArgument.Anchor.EYES, entity.m_146892_());

					// efecto de lentitud para ayudar al ataque
					player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3, false, false));

					entity.getPersistentData().m_128347_("lock_camera_timer", cameraLockTimer - 1);
				}

				// 💧 EFECTO SIEMPRE
				player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));

				// ⚔️ ATAQUE
				double distance = entity.m_20270_(player);

				if (distance < 2.8 && attackCooldown <= 0) {

					// After a hit, attack_timer is 20, so other players handled in this tick are
					// not struck. 8 damage is four hearts.
					player.m_6469_(serverLevel.m_269111_().m_269333_((LivingEntity) entity), 8.0F // 4 corazones
					);

					// 💨 EMPUJE
					double dx = entity.m_20185_() - player.m_20185_();
					double dz = entity.m_20189_() - player.m_20189_();

					// The offset points from the player to the entity, which is the form knockback
					// uses to push the player away from it.
					player.m_147240_(1.5, dx, dz);

					entity.getPersistentData().m_128347_("attack_timer", 20);

					serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12600_, SoundSource.HOSTILE, 1.0F, 0.5F);
				}

				// 🧠 FOLLOW
				if (entity instanceof Mob mob) {
					mob.m_21573_().m_5624_(player, 1.2);
					mob.m_6710_(player);
				}
			}
		}

		// =========================
		// ⏳ REDUCIR COOLDOWN
		// =========================
		double timer = entity.getPersistentData().m_128459_("attack_timer");
		// This runs once per tick after the loop, even with no players in range, so consecutive
		// hits come 20 ticks, one second, apart.
		if (timer > 0) {
			entity.getPersistentData().m_128347_("attack_timer", timer - 1);
		}
	}
}
