/*
 * Draws the HoleFear.HoleEntity mob with a jointed humanoid model that blends between an upright
 * stance and a folded crouch. Each frame the fold value is interpolated by the partial tick into a
 * weight s, and each joint is lerped from its upright angle (s = 0) to its folded angle (s = 1).
 * Breathing and a per-entity head cue are added on top. Then either a thrash pose (anim 1 or 6) or
 * the walking and crawling swings are applied.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class HoleFearRenderer extends MobRenderer<HoleFear.HoleEntity, HoleFearRenderer.Model> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/hole_fear.png");

	public HoleFearRenderer(EntityRendererProvider.Context context) {
		super(context, new Model(HoleFearRenderer.Model.layer().m_171564_()), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(HoleFear.HoleEntity entity) {
		return TEXTURE;
	}

	/**
	 * Parts are looked up by the names layer() gives them, so a rename must be made in both
	 * places. The thighs hang from the root rather than the body, so tilting the body leaves the
	 * legs in place.
	 */
	public static class Model extends EntityModel<HoleFear.HoleEntity> {
		private final ModelPart root;
		private final ModelPart body, neck, head, armR, armL, foreR, foreL, thighR, thighL, shinR, shinL;

		Model(ModelPart root) {
			this.root = root;
			this.body = root.m_171324_("body");
			this.neck = body.m_171324_("neck");
			this.head = neck.m_171324_("head");
			this.armR = body.m_171324_("armR");
			this.armL = body.m_171324_("armL");
			this.foreR = armR.m_171324_("fore");
			this.foreL = armL.m_171324_("fore");
			this.thighR = root.m_171324_("thighR");
			this.thighL = root.m_171324_("thighL");
			this.shinR = thighR.m_171324_("shin");
			this.shinL = thighL.m_171324_("shin");
		}

		/**
		 * Adds a 4x12x4 upper segment pivoted at (px, py) and one same-sized child, named fore
		 * when the name starts with arm and shin otherwise. The child is textured 16 to the right
		 * and pivoted at (distal, shinLen). For armR the box spans x -3 to 1, so the child pivot
		 * at x -1, 10 down, sits under its centre.
		 */
		static void limb(PartDefinition parent, String name, int u, int v, float px, float py, float x, float distal, float y, float shinLen) {
			PartDefinition limb = parent.m_171599_(name,
					CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(x, y, -2f, 4f, 12f, 4f),
					PartPose.m_171419_(px, py, 0f));
			limb.m_171599_(name.startsWith("arm") ? "fore" : "shin",
					CubeListBuilder.m_171558_().m_171514_(u + 16, v).m_171481_(-2f, 0f, -2f, 4f, 12f, 4f),
					PartPose.m_171419_(distal, shinLen, 0f));
		}

		/**
		 * The neck pivots at the top of the 18-unit body and the head 8 above the neck, so folding
		 * the body carries both with it. The 64x64 size must match the texture layout.
		 */
		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition r = mesh.m_171576_();

			PartDefinition body = r.m_171599_("body",
					CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4f, -18f, -2f, 8f, 18f, 4f),
					PartPose.f_171404_);

			PartDefinition neck = body.m_171599_("neck",
					CubeListBuilder.m_171558_().m_171514_(24, 16).m_171481_(-1f, -8f, -1f, 2f, 8f, 2f),
					PartPose.m_171419_(0f, -18f, 0f));
			neck.m_171599_("head",
					CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4f, -8f, -4f, 8f, 8f, 8f),
					PartPose.m_171419_(0f, -8f, 0f));

			limb(body, "armR", 32, 16, -5f, -16f, -3f, -1f, -2f, 10f);
			limb(body, "armL", 32, 32, 5f, -16f, -1f, 1f, -2f, 10f);
			limb(r, "thighR", 0, 48, -2f, 0f, -2f, 0f, 0f, 12f);
			limb(r, "thighL", 32, 48, 2f, 0f, -2f, 0f, 0f, 12f);

			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		private static float lerp(float s, float from, float to) {
			return from + (to - from) * s;
		}

		/**
		 * Mixes both ints with wrapping multiplies and an xor. The final unsigned shift keeps the
		 * result non-negative, which keeps the % and bit tests in setupAnim in range.
		 */
		private static int hash(int a, int b) {
			int h = (a * 73856093) ^ (b * 19349663);
			h ^= h >>> 13;
			h *= 1540483477;
			return h >>> 1;
		}

		@Override
		public void m_6973_(HoleFear.HoleEntity e, float ls, float amt, float age, float yaw, float pitch) {
			// Resetting comes first because later steps add to angles with +=; without it the
			// offsets would pile up every frame.
			root.m_171331_().forEach(ModelPart::m_233569_);

			// age includes the frame's partial tick, so subtracting the tick count leaves the
			// fraction used to blend foldO toward fold. For example, s = 0.5 lifts the body by 7
			// and tilts it to 0.79 rad.
			float partial = age - e.f_19797_;
			float s = Mth.m_14036_(Mth.m_14179_(partial, e.foldO, e.fold), 0f, 1f);
			float lift = lerp(s, 0f, 14f);

			// The body and thighs are siblings under the root, so they need the same lift to stay
			// joined.
			body.f_104201_ = thighR.f_104201_ = thighL.f_104201_ = lift;

			body.f_104203_ = lerp(s, 0.12f, 1.46f);
			neck.f_104203_ = lerp(s, 0.1f, -0.860f);

			head.f_104203_ = lerp(s, -0.22f, -0.738f) + pitch * 0.017453292f * 0.5f;
			head.f_104204_ = lerp(s, 0f, -0.123f) + yaw * 0.017453292f * 0.7f;
			head.f_104205_ = lerp(s, 0.18f, -0.183f);
			// side is 1 for the right limbs and -1 for the left; multiplying yaw and roll targets
			// by it mirrors them.
			for (int side = 1; side >= -1; side -= 2) {
				ModelPart th = side == 1 ? thighR : thighL, sh = side == 1 ? shinR : shinL;
				ModelPart ar = side == 1 ? armR : armL, fo = side == 1 ? foreR : foreL;
				th.f_104203_ = lerp(s, 0f, 0.58f);
				th.f_104204_ = lerp(s, 0f, -0.101f * side);
				th.f_104205_ = lerp(s, -0.03f * side, 0.153f * side);
				sh.f_104203_ = lerp(s, 0.05f, 0.982f);
				sh.f_104204_ = lerp(s, 0f, -0.035f * side);
				sh.f_104205_ = lerp(s, 0f, -0.16f * side);
				ar.f_104203_ = lerp(s, 0f, -2.488f);
				ar.f_104204_ = lerp(s, 0f, 0.093f * side);
				ar.f_104205_ = lerp(s, 0.06f * side, -0.121f * side);
				fo.f_104203_ = lerp(s, -0.08f, -0.085f);
				fo.f_104205_ = lerp(s, 0f, -0.153f * side);
			}

			float breathe = Mth.m_14031_(age * 0.07f);
			body.f_104203_ += breathe * 0.025f;
			neck.f_104203_ += Mth.m_14031_(age * 0.05f + 1f) * 0.05f;

			// The cue changes every 31 ticks, and adding id*13 keeps entities out of step. For
			// example, age 100 and id 2 give (100 + 26) / 31 = 4, then hash(4, 2).
			int cue = hash((int) ((age + e.m_19879_() * 13) / 31f), e.m_19879_());
			float[] poses = {-0.45f, -0.15f, 0.2f, 0.4f, 0.05f};
			head.f_104205_ += poses[Math.floorMod(cue, poses.length)];
			// Because cue is non-negative, this yields -1, 0 or 1, a pitch shift of -0.15, 0 or
			// 0.15.
			head.f_104203_ += ((cue >> 5) % 3 - 1) * 0.15f;

			// Felled states overwrite the limbs with absolute thrash angles. The return then skips
			// walking, crawling and the raised-arm gesture.
			boolean felled = e.anim() == 1 || e.anim() == 6;
			if (felled) {
				float thrash = Mth.m_14031_(age * 0.25f);
				armR.f_104203_ = -2.9f + thrash * 0.5f;
				armL.f_104203_ = -2.9f - thrash * 0.5f;
				foreR.f_104203_ = -0.5f - Math.max(0f, thrash) * 0.8f;
				foreL.f_104203_ = -0.5f - Math.max(0f, -thrash) * 0.8f;
				thighR.f_104203_ = -0.6f - thrash * 0.4f;
				thighL.f_104203_ = -0.6f + thrash * 0.4f;
				shinR.f_104203_ = shinL.f_104203_ = 0.9f;
				head.f_104203_ -= 0.6f;
				return;
			}

			// The upright gait fades out by (1 - s). Each shin bends only while its thigh swings
			// back, and the arms counter-swing at half strength.
			float walk = Mth.m_14089_(ls * 0.45f) * 0.55f * amt * (1f - s);
			thighR.f_104203_ += walk;
			thighL.f_104203_ -= walk;
			shinR.f_104203_ += Math.max(0f, -walk) * 0.8f;
			shinL.f_104203_ += Math.max(0f, walk) * 0.8f;
			armR.f_104203_ -= walk * 0.5f;
			armL.f_104203_ += walk * 0.5f;

			float arms = Mth.m_14031_(age * 0.045f) * 0.04f * (1f - s);
			armR.f_104205_ += arms;
			armL.f_104205_ -= Mth.m_14031_(age * 0.045f + 0.7f) * 0.04f * (1f - s);

			// The crawl weight s*amt mirrors the gait weight. swA and swB are half a cycle apart,
			// so the arms alternate and each thigh moves with the opposite arm.
			float r = ls * 0.55f;
			float wd = s * amt;
			float swA = Mth.m_14031_(r), swB = Mth.m_14031_(r + 3.1415927f);
			armR.f_104203_ += swA * 0.45f * wd;
			armL.f_104203_ += swB * 0.45f * wd;
			foreR.f_104203_ -= Math.max(0f, swA) * 0.6f * wd;
			foreL.f_104203_ -= Math.max(0f, swB) * 0.6f * wd;
			thighR.f_104203_ -= swB * 0.35f * wd;
			thighL.f_104203_ -= swA * 0.35f * wd;
			body.f_104205_ += Mth.m_14031_(r) * 0.06f * wd;

			// The gesture fires only when the entity is nearly still and mostly folded, and only
			// in one cue window in four (bits 3 and 4 clear). Bit 7 picks which arm rises.
			if (amt < 0.1f && s > 0.5f && (cue >> 3) % 4 == 0) {
				ModelPart up = ((cue >> 7) % 2 == 0) ? armR : armL;
				ModelPart upFore = (up == armR) ? foreR : foreL;
				up.f_104203_ += 0.35f + Mth.m_14154_(Mth.m_14031_(age * 0.6f)) * 0.15f;
				upFore.f_104203_ -= 0.4f;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}
}
