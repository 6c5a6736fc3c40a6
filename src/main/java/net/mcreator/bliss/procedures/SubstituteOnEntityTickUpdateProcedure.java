/*
 * Per-tick behaviour for a mob stalking the nearest player found within 50. Normally it turns
 * toward the player, aims its gaze along the player's view reflected about the line between them,
 * and moves opposite to the player's horizontal steps, landing on the terrain surface. Staying
 * close builds touch_ticks; past 60 this switches to a 300-tick rage kept in rage_ticks, during
 * which it paths to the player and hits, then removes itself. Both counters are doubles in the
 * mob's persistent data, so they carry across ticks.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class SubstituteOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof Mob substitute) {
			Level level = substitute.m_9236_();
			if (!level.m_5776_()) {
				// The cast holds because the check above lets only the non-client level through.
				ServerLevel serverLevel = (ServerLevel) level;
				Player target = serverLevel.m_45930_(substitute, 50);
				if (target == null)
					return;

				// RAGE & VANISH LOGIC
				double rageTimer = substitute.getPersistentData().m_128459_("rage_ticks");
				// While rage_ticks is positive, the return below skips the stalking logic
				// entirely.
				if (rageTimer > 0) {
					substitute.getPersistentData().m_128347_("rage_ticks", rageTimer - 1);
					substitute.m_21573_().m_5624_(target, 1.8D);
					
					// Continuously attack
					if (substitute.m_20270_(target) < 1.5 && Math.random() < 0.2) { // Cooldown roughly
						target.m_6469_(serverLevel.m_269111_().m_269333_(substitute), 8.0f);
					}
					
					serverLevel.m_8767_(ParticleTypes.f_123755_,
							substitute.m_20185_(),
							substitute.m_20186_() + 1,
							substitute.m_20189_(),
							5, 0.2, 0.5, 0.2, 0.05);
							
					// rageTimer is the value before the decrement, so when it was 1 the stored
					// value is now 0 and the mob is removed. A rage set to 300 therefore lasts 300
					// ticks.
					if (rageTimer <= 1) {
						substitute.m_146870_(); // Vanish when timer is over
					}
					return;
				}

				// MANNEQUIN-STALKING MECHANIC (face the player)
				double dx = target.m_20185_() - substitute.m_20185_();
				double dz = target.m_20189_() - substitute.m_20189_();
				// atan2 measures the angle from +X, and subtracting 90 turns it into a yaw where 0
				// faces +Z. Example: dx 0 and dz 5 give atan2 90, so yaw is 0, facing +Z toward
				// the player.
				float angleYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
				substitute.m_146922_(angleYaw);
				substitute.f_19859_ = angleYaw;

				// Look along the player's view direction reflected across the axis between the two
				Vec3 look = target.m_20252_(1.0F);
				Vec3 toSub = substitute.m_146892_().m_82546_(target.m_146892_()).m_82541_();
				// Together with the next line this computes look minus 2(look·toSub)toSub. If the
				// player looks straight at the mob, the dot is 1 and the mirror is -toSub, so the
				// mob gazes back at the player.
				double dot = 2 * look.m_82526_(toSub);
				Vec3 mirror = look.m_82546_(toSub.m_82490_(dot));
				// The aim point sits 6 blocks along the mirrored direction from the mob's eye
				// position, passed with both limits at 35.
				Vec3 lookTarget = substitute.m_146892_().m_82549_(mirror.m_82490_(6));
				substitute.m_21563_().m_24950_(lookTarget.f_82479_, lookTarget.f_82480_, lookTarget.f_82481_, 35F, 35F);

				// Move opposite to the player's horizontal motion each tick,
				// snapping to the terrain surface height at the new position.
				double playerDx = target.m_20185_() - target.f_19854_; // Player's horizontal delta per tick
				// Example: if the player goes from x 10.0 to 10.2, the mob shifts 0.2 toward lower
				// X.
				double playerDz = target.m_20189_() - target.f_19856_;
				double newX = substitute.m_20185_() - playerDx;
				double newZ = substitute.m_20189_() - playerDz;
				// Flooring samples the column where newX lies, also at negative coordinates
				// (for example, -0.5 gives -1).
				double surfaceY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
						(int) Math.floor(newX), (int) Math.floor(newZ));
				// The position is set directly every tick, and Y is replaced by the heightmap
				// value of the new column.
				substitute.m_6034_(newX, surfaceY, newZ);

				double dist = substitute.m_20270_(target);
				double touchTimer = substitute.getPersistentData().m_128459_("touch_ticks");
				// Inside 4 blocks, the mob gets a random horizontal push of up to 0.5 per axis.
				// touch_ticks grows only inside 2 and holds between 2 and 4.
				if (dist < 4.0) {
					substitute.m_20256_(new Vec3((Math.random() - 0.5), 0.1, (Math.random() - 0.5)));
					if (Math.random() < 0.2)
						serverLevel.m_5594_(null,
								substitute.m_20183_(),
								SoundEvents.f_12616_,
								SoundSource.NEUTRAL,
								0.5f,
								0.1f);
					if (dist < 2.0) {
						touchTimer++;
					}
				} else {
					// Beyond 4 blocks, touch_ticks drops by one per tick and never goes below 0.
					touchTimer = Math.max(0, touchTimer - 1);
				}
				substitute.getPersistentData().m_128347_("touch_ticks", touchTimer);

				// touch_ticks must pass 60, so at least 61 net ticks inside 2 blocks, before rage
				// starts. Resetting it to 0 means rage runs from the next tick.
				if (touchTimer > 60) {
					// TRIGGER RAGE
					substitute.getPersistentData().m_128347_("rage_ticks", 300.0); // 15 seconds of chasing
					substitute.getPersistentData().m_128347_("touch_ticks", 0);
					
					serverLevel.m_5594_(null,
							substitute.m_20183_(),
							SoundEvents.f_11983_,
							SoundSource.HOSTILE,
							1.0f,
							0.5f);
					
					// Apply effect and damage to the player
					target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false));
					// The effect lasts 100 ticks at amplifier 0, and the 6 damage lands once, at
					// the moment rage is triggered.
					target.m_6469_(serverLevel.m_269111_().m_269264_(), 6.0f);
				}
				// Runs on every non-rage tick and sets the value to 1.0; the null check covers
				// mobs without this attribute.
				AttributeInstance knockbackResistance = substitute.m_21051_(Attributes.f_22278_);
				if (knockbackResistance != null)
					knockbackResistance.m_22100_(1.0D);
			}
		}
	}
}
