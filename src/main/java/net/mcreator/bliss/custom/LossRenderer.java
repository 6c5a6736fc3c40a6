package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Hand-built renderers for the Loss bell and its tendrils.
 *
 * The bell model is built in pixel units and drawn with the pose scaled by 3.
 */
public final class LossRenderer {
	/**
	 * Lower edge of the dome's skirt in blocks: the skirt ends at y = -9 px, and the pose's scale
	 * of -3 per 16 px gives 9 * 3 / 16 = 27/16.
	 */
	static final double RIM_Y = 27.0 / 16.0;
	/**
	 * Radius of the frill ring in blocks: 13 px * 3 / 16 = 39/16.
	 */
	static final double RIM_R = 39.0 / 16.0;

	private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/loss.png");
	private static final ResourceLocation GLOW = new ResourceLocation("bliss", "textures/entities/loss_glow.png");
	private static final ResourceLocation STRAND = new ResourceLocation("bliss", "textures/entities/loss_tendril.png");
	/**
	 * S * 16 = 3 is the scale applied to the model.
	 */
	private static final float S = 3.0f / 16.0f;
	private static final int FRILLS = 8;

	private LossRenderer() {}

	// ---------------- model ----------------

	static final class Model {
		final ModelPart dome, eye, lid, wound;
		final ModelPart[] frills = new ModelPart[FRILLS];

		Model(ModelPart root) {
			this.dome = root.m_171324_("dome");
			this.eye = root.m_171324_("eye");
			this.lid = root.m_171324_("lid");
			this.wound = root.m_171324_("wound");
			for (int i = 0; i < FRILLS; i++)
				frills[i] = root.m_171324_("f" + i);
		}

