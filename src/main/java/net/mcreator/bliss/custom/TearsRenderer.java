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

// A tall thin figure: a spine with ribs, straight legs, two pairs of arms and three
// jointed stalks rising from the neck, each ending in an eye with a hanging drip.
public class TearsRenderer extends MobRenderer<TearsEntity, TearsRenderer.Model> {

	/**
	 * Resolves to bliss:textures/entities/<name>.png.
	 */
	private static ResourceLocation tex(String name) {
		return new ResourceLocation("bliss", "textures/entities/" + name + ".png");
	}

	private static final ResourceLocation SKIN = tex("tears");
	private static final ResourceLocation STONE = tex("tears_stone");

	public TearsRenderer(EntityRendererProvider.Context context) {
		// The model is baked straight from layer(), so the constructor's part names must match the
		// names built there. 0.5 is the shadow radius.
		super(context, new Model(Model.layer().m_171564_()), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(TearsEntity entity) {
		// Skin only while chasing; in any other state it is drawn as stone.
		return entity.state() == TearsEntity.CHASING ? SKIN : STONE;
	}

	@Override
	protected float m_6441_(TearsEntity entity) {
		// No bob: the statue stays perfectly still.
		return 0;
	}

	public static class Model extends EntityModel<TearsEntity> {
		/**
		 * Number of stalks, indexed by s. TILT, LEN, TWIST and BASE_X each need this many entries.
		 */
		static final int SEGS = 3;
		private final ModelPart root;
		private final ModelPart body;
		private final ModelPart neck;
		private final ModelPart rl;
		private final ModelPart ll;
		private final ModelPart ra;
		private final ModelPart la;
		private final ModelPart rd;
		private final ModelPart ld;
		private final ModelPart rdl;
		private final ModelPart ldl;
		/**
		 * The inner size is the segment count, which both builder loops take from TILT.length. The
		 * two must stay equal, or the loops index past the array or meet null parts.
		 */
		private final ModelPart[][] stalk = new ModelPart[SEGS][3];
		private final ModelPart[] eye = new ModelPart[SEGS];
		private final ModelPart[] drip = new ModelPart[SEGS];

		// Per stalk: tilt, segment length, twist and base offset on the neck; rib widths from top to bottom.
		final static float[] TILT = {0.75f, 0.05f, -0.65f};
		final static float[] LEN = {3.5f, 4.0f, 3.4f};
		final static float[] TWIST = {0.42f, -0.3f, -0.5f};
		final static float[] BASE_X = {-1f, 0f, 1f};
		final static float[] RIBS = {7f, 7.5f, 7f, 6f, 5f};

		Model(ModelPart root) {
			this.root = root;
			this.body = root.m_171324_("body");
			this.neck = body.m_171324_("neck");
			this.rl = root.m_171324_("rl");
			this.ll = root.m_171324_("ll");
			this.ra = body.m_171324_("ra");
			this.la = body.m_171324_("la");
			this.rd = body.m_171324_("rd");
			this.ld = body.m_171324_("ld");
			this.rdl = rd.m_171324_("lower");
			this.ldl = ld.m_171324_("lower");
			for (int s = 0; s < SEGS; s++) {
				ModelPart p = neck;
				// Each segment is looked up as a child of the previous one, as layer() chains
				// them, so rotations add up towards the eye.
				for (int k = 0; k < TILT.length; k++)
					stalk[s][k] = p = p.m_171324_("s" + s + "_" + k);
				eye[s] = p.m_171324_("eye");
				drip[s] = eye[s].m_171324_("drip");
			}
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();
			// The spine pivot sits at y 2, where the legs hang from, and its 16-high cube rises
			// from there. Y grows downward, and the 22-long legs span y 2 to 24.
			PartDefinition body = root.m_171599_("body",
					CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1f, -16f, -1f, 2, 16, 2), PartPose.m_171419_(0, 2, 0));
			// Ribs sit 2.4 apart starting at y -14: -14, -11.6, -9.2, -6.8, -4.4 relative to the
			// spine pivot, each centred on its width.
			for (int i = 0; i < RIBS.length; i++)
				body.m_171599_("rib" + i,
						CubeListBuilder.m_171558_().m_171514_(12, 0)
								.m_171481_(-RIBS[i] / 2, 0, -1.5f, RIBS[i], 1, 3),
						PartPose.m_171419_(0, -14f + i * 2.4f, 0.2f));
			body.m_171599_("pelvis",
					CubeListBuilder.m_171558_().m_171514_(12, 6).m_171481_(-2.5f, -1, -1, 5, 2, 2), PartPose.f_171404_);
			PartDefinition neck = body.m_171599_("neck",
					CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-1.5f, -3f, -1.5f, 3, 3, 3),
					PartPose.m_171419_(0, -15.5f, 0));
			for (int s = 0; s < SEGS; s++) {
				PartDefinition p = neck;
				// The first segment stands 2.5 above the neck pivot, shifted by BASE_X. Each later
				// one pivots at the top of the previous one, LEN[s] up.
				for (int k = 0; k < TILT.length; k++)
					p = p.m_171599_("s" + s + "_" + k,
							CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-0.75f, -LEN[s], -0.75f, 1.5f, LEN[s], 1.5f),
							PartPose.m_171419_(k == 0 ? BASE_X[s] : 0, k == 0 ? -2.5f : -LEN[s], 0));
				// The eye centre is 2.5 above the last segment's top. For LEN 4 the eye spans
				// -10.5 to -2.5 while the segment top is at -4, an overlap of 1.5.
				PartDefinition e = p.m_171599_("eye",
						CubeListBuilder.m_171558_().m_171514_(0, 48).m_171481_(-4f, -4f, -0.5f, 8, 8, 1),
						PartPose.m_171419_(0, -LEN[s] - 2.5f, 0));
				// The pivot at the top makes the drip hang down.
				e.m_171599_("drip",
						CubeListBuilder.m_171558_().m_171514_(20, 48).m_171481_(-4f, 0, -0.6f, 8, 6, 0),
						PartPose.m_171419_(0, 3.5f, 0));
			}
			// Two pairs of arms from the upper ribs; the second pair is jointed.
			body.m_171599_("ra",
					CubeListBuilder.m_171558_().m_171514_(8, 20).m_171481_(-0.5f, 0, -0.5f, 1, 18, 1),
					PartPose.m_171419_(-3.2f, -13.5f, 0));
			body.m_171599_("la",
					CubeListBuilder.m_171558_().m_171514_(8, 20).m_171481_(-0.5f, 0, -0.5f, 1, 18, 1),
					PartPose.m_171419_(3.2f, -13.5f, 0));
			PartDefinition rd = body.m_171599_("rd",
					CubeListBuilder.m_171558_().m_171514_(12, 20).m_171481_(-0.5f, 0, -0.5f, 1, 10, 1),
					PartPose.m_171419_(-3.6f, -13f, 0.6f));
			// The lower arm pivots at the upper arm's end, 10 down. The 3x5 plate from 12 to 17
			// overlaps its last unit.
			rd.m_171599_("lower",
					CubeListBuilder.m_171558_().m_171514_(12, 32).m_171481_(-0.5f, 0, -0.5f, 1, 13, 1)
							.m_171514_(24, 30).m_171481_(-1.5f, 12, -0.25f, 3, 5, 0.5f),
					PartPose.m_171419_(0, 10, 0));
			PartDefinition ld = body.m_171599_("ld",
					CubeListBuilder.m_171558_().m_171514_(12, 20).m_171481_(-0.5f, 0, -0.5f, 1, 10, 1),
					PartPose.m_171419_(3.6f, -13f, 0.6f));
			ld.m_171599_("lower",
					CubeListBuilder.m_171558_().m_171514_(12, 32).m_171481_(-0.5f, 0, -0.5f, 1, 13, 1)
							.m_171514_(24, 30).m_171481_(-1.5f, 12, -0.25f, 3, 5, 0.5f),
					PartPose.m_171419_(0, 10, 0));
			// Stiff straight legs.
			root.m_171599_("rl",
					CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-1, 0, -1, 2, 22, 2),
					PartPose.m_171419_(-1.4f, 2, 0));
			root.m_171599_("ll",
					CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-1, 0, -1, 2, 22, 2),
					PartPose.m_171419_(1.4f, 2, 0));
			// All texture offsets above are laid out for this 64x64 sheet.
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(TearsEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
			// One model instance serves every Tears, and some rotations are set only on some
			// paths, so each frame starts from the baked pose.
			root.m_171331_().forEach(ModelPart::m_233569_);
			int state = entity.state();
			boolean still = state != TearsEntity.CHASING;
			// A still statue does not breathe and keeps the stride it was frozen in.
			float t = still ? 0 : ageInTicks;
			if (still) {
				limbSwing = entity.poseStep();
				limbSwingAmount = entity.poseStride();
			}
			// Chasing, or frozen in the middle of a step.
			boolean chase = state == TearsEntity.CHASING || limbSwingAmount > 0;
			// Straight legs swinging like planks.
			float walk = Mth.m_14089_(limbSwing * 0.5f) * limbSwingAmount;
			rl.f_104203_ = walk * 0.9f;
			ll.f_104203_ = -walk * 0.9f;
			// Leans forward, more when chasing, with a slow breathing sway.
			body.f_104203_ = (chase ? 0.42f : 0.22f) + Mth.m_14031_(t * 0.06f) * 0.03f;
			body.f_104205_ = walk * 0.08f;
			float dangle = Mth.m_14031_(t * 0.05f) * 0.06f;
			// The arms hang from the tilted body, so subtracting its pitch keeps them vertical
			// before the swing and dangle are added.
			ra.f_104203_ = -body.f_104203_ + walk * 0.5f + dangle;
			la.f_104203_ = -body.f_104203_ - walk * 0.5f - dangle;
			// The long arms hang slightly away from the flanks.
			ra.f_104205_ = 0.08f;
			la.f_104205_ = -0.08f;
			// The jointed arms undo only 60% of the lean.
			rd.f_104203_ = ld.f_104203_ = -body.f_104203_ * 0.6f;
			rd.f_104205_ = 0.55f + Mth.m_14031_(t * 0.07f) * 0.05f;
			// The +1 phase offset keeps the two arms from swaying in step.
			ld.f_104205_ = -0.55f - Mth.m_14031_(t * 0.07f + 1f) * 0.05f;
			// The elbow roll opposes the shoulder roll: 0.55 - 0.75 leaves the right forearm 0.2
			// past vertical the other way.
			this.rdl.f_104205_ = -0.75f;
			this.ldl.f_104205_ = 0.75f;
			if (chase) {
				// Chasing: the long arms reach forward.
				ra.f_104203_ = la.f_104203_ = -body.f_104203_ - 0.7f + walk * 0.3f;
				rdl.f_104203_ = ldl.f_104203_ = -0.4f;
			}
			// Attack progress runs from 0 to 1. sin(p·π) is 0 at both ends and peaks at 1 halfway.
			if (f_102608_ > 0) {
				float swing = Mth.m_14031_(f_102608_ * (float) Math.PI);
				// Attack: raises the long arms and spreads the jointed ones.
				ra.f_104203_ -= swing * 1.3f;
				la.f_104203_ -= swing * 1.3f;
				rd.f_104205_ += swing * 0.6f;
				ld.f_104205_ -= swing * 0.6f;
				// While attacking, this overrides the -0.4 chase bend.
				this.rdl.f_104203_ = ldl.f_104203_ = -swing * 1.4f;
			}
			for (int s = 0; s < SEGS; s++) {
				// The stalks sway; their summed rotations are undone at the eye.
				float zs = 0, xs = body.f_104203_;
				for (int k = 0; k < stalk[s].length; k++) {
					ModelPart p = stalk[s][k];
					float sway = Mth.m_14031_(t * (0.05f + s * 0.013f) + k * 0.9f + s * 2.1f) * 0.12f;
					// Tilt applies only at the base, and the twist alternates sign. Stalk 0 rolls
					// 0.918, -0.336 and 0.42 before sway.
					p.f_104205_ = (k == 0 ? TILT[s] : 0) + (k % 2 == 0 ? TWIST[s] : -TWIST[s] * 0.8f) * (k == 0 ? 0.4f : 1) + sway;
					// The middle segment bends back, the others forward.
					p.f_104203_ = (k == 1 ? -0.35f : 0.18f) + sway * 0.6f;
					// Yaw grows 0, 0.6 and 1.2 times TWIST along the stalk, summing to 1.8·TWIST.
					p.f_104204_ = TWIST[s] * k * 0.6f;
					zs += p.f_104205_;
					xs += p.f_104203_;
				}
				// Compensates the stalk curve so that the eye keeps its orientation, then aims it.
				eye[s].f_104205_ = -zs;
				// The entity's eye angles are in degrees and are converted to radians here.
				eye[s].f_104203_ = -xs + entity.eyePitch() * ((float) Math.PI / 180);
				// -1.8·TWIST cancels the yaw summed along the stalk.
				eye[s].f_104204_ = -TWIST[s] * 1.8f + entity.eyeYaw(s) * ((float) Math.PI / 180);
				// Vertical scale swings between 0.65 and 1.05. With the pivot at the top, the drip
				// lengthens downward.
				drip[s].f_233554_ = 0.85f + Mth.m_14031_(t * 0.09f + s * 1.7f) * 0.2f;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g,
				float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}
}
