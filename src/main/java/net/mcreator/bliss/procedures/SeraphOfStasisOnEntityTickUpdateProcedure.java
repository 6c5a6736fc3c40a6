/*
 * Per-tick behaviour for a mob. When the nearest player found for it within 100 is closer than 12,
 * that player gets three 40-tick effects, particles appear around the mob, and the mob's
 * horizontal motion is set toward the player. The player also takes 1 damage whenever the view
 * check scores under 0.3. Separately, once the player's has_ended_simulation flag is true, the mob
 * runs a one-time fall sequence and is replaced by a FALLEN entity; its own is_fallen flag keeps
 * that sequence from repeating.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SeraphOfStasisOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The rest runs only when all three checks pass, and the pattern variables mob and
		// serverLevel are bound only then.
		if (entity.m_6084_() && entity instanceof Mob mob && entity.m_9236_() instanceof ServerLevel serverLevel) {
			Player nearbyPlayer = serverLevel.m_45930_(mob, 100.0D);
			// With no player found, the method returns here, so the fall sequence below also needs
			// a player within range.
			if (nearbyPlayer == null)
				return;

			CompoundTag playerNbt = nearbyPlayer.getPersistentData();
			double distance = mob.m_20270_(nearbyPlayer);

			// APPROACH AND EFFECT LOGIC
			if (distance < 12.0) {
				// This is re-applied on every tick spent inside 12 blocks, so each 40-tick effect
				// keeps getting renewed while the player stays close.
				nearbyPlayer.m_7292_(
						new MobEffectInstance(MobEffects.f_19597_, 40, 3, false, false));
				nearbyPlayer.m_7292_(
						new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false));
				nearbyPlayer.m_7292_(
						new MobEffectInstance(MobEffects.f_19599_, 40, 3, false, false));

				// Particles around Seraph to show energy
				serverLevel.m_8767_(ParticleTypes.f_123809_,
						mob.m_20185_(),
						mob.m_20186_() + 1,
						mob.m_20189_(),
						10, 5, 5, 5, 0);

				// Move towards player slowly
				if (distance > 3.0) {
					// Takes the direction from the mob to the player, brings it to unit length and
					// scales it to 0.04 per tick. Only X and Z are replaced; the current vertical
					// motion is kept.
					Vec3 moveDir = nearbyPlayer.m_20182_()
							.m_82546_(mob.m_20182_())
							.m_82541_()
							.m_82490_(0.04D);
					mob.m_20334_(moveDir.f_82479_, mob.m_20184_().f_82480_, moveDir.f_82481_);
				} else {
					// Inside 3 blocks, horizontal motion is zeroed, so the mob stops there instead
					// of closing further.
					mob.m_20334_(0, mob.m_20184_().f_82480_, 0);
				}

				// LOOK AT WARNING CHECK
				Vec3 viewVec = nearbyPlayer.m_20252_(1.0F);
				// Unit vector from the player to the mob. Its dot with the view vector is 1 when
				// the player looks straight at the mob, and 0.3 is roughly 72 degrees off that
				// line.
				Vec3 toEntityVec = mob.m_20182_().m_82546_(nearbyPlayer.m_20182_()).m_82541_();
				double lookDot = viewVec.m_82526_(toEntityVec);
				if (lookDot < 0.3) {
					// Not looking directly at it, apply warning damage
					nearbyPlayer.m_6469_(serverLevel.m_269111_().m_269425_(), 1.0f);
					// A 5% chance on each damaging tick works out to about one sound per 20 ticks
					// of looking away.
					if (Math.random() < 0.05) {
						serverLevel.m_5594_(null,
								nearbyPlayer.m_20183_(),
								SoundEvents.f_11880_,
								SoundSource.HOSTILE,
								0.5f,
								1.5f);
					}
				}
			}

			// A missing key counts as false, so a player who never set the flag never triggers the
			// fall.
			boolean endSim = playerNbt.m_128441_("has_ended_simulation")
					? playerNbt.m_128471_("has_ended_simulation")
					: false;
			boolean fallen = entity.getPersistentData().m_128441_("is_fallen")
					? entity.getPersistentData().m_128471_("is_fallen")
					: false;

			// is_fallen is written before anything else, so later ticks skip this block even if
			// spawning the replacement fails.
			if (endSim && !fallen) {
				entity.getPersistentData().m_128379_("is_fallen", true);
				// The command runs with the mob as source at level 4, and the string has no
				// leading slash.
				serverLevel.m_7654_().m_129892_().m_230957_(
						entity.m_20203_().m_81325_(4),
						"sky_renderer color 16711680"); // RED sky
				entity.m_20256_(new Vec3(0, -2, 0));
				
				// Play dramatic fall sound
				serverLevel.m_6263_(null,
						entity.m_20185_(),
						entity.m_20186_(),
						entity.m_20189_(),
						SoundEvents.f_11983_,
						SoundSource.HOSTILE,
						1.0f,
						0.1f);

				// Spawn drama with Fallen Angel
				try {
					// Any exception while creating or adding the new entity ends up in the empty
					// catch, and the mob then stays in the world already marked fallen.
					Entity fallenAngel = BlissModEntities.FALLEN.get().m_20615_(serverLevel);
					if (fallenAngel != null) {
						fallenAngel.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
						// Yaw and pitch are copied so the replacement faces the same way as the
						// mob.
						fallenAngel.m_146922_(entity.m_146908_());
						fallenAngel.m_146926_(entity.m_146909_());
						serverLevel.m_7967_(fallenAngel);
						
						// Drama particles at the summoning point
						serverLevel.m_8767_(ParticleTypes.f_123755_,
								entity.m_20185_(),
								entity.m_20186_() + 1,
								entity.m_20189_(),
								20, 0.5, 0.5, 0.5, 0.05);
						// Despawn the Seraph
						entity.m_146870_();
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