		static LayerDefinition createBodyLayer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition r = mesh.m_171576_();
			// dome shell: four stacked tiers narrowing towards the top
			r.m_171599_("dome", CubeListBuilder.m_171558_()
					.m_171514_(0, 86).m_171481_(-16, -11, -16, 32, 2, 32) // slim flared skirt
					.m_171514_(0, 51).m_171481_(-15, -16, -15, 30, 5, 30) // the flanks
					.m_171514_(0, 21).m_171481_(-12, -22, -12, 24, 6, 24) // shoulders
					.m_171514_(0, 0).m_171481_(-8, -27, -8, 16, 5, 16), // crown
					PartPose.f_171404_);
			// the eyelid: the eye's cube slightly inflated, drawn instead of the
			// eye while it is shut
			r.m_171599_("lid", CubeListBuilder.m_171558_()
					.m_171514_(96, 0).m_171488_(-4, -4, -4, 8, 8, 8, new CubeDeformation(0.4f)),
					PartPose.m_171419_(0, -4.5f, 0));
			// the eye: an 8px cube under the dome's centre
			r.m_171599_("eye", CubeListBuilder.m_171558_()
					.m_171514_(64, 0).m_171481_(-4, -4, -4, 8, 8, 8),
					PartPose.m_171419_(0, -4.5f, 0));
			// the wound: a thin strip on the front of the dome, slightly tilted
			r.m_171599_("wound", CubeListBuilder.m_171558_()
					.m_171514_(110, 21).m_171481_(-0.5f, -21, -12.6f, 1, 10, 1),
					PartPose.m_171430_(0.0f, 0.6f, 0.25f));
			// the eight frills, hung just inside the rim
			for (int i = 0; i < FRILLS; i++) {
				double a = 2 * Math.PI * i / FRILLS;
				r.m_171599_("f" + i, CubeListBuilder.m_171558_()
						.m_171514_(100, 21).m_171481_(-1, 0, -1, 2, 14, 2),
						PartPose.m_171419_((float) (Math.cos(a) * 13), -9, (float) (Math.sin(a) * 13)));
			}
			return LayerDefinition.m_171565_(mesh, 128, 128);
		}
	}

	// ---------------- bell renderer ----------------

	public static class Bell extends EntityRenderer<LossEntity> {
		/**
		 * One model per renderer, shared by every bell, so eye angles, frill sway and wound
		 * visibility must all be set on each frame before drawing.
		 */
		private final Model model = new Model(Model.createBodyLayer().m_171564_());

		public Bell(EntityRendererProvider.Context ctx) {
			super(ctx);
		}

		@Override
		public ResourceLocation m_5478_(LossEntity bell) {
			return TEXTURE;
		}

		@Override
		public void m_7392_(LossEntity bell, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
			float age = bell.f_19797_ + pt;
			boolean asleep = bell.shut() > 0;
			var cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
			// 0.84375 = the eye's 4.5 px offset * 3 / 16, so the eye turns about its own centre.
			Vec3 origin = bell.m_20318_(pt).m_82520_(0, 0.84375, 0);

			// the eye and its lid turn to face the camera
			Vec3 toCam = cam.m_82546_(origin);
			double rad = Math.sqrt(toCam.f_82479_ * toCam.f_82479_ + toCam.f_82481_ * toCam.f_82481_);
			// The vector is negated so the eye's front faces the camera rather than away from it.
			float eyeYaw = (float) Math.atan2(-toCam.f_82479_, -toCam.f_82481_);
			float eyePitch = (float) Math.atan2(-toCam.f_82480_, rad);
			model.eye.m_233569_();
			model.lid.m_233569_();
			model.lid.f_104204_ = model.eye.f_104204_ = eyeYaw;
			model.lid.f_104203_ = model.eye.f_104203_ = eyePitch;

			// sway the frills out of step with each other
			for (int i = 0; i < FRILLS; i++) {
				model.frills[i].m_233569_();
				model.frills[i].f_104203_ = Mth.m_14031_(age * 0.040f + i * 1.7f) * 0.25f;
				model.frills[i].f_104205_ = Mth.m_14089_(age * 0.035f + i * 2.3f) * 0.25f;
			}
			// the wound only shows once the bell is wounded
			model.wound.f_104207_ = bell.wounded();

			pose.m_85836_();
			// The negative y flips the model's y-down pixel space, so the crown at -27 px ends up
			// on top.
			pose.m_85841_(S * 16, -S * 16, S * 16);
			var skin = buf.m_6299_(RenderType.m_110458_(TEXTURE));
			int overlay = OverlayTexture.f_118083_;
			model.dome.m_104301_(pose, skin, light, overlay);
			model.wound.m_104301_(pose, skin, light, overlay);
			for (var f : model.frills)
				f.m_104301_(pose, skin, light, overlay);
			if (asleep) {
				// shut: only the lid is drawn
				model.lid.m_104301_(pose, skin, light, overlay);
			} else {
				// open: fully lit, with a glow layer that switches between bright
				// and dim every 20 ticks
				model.eye.m_104301_(pose, skin, 0xF000F0, overlay);
				// Parity of whole 20-tick blocks: age = 25 gives block 1, which is odd, so the
				// glow is dim (0.35).
				float pulse = ((int) (age / 20f) % 2 == 0) ? 1f : 0.35f;
				model.eye.m_104306_(pose, buf.m_6299_(RenderType.m_110488_(GLOW)),
						0xF000F0, overlay, pulse, pulse, pulse, 1f);
			}
			// The strands below are drawn after the pop, in unscaled block units relative to the
			// entity.
			pose.m_85849_();

			// six strands hang from under the rim; their length depends on the
			// bell's stage
			int stage = bell.stage();
			double tendrilLen = switch (stage) {
				case 1 -> 25;
				case 2 -> 70;
				case 3 -> 30;
				// Any other stage gives short 5-block stubs.
				default -> 5;
			};
			VertexConsumer strandVc = buf.m_6299_(RenderType.m_110458_(STRAND));
			for (int s = 0; s < 6; s++) {
				// The half step puts the first strand at 30 degrees.
				double a = 2 * Math.PI * (s + 0.5) / 6;
				// Rooted at 80% of the frill radius, about 1.95 blocks out.
				Vec3 top = new Vec3(Math.cos(a) * RIM_R * 0.8, RIM_Y, Math.sin(a) * RIM_R * 0.8);
				// A fixed per-strand factor with no randomness, so lengths stay stable between
				// frames: s = 0..5 gives 0.8, 1.08, 0.96, 0.84, 1.12, 1.0.
				Vec3 bot = top.m_82520_(0, -tendrilLen * (0.8 + 0.4 * ((s * 37) % 10) / 10.0), 0);
				strand(pose, strandVc, top, bot, age, s * 1.9f, light, 0.14f);
			}

			super.m_7392_(bell, yaw, pt, pose, buf, light);
		}
	}

	// ---------------- surface tendril renderer ----------------

	public static class Tendril extends EntityRenderer<LossTendrilEntity> {
		public Tendril(EntityRendererProvider.Context ctx) {
			super(ctx);
		}

		@Override
		public ResourceLocation m_5478_(LossTendrilEntity t) {
			return STRAND;
		}

		@Override
		public void m_7392_(LossTendrilEntity t, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
			// find the nearest bell within 90 blocks horizontally
			Vec3 me = t.m_20318_(pt);
			LossEntity bell = null;
			// Only bells closer than 90 blocks horizontally qualify. Height is ignored in the
			// comparison; the search box reaches 200 blocks up and down.
			double best = 90 * 90;
			for (var b : t.m_9236_().m_45976_(LossEntity.class, t.m_20191_().m_82377_(90, 200, 90))) {
				double dx = b.m_20185_() - me.f_82479_, dz = b.m_20189_() - me.f_82481_;
				if (dx * dx + dz * dz < best) {
					best = dx * dx + dz * dz;
					bell = b;
				}
			}
			Vec3 top;
			if (bell != null) {
				Vec3 bc = bell.m_20318_(pt);
				// root the strand under the bell's rim, on the side facing this tendril
				Vec3 r = new Vec3(me.f_82479_ - bc.f_82479_, 0, me.f_82481_ - bc.f_82481_);
				// A tendril directly under the bell's centre has no direction, so +x is used
				// rather than normalising a zero vector.
				r = r.m_82556_() < 1e-4 ? new Vec3(1, 0, 0) : r.m_82541_();
				// 2.19375 = 0.9 * RIM_R. Subtracting the tendril's position makes the root
				// relative to the tendril.
				top = bc.m_82549_(r.m_82490_(2.19375)).m_82520_(0, RIM_Y, 0).m_82546_(me);
			} else {
				// With no bell nearby, the strand goes 80 blocks straight up.
				top = new Vec3(0, 80, 0);
			}
			// A root less than half a block above the tendril is not drawn.
			if (top.f_82480_ <= 0.5)
				return;
			float age = t.f_19797_ + pt;
			strand(pose, buf.m_6299_(RenderType.m_110458_(STRAND)),
					top, new Vec3(0, 0.05, 0), age,
					(t.m_19879_() % 17) * 0.7f, light, 0.16f);
			super.m_7392_(t, yaw, pt, pose, buf, light);
		}
	}

	// ---------------- shared ribbon tessellation ----------------

	/**
	 * A swaying ribbon from {@code a} to {@code b} that narrows towards
	 * {@code b}. Each segment is drawn as two crossed quads.
	 */
	static void strand(PoseStack pose, VertexConsumer vc, Vec3 a, Vec3 b,
					   float age, float phase, int light, float halfWidth) {
		double len = a.m_82554_(b);
		// About one segment per 1.2 blocks, kept between 2 and 80: a length of 30 gives 25
		// segments, and a length of 1 gives 2.
		int segs = Math.max(2, Math.min(80, (int) (len / 1.2)));
		var m = pose.m_85850_().m_252922_();
		var n = pose.m_85850_().m_252943_();
		Vec3 prev = null;
		float prevW = 0;
		for (int i = 0; i <= segs; i++) {
			double f = (double) i / segs;
			// Sway grows with f, so end a stays pinned. The amplitude is capped at 1.6 blocks: a
			// length of 30 gives 0.9.
			double sway = Math.min(1.6, len * 0.030) * f;
			Vec3 p = a.m_165921_(b, f).m_82520_(Math.sin(age * 0.030 + phase + f * 3.0) * sway,
					0, Math.cos(age * 0.025 + phase * 1.3 + f * 2.5) * sway);
			// Width tapers to 40% at b.
			float w = halfWidth * (float) (1 - 0.6 * f);
			if (prev != null) {
				// One quad widened along x and one along z, so the ribbon stays visible from any
				// side without billboarding.
				quad(vc, m, n, prev, p, prevW, w, true, light);
				quad(vc, m, n, prev, p, prevW, w, false, light);
			}
			prev = p;
			prevW = w;
		}
	}

	/** One ribbon quad between two points, widened along the given axis. */
	private static void quad(VertexConsumer vc, Matrix4f m, Matrix3f n,
							 Vec3 p1, Vec3 p2, float w1, float w2, boolean xAxis, int light) {
		float dx1 = xAxis ? w1 : 0, dz1 = xAxis ? 0 : w1;
		float dx2 = xAxis ? w2 : 0, dz2 = xAxis ? 0 : w2;
		vertex(vc, m, n, p1.f_82479_ - dx1, p1.f_82480_, p1.f_82481_ - dz1, 0, 0, light);
		vertex(vc, m, n, p1.f_82479_ + dx1, p1.f_82480_, p1.f_82481_ + dz1, 1, 0, light);
		vertex(vc, m, n, p2.f_82479_ + dx2, p2.f_82480_, p2.f_82481_ + dz2, 1, 1, light);
		vertex(vc, m, n, p2.f_82479_ - dx2, p2.f_82480_, p2.f_82481_ - dz2, 0, 1, light);
	}

	private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
							   double x, double y, double z, float u, float v, int light) {
		vc.m_252986_(m, (float) x, (float) y, (float) z)
				.m_6122_(255, 255, 255, 255)
				.m_7421_(u, v)
				.m_86008_(OverlayTexture.f_118083_)
				.m_85969_(light)
				.m_252939_(n, 0, 1, 0)
				.m_5752_();
	}
}
