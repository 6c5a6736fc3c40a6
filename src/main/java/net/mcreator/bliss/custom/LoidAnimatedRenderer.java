/*
 * Draws Loid entities with a ModelLoid whose pose is rebuilt every frame by the nested model. The
 * pose step picks one branch in a fixed order: the white-out state runs a circle animation from
 * SoulAnimations, an active corrupt form hands the shared rig to CorruptForms, a positive fear
 * level gives a cowering or kneeling pose, and otherwise a walk with sway, bounce, breathing,
 * twitch, tremble and attack swing is built. The rig is also exposed to CorruptForms through the
 * Host interface. Both hand-built poses end by copying the inner limbs onto their outer layers.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.client.model.ModelLoid;
import net.mcreator.bliss.entity.LoidEntity;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

// Renders Loid with a hand-animated pose, deferring to the corruption poses when active.
public class LoidAnimatedRenderer extends MobRenderer<LoidEntity, ModelLoid<LoidEntity>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("bliss:textures/entities/loidtexture.png");

	public LoidAnimatedRenderer(EntityRendererProvider.Context context) {
		// The model is built from the baked ModelLoid layer; 0.5 is the shadow radius.
		super(context, new Animated(context.m_174023_(ModelLoid.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(LoidEntity entity) {
		return TEXTURE;
	}

	// The name tag is always shown.
	@Override
	protected boolean m_5936_(LoidEntity entity) {
		return true;
	}

	/**
	 * Model that keeps its own handles to every part so it can pose them directly, beside the rig
	 * used by the shared animations.
	 */
	private static final class Animated extends ModelLoid<LoidEntity> implements CorruptForms.Host {
		/**
		 * Degrees to radians, since the yaw and pitch arrive in degrees.
		 */
		private static final float DEG = (float) Math.PI / 180F;

		private final SoulAnimations.Rig rig;
		private final ModelPart head, body, jacket, leftArm, leftSleeve,
				rightArm, rightSleeve, leftLeg, leftPants, rightLeg, rightPants;

		Animated(ModelPart root) {
			super(root);
			head = root.m_171324_("head");
			body = root.m_171324_("body");
			jacket = root.m_171324_("jacket");
			leftArm = root.m_171324_("left_arm");
			leftSleeve = root.m_171324_("left_sleeve");
			rightArm = root.m_171324_("right_arm");
			rightSleeve = root.m_171324_("right_sleeve");
			leftLeg = root.m_171324_("left_leg");
			leftPants = root.m_171324_("left_pants");
			rightLeg = root.m_171324_("right_leg");
			rightPants = root.m_171324_("right_pants");
			rig = SoulAnimations.Rig.of(root);
		}

		@Override
		public SoulAnimations.Rig corruptRig() {
			return rig;
		}

		@Override
		public void m_6973_(LoidEntity entity, float limbSwing, float amount, float ageInTicks, float netHeadYaw,
				float headPitch) {
			// White-out is tested first, so it wins over any corrupt form.
			if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT)) {
				rig.reset();
				SoulAnimations.circle(rig, ageInTicks);
				return;
			}
			if (CorruptForms.active(entity, ageInTicks)) {
				rig.reset();
				CorruptForms.pose(rig, entity, limbSwing, amount, ageInTicks, netHeadYaw, headPitch, f_102608_);
				return;
			}
			// Each part goes back to its default pose before posing, because later steps add to y
			// and z with += and would otherwise pile up from frame to frame.
			rig.reset();
			for (ModelPart part : new ModelPart[]{head, body, jacket,
					leftArm, leftSleeve, rightArm, rightSleeve, leftLeg, leftPants, rightLeg, rightPants})
				part.m_233569_();
			// Level 2 kneels, any other positive level cowers; afraid copies the layers itself, so
			// returning here skips nothing.
			int fear = RepelionFear.fear(entity);
			if (fear > 0) {
				afraid(fear == 2, limbSwing, amount, ageInTicks, netHeadYaw, headPitch);
				return;
			}

			// Head follows the look direction, tilted down; legs and arms swing with the walk.
			head.f_104204_ = netHeadYaw * DEG;
			// 0.35 rad tips the head forward by about 20 degrees on top of the look pitch.
			head.f_104203_ = headPitch * DEG + 0.35F;
			float walk = limbSwing * 0.5F;
			rightLeg.f_104203_ = Mth.m_14089_(walk) * 1.4F * amount;
			// Adding pi puts the left leg and right arm half a stride out of phase with the right
			// leg.
			leftLeg.f_104203_ = Mth.m_14089_(walk + (float) Math.PI) * 1.4F * amount;
			rightArm.f_104203_ = Mth.m_14089_(walk + (float) Math.PI) * 0.35F * amount - 0.3F;
			leftArm.f_104203_ = Mth.m_14089_(walk) * 0.35F * amount - 0.3F;

			// Side-to-side sway while walking.
			float sway = Mth.m_14089_(walk) * 0.14F * amount;
			body.f_104205_ = sway;
			head.f_104205_ = sway * 0.7F;
			body.f_104203_ = 0.12F * amount;
			// Heavy up-and-down bounce with each step.
			float stomp = Math.abs(Mth.m_14031_(walk)) * 1.2F * amount;
			// abs of a sine repeats every pi while the legs repeat every 2*pi, so there are two
			// bounces per stride, one for each footfall.
			body.f_104201_ += stomp;
			head.f_104201_ += stomp;
			rightArm.f_104201_ += stomp;
			leftArm.f_104201_ += stomp;
			// Slow breathing.
			float breath = Mth.m_14031_(ageInTicks * 0.07F);
			rightArm.f_104205_ = 0.12F + breath * 0.08F;
			leftArm.f_104205_ = -0.12F - breath * 0.08F;
			// Arms and head rise as breath grows, against the stomp which lowers them.
			rightArm.f_104201_ -= breath * 1.0F;
			leftArm.f_104201_ -= breath * 1.0F;
			head.f_104201_ -= breath * 0.5F;
			body.f_104203_ += breath * 0.03F;

			// Short twitch every 80 ticks, offset per entity.
			float cycle = (ageInTicks + entity.m_19879_() * 13) % 80F;
			if (cycle < 6F) {
				float tic = Mth.m_14031_(cycle / 6F * (float) Math.PI);
				head.f_104205_ += 0.45F * tic;
				head.f_104204_ += 0.3F * tic;
				rightArm.f_104205_ += 0.15F * tic;
			}
			// Arms tremble while aggressive.
			if (entity.m_5912_()) {
				float tremble = Mth.m_14031_(ageInTicks * 2.3F) * 0.07F;
				rightArm.f_104205_ += tremble;
				leftArm.f_104205_ -= tremble;
				head.f_104203_ += 0.1F;
			}

			// Attack: raise the right arm overhead, then bring it down.
			float swing = f_102608_;
			if (swing > 0F) {
				// The first 35% of the swing lifts the arm and the rest brings it down.
				if (swing < 0.35F) {
					float up = swing / 0.35F;
					// up*(2-up) eases out: swing 0.175 gives up 0.5 and a pitch of -2.9*0.5*1.5 =
					// -2.175, reaching -2.9 overhead at up 1.
					rightArm.f_104203_ = -2.9F * up * (2F - up);
					body.f_104203_ = -0.08F * up;
				} else {
					float down = (swing - 0.35F) / 0.65F;
					// Down 0 starts at -2.9 and down 1 ends at 0.35, past the rest pose, while the
					// body pitch arcs up to 0.35 at the midpoint.
					rightArm.f_104203_ = -2.9F + 3.25F * down * down;
					body.f_104203_ = 0.35F * Mth.m_14031_(down * (float) Math.PI);
				}
				rightArm.f_104205_ = 0.05F;
			}
			// This must come after every inner-part change, or the outer layers would show the
			// pose from before the changes.
			copyLayers();
		}

		// The outer layer parts follow their inner parts.
		private void copyLayers() {
			jacket.m_104315_(body);
			rightSleeve.m_104315_(rightArm);
			leftSleeve.m_104315_(leftArm);
			rightPants.m_104315_(rightLeg);
			leftPants.m_104315_(leftLeg);
		}

		/**
		 * Both arms are raised and pulled in, shaking a little; kneel swaps the walk for a fixed
		 * crouch.
		 */
		private void afraid(boolean kneel, float limbSwing, float amount, float age, float netHeadYaw,
				float headPitch) {
			float shake = Mth.m_14031_(age * 1.9F) * 0.035F;
			head.f_104204_ = netHeadYaw * DEG;
			head.f_104203_ = headPitch * DEG;
			rightArm.f_104203_ = -0.85F + shake;
			rightArm.f_104204_ = -0.25F;
			rightArm.f_104205_ = 0.1F;
			leftArm.f_104203_ = -1.05F + shake;
			leftArm.f_104204_ = 0.65F;
			leftArm.f_104205_ = -0.15F;
			body.f_104203_ = 0.08F;
			if (kneel) {
				// Kneeling: no walk cycle, the whole body drops and shakes.
				float drop = 7F;
				for (ModelPart part : new ModelPart[]{head, body,
						rightArm, leftArm, rightLeg, leftLeg})
					part.f_104201_ += drop;
				rightLeg.f_104203_ = -1.45F;
				leftLeg.f_104203_ = 1.5F;
				leftLeg.f_104202_ += 2F;
				body.f_104203_ = 0.3F;
				head.f_104203_ = 0.65F + shake;
				// The head keeps only 30% of the look yaw while kneeling.
				head.f_104204_ *= 0.3F;
				rightArm.f_104203_ = -1.15F + shake * 2F;
				leftArm.f_104203_ = -1.3F + shake * 2F;
				rightArm.f_104202_ -= 1F;
				leftArm.f_104202_ -= 1F;
			} else {
				// The right leg swings 0.35 against the left leg's 1.1, which gives an uneven
				// gait.
				float walk = limbSwing * 0.55F;
				rightLeg.f_104203_ = Mth.m_14089_(walk) * 0.35F * amount;
				leftLeg.f_104203_ = Mth.m_14089_(walk + (float) Math.PI) * 1.1F * amount;
				// Clamping the sine at 0 gives one dip per stride rather than the two of the
				// normal stomp.
				float limp = Math.max(0F, Mth.m_14031_(walk)) * 1.6F * amount;
				body.f_104201_ += limp;
				head.f_104201_ += limp;
				rightArm.f_104201_ += limp;
				leftArm.f_104201_ += limp;
				body.f_104205_ = Mth.m_14031_(walk) * 0.12F * amount;
			}
			copyLayers();
		}
	}
}
