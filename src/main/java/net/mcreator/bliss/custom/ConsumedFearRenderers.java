/*
 * Builds the models and mob renderers for four entity types from ConsumedFears. Each model class
 * defines its part geometry in a static layer(), which a provider method bakes and wraps through
 * renderer(); that renderer fixes the texture and applies a uniform scale. On every animation call
 * a model first runs m_233569_ over all parts under its root. It then sets angles and offsets from
 * age, limb swing, head yaw and pitch, and Base draws the whole tree by handing off to root. The
 * thaw provider also attaches ThawGlow, which draws the same model a second time with a glow
 * texture.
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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/**
 * Models and renderers for the four consumed-fear entity types: idle, heard,
 * court and thaw. Thaw additionally gets a full-bright glow layer.
 */
public class ConsumedFearRenderers {

	/**
	 * Maps a bare name to a PNG under textures/entities in the bliss namespace, so "x" becomes
	 * bliss:textures/entities/x.png.
	 */
	static ResourceLocation tex(String n) {
		return new ResourceLocation("bliss", "textures/entities/" + n + ".png");
	}

	/**
	 * Shared base for all four models: it keeps the baked root part and draws by passing every
	 * render argument, the r, g, b, a tint included, straight to root, so parts added as children
	 * in layer() are drawn with their parent.
	 */
	static abstract class Base<T extends Mob> extends EntityModel<T> {
		protected final ModelPart root;

		Base(ModelPart root) {
			this.root = root;
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}

	/**
	 * Returns an anonymous MobRenderer that gives the same skin for every entity and whose m_7546_
	 * scales the pose equally on all three axes; shadow goes to the MobRenderer constructor
	 * unchanged, and a scale of 1.0 keeps the modelled size.
	 */
	static <T extends Mob, M extends EntityModel<T>> MobRenderer<T, M> renderer(EntityRendererProvider.Context c, M model, float shadow, ResourceLocation skin, float scale) {
		return new MobRenderer<T, M>(c, model, shadow) {
			@Override
			public ResourceLocation m_5478_(T e) {
				return skin;
			}

			@Override
			protected void m_7546_(T e, PoseStack pose, float partial) {
				pose.m_85841_(scale, scale, scale);
			}
		};
	}

	// ---------------------------------------------------------------- IDLE
	/** Slouching figure: small head, slab body, long hanging arms. */
	public static class IdleModel extends Base<ConsumedFears.Idle> {
		/**
		 * Each field is fetched in the constructor by the same string used for its part in
		 * layer(), so renaming a part means changing both places.
		 */
		private final ModelPart head, la, ra, ll, rl, body;

		IdleModel(ModelPart root) {
			super(root);
			this.head = root.m_171324_("head");
			this.body = root.m_171324_("body");
			this.la = root.m_171324_("la");
			this.ra = root.m_171324_("ra");
			this.ll = root.m_171324_("ll");
			this.rl = root.m_171324_("rl");
		}

		static LayerDefinition layer() {
			MeshDefinition m = new MeshDefinition();
			PartDefinition r = m.m_171576_();
			r.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.5F, -7F, -3.5F, 7, 7, 7), PartPose.m_171419_(0, -2F, 0));
			// body approximated by a chunky slab
			r.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-3F, 0, -1.5F, 6, 12, 3), PartPose.m_171419_(0, -2F, 0));
			// long arms
			r.m_171599_("la", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171481_(-1F, 0, -1F, 2, 17, 2), PartPose.m_171419_(4, -1F, 0));
			r.m_171599_("ra", CubeListBuilder.m_171558_().m_171514_(24, 32).m_171481_(-1F, 0, -1F, 2, 17, 2), PartPose.m_171419_(-4, 0.5F, 0));
			r.m_171599_("ll", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-1F, 0, -1F, 2, 14, 2), PartPose.m_171419_(1.5F, 10, 0));
			r.m_171599_("rl", CubeListBuilder.m_171558_().m_171514_(8, 32).m_171481_(-1F, 0, -1F, 2, 14, 2), PartPose.m_171419_(-1.5F, 10, 0));
			return LayerDefinition.m_171565_(m, 64, 64);
		}

		@Override
		public void m_6973_(ConsumedFears.Idle e, float ls, float amt, float age, float yaw, float pitch) {
			this.root.m_171331_().forEach(ModelPart::m_233569_);
			// brief head jerk at the start of some 37-tick cycles, offset per entity
			boolean jerk = (((int) (age / 37F)) + e.m_19879_()) % 3 == 0 && (age % 37F) < 3F;
			// With age 74 and m_19879_ of 1, (int)(74/37) is 2, and 2+1=3 is divisible by 3; 74%37
			// is 0, which is under 3, so the head takes -0.2 for the first three ticks of that
			// cycle and otherwise stays at 0.55.
			this.head.f_104205_ = jerk ? -0.2F : 0.55F;
			this.head.f_104203_ = 0.35F;
			// The head follows only 30% of the yaw, after 0.017453292 converts degrees to radians.
			this.head.f_104204_ = yaw * 0.017453292F * 0.3F;
			this.body.f_104203_ = 0.08F;
			this.la.f_104203_ = -0.15F;
			this.ra.f_104203_ = 0.05F;
			this.la.f_104205_ = -0.06F;
			this.ra.f_104205_ = 0.1F + 0F;
			this.ll.f_104205_ = 0.03F;
			this.rl.f_104205_ = -0.02F;
			// While f_102608_ is positive, both arms take the same value, -1.9 times Mth.m_14031_
			// of f_102608_·π, replacing the resting angles set above, and the head's f_104205_ is
			// cleared so a jerk cannot show during it.
			if (this.f_102608_ > 0F) {
				float a = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
				this.la.f_104203_ = this.ra.f_104203_ = -1.9F * a;
				this.head.f_104205_ = 0F;
			}
		}
	}

	// ----------------------------------------------------------------- HEARD
	/** Robed column with a large ear above it and a ring of hanging strands. */
	public static class HeardModel extends Base<ConsumedFears.Heard> {
		/**
		 * Both loops use this constant: layer() names the parts s0 to s13 and the constructor
		 * looks them up by those same names.
		 */
		static final int STRANDS = 14;
		private final ModelPart ear;
		private final ModelPart[] strands = new ModelPart[STRANDS];

		HeardModel(ModelPart root) {
			super(root);
			this.ear = root.m_171324_("ear");
			for (int i = 0; i < STRANDS; i++)
				this.strands[i] = root.m_171324_("s" + i);
		}

		static LayerDefinition layer() {
			MeshDefinition m = new MeshDefinition();
			PartDefinition r = m.m_171576_();
			// floor-length robed column
			r.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-2F, 0, -1.5F, 4, 22, 3), PartPose.m_171419_(0, 2F, 0));
			// big ear above the body
			r.m_171599_("ear",
					CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(1F, -12F, -1F, 2, 12, 2).m_171514_(24, 0).m_171481_(-3F, -14F, -1F, 6, 2, 2).m_171514_(40, 0).m_171481_(-2F, -2, -1F, 3, 3, 2).m_171514_(40, 6).m_171481_(-2F, -11, 0, 3, 9, 1).m_171514_(48, 6).m_171481_(-1F, -7.5F, -0.5F, 2, 3, 1),
					PartPose.m_171419_(0, 2F, 0));
			// strands on an ellipse around the column
			for (int i = 0; i < STRANDS; i++) {
				// Strands are evenly spaced by angle. i=0 sits at x 3.2, z 0 and i=7 at x -3.2, z
				// 0, while z stays within ±2.6, which gives an ellipse wider in x than in z.
				double a = Math.PI * 2D * i / STRANDS;
				r.m_171599_("s" + i, CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(-0.5F, 0, -0.5F, 1, 22, 1), PartPose.m_171419_((float) (Math.cos(a) * 3.2), 1.5F, (float) (Math.sin(a) * 2.6)));
			}
			return LayerDefinition.m_171565_(m, 64, 64);
		}

		@Override
		public void m_6973_(ConsumedFears.Heard e, float ls, float amt, float age, float yaw, float pitch) {
			this.root.m_171331_().forEach(ModelPart::m_233569_);
			this.ear.f_233553_ = 1.6F;
			this.ear.f_233554_ = 1.6F;
			this.ear.f_233555_ = 1.6F;
			this.ear.f_104204_ = yaw * 0.017453292F + Mth.m_14031_(age * 0.05F) * 0.1F;
			this.ear.f_104205_ = Mth.m_14031_(age * 0.03F) * 0.06F;
			for (int i = 0; i < STRANDS; i++) {
				// Each strand mixes an age term that never stops with a limb-swing term scaled by
				// amt, so at amt 0 only the small 0.05 age term is left; the i*1.3 and i*0.7 phase
				// offsets keep neighbouring strands from moving alike.
				this.strands[i].f_104203_ = Mth.m_14031_(age * 0.07F + i * 1.3F) * 0.05F + Mth.m_14089_(ls * 0.6F + i) * 0.12F * amt;
				this.strands[i].f_104205_ = Mth.m_14089_(age * 0.05F + i * 0.7F) * 0.04F;
				// i*7%5 cycles 0, 2, 4, 1, 3 for i=0 to 4 and then repeats, so this field takes
				// 1.00, 1.06, 1.12, 1.03 or 1.09 per strand.
				this.strands[i].f_233554_ = 1.0F + (i * 7 % 5) * 0.03F;
			}
		}
	}

	// ----------------------------------------------------------------- COURT
	/** Helmeted soldier with armoured limbs and a halberd in the right arm. */
	public static class CourtModel extends Base<ConsumedFears.Court> {
		private final ModelPart helmet, chest, la, ra, ll, rl;

		CourtModel(ModelPart root) {
			super(root);
			this.helmet = root.m_171324_("helmet");
			this.chest = root.m_171324_("chest");
			this.la = root.m_171324_("la");
			this.ra = root.m_171324_("ra");
			this.ll = root.m_171324_("ll");
			this.rl = root.m_171324_("rl");
		}

		/**
		 * Adds one arm part at x with a shoulder cube and a lower cube; when halberd is true the
		 * halberd is added as a child of that arm, so it follows the arm's angles. layer() passes
		 * true only for the right arm at negative x.
		 */
		static void arm(PartDefinition r, String name, float x, boolean halberd) {
			PartDefinition a = r.m_171599_(name,
					CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-2.5F, -2, -2.5F, 5, 4, 5).m_171514_(0, 32).m_171481_(-2F, 8, -2F, 4, 4, 4),
					PartPose.m_171419_(x, 1F, 0));
			if (halberd) {
				// The halberd's pivot is 10 below the arm's pivot and 1 toward -z, and its first
				// rotation argument is 1.5708, about π/2 radians.
				a.m_171599_("halberd", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-0.5F, -14F, -0.5F, 1, 30, 1).m_171514_(48, 40).m_171481_(-0.5F, -18F, -3F, 1, 6, 5),
						PartPose.m_171423_(0, 10F, -1F, 1.5708F, 0, 0));
			}
		}

		/**
		 * Legs pivot at y 12 and carry two cubes with a one-unit gap between y 8 and y 9.
		 */
		static void leg(PartDefinition r, String name, float x) {
			r.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(16, 32).m_171481_(-2F, 2, -2F, 4, 6, 4).m_171514_(32, 32).m_171481_(-2F, 9, -2F, 4, 3, 4), PartPose.m_171419_(x, 12F, 0));
		}

		static LayerDefinition layer() {
			MeshDefinition m = new MeshDefinition();
			PartDefinition r = m.m_171576_();
			r.m_171599_("helmet",
					CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4F, -8F, -4F, 8, 8, 8),
					PartPose.m_171419_(0, -2F, 0));
			r.m_171599_("chest",
					CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4F, 0, -2F, 8, 11, 4).m_171514_(24, 16).m_171481_(-3F, 1F, -2.3F, 6, 13, 0),
					PartPose.f_171404_);
			arm(r, "la", 6.5F, false);
			arm(r, "ra", -6.5F, true);
			leg(r, "ll", 2F);
			leg(r, "rl", -2F);
			return LayerDefinition.m_171565_(m, 64, 64);
		}

		@Override
		public void m_6973_(ConsumedFears.Court e, float ls, float amt, float age, float yaw, float pitch) {
			this.root.m_171331_().forEach(ModelPart::m_233569_);
			// walking gait
			float w = Mth.m_14089_(ls * 0.6662F) * amt;
			this.ll.f_104203_ = w * 0.9F;
			this.rl.f_104203_ = -w * 0.9F;
			this.la.f_104203_ = -w * 0.5F;
			this.ra.f_104203_ = -0.35F; // default guard pose
			this.helmet.f_104204_ = yaw * 0.017453292F;
			this.helmet.f_104203_ = pitch * 0.017453292F;
			// These lines add to f_104201_ rather than assign it, so they rely on the m_233569_
			// pass at the top of the method; += works on whatever value the field holds when it
			// runs. Adding m_19879_ to the phase makes entities with different ids bob out of
			// step.
			this.helmet.f_104201_ += Mth.m_14031_(age * 0.11F + e.m_19879_()) * 0.4F;
			this.chest.f_104201_ += Mth.m_14031_(age * 0.09F) * 0.25F; // breathing
			// During f_102608_ the right arm moves from its -0.35 guard by 1.6 times Mth.m_14031_
			// of f_102608_·π and gains f_104204_ of 0.6 times the same factor; the left arm keeps
			// its walking value.
			if (this.f_102608_ > 0F) {
				float a = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
				this.ra.f_104203_ = -0.35F - 1.6F * a;
				this.ra.f_104204_ = 0.6F * a;
			}
		}
	}

	// ------------------------------------------------------------------ THAW
	/**
	 * Floating head above a barred cage with two swinging chains, plus an
	 * additive glow layer.
	 */
	public static class ThawModel extends Base<ConsumedFears.Thaw> {
		private final ModelPart head, cage, chainL, chainR;

		ThawModel(ModelPart root) {
			super(root);
			this.head = root.m_171324_("head");
			this.cage = root.m_171324_("cage");
			// The chains are looked up on cage, not root, because layer() adds them under the cage
			// part; as children they take the cage's bob as well as their own swing.
			this.chainL = this.cage.m_171324_("chain_l");
			this.chainR = this.cage.m_171324_("chain_r");
		}

		static LayerDefinition layer() {
			MeshDefinition m = new MeshDefinition();
			PartDefinition r = m.m_171576_();
			// cage: four corner bars between a top and bottom plate
			PartDefinition cage = r.m_171599_("cage",
					CubeListBuilder.m_171558_()
							.m_171514_(0, 32).m_171481_(-3.5F, 0, -3.5F, 1, 16, 1)
							.m_171514_(0, 32).m_171481_(2.5F, 0, -3.5F, 1, 16, 1)
							.m_171514_(0, 32).m_171481_(-3.5F, 0, 2.5F, 1, 16, 1)
							.m_171514_(0, 32).m_171481_(2.5F, 0, 2.5F, 1, 16, 1)
							.m_171514_(16, 32).m_171481_(-3.5F, -1F, -3.5F, 7, 1, 7)
							.m_171514_(16, 32).m_171481_(-3.5F, 16F, -3.5F, 7, 1, 7)
							// inner core
							.m_171514_(0, 50).m_171481_(-1.5F, 3F, -1.5F, 3F, 10, 3),
					PartPose.m_171419_(0, 0F, 0));
			// The chains hang from the cage's pivot at x ±4, just outside the plates, which span
			// -3.5 to 3.5.
			cage.m_171599_("chain_l", CubeListBuilder.m_171558_().m_171514_(48, 16).m_171481_(-0.5F, 0F, -0.5F, 1, 18, 1), PartPose.m_171419_(4F, 0F, 0));
			cage.m_171599_("chain_r", CubeListBuilder.m_171558_().m_171514_(48, 16).m_171481_(-0.5F, 0F, -0.5F, 1, 18, 1), PartPose.m_171419_(-4F, 0F, 0));
			r.m_171599_("head",
					CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.5F, -7F, -3.5F, 7, 7, 7)
							.m_171514_(28, 0).m_171481_(-1.5F, -5.5F, -1.5F, 3, 4, 3)
							.m_171514_(40, 0).m_171481_(-2F, -8F, -2F, 4, 1, 4), // small cap on top
					PartPose.m_171419_(0, -2F, 0));
			return LayerDefinition.m_171565_(m, 64, 64);
		}

		@Override
		public void m_6973_(ConsumedFears.Thaw e, float ls, float amt, float age, float yaw, float pitch) {
			this.root.m_171331_().forEach(ModelPart::m_233569_);
			// One bob value is added to both head and cage so they rise and fall together; like
			// Court, this += depends on the m_233569_ pass above.
			float bob = Mth.m_14031_(age * 0.06F) * 1.2F;
			this.head.f_104201_ += bob;
			this.cage.f_104201_ += bob;
			this.head.f_104204_ = yaw * 0.017453292F;
			this.head.f_104205_ = Mth.m_14031_(age * 0.04F) * 0.06F;
			this.chainL.f_104205_ = -0.1F + Mth.m_14031_(age * 0.05F) * 0.08F;
			// The chains start at -0.1 and 0.1 and swing with opposite signs, and the +1 phase
			// shift on chainR keeps them from moving as an exact mirror.
			this.chainR.f_104205_ = 0.1F - Mth.m_14031_(age * 0.05F + 1F) * 0.08F;
			this.chainL.f_104203_ = Mth.m_14031_(age * 0.04F) * 0.1F;
			this.chainR.f_104203_ = Mth.m_14089_(age * 0.04F) * 0.1F;
		}
	}

	/**
	 * Render layer added in thaw() that draws the parent renderer's model a second time with the
	 * glow texture.
	 */
	static class ThawGlow extends RenderLayer<ConsumedFears.Thaw, ThawModel> {
		static final ResourceLocation GLOW = tex("fear_th4w_glow");

		ThawGlow(RenderLayerParent<ConsumedFears.Thaw, ThawModel> parent) {
			super(parent);
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, ConsumedFears.Thaw e, float ls, float amt, float partial, float age, float yaw, float pitch) {
			// f is applied equally to r, g and b with alpha 1, so the glow is tinted grey by a
			// factor around 0.85 that changes with age at rate 0.5, with a 0.15 weight on the
			// Mth.m_14031_ term.
			float f = 0.85F + 0.15F * Mth.m_14031_(age * 0.5F);
			RenderType type = RenderType.m_110488_(GLOW);
			// Draws with the fixed light value 15728640 instead of the light passed in, into the
			// buffer that m_6299_ returns for the glow render type.
			this.m_117386_().m_7695_(pose, buffer.m_6299_(type), 15728640, OverlayTexture.f_118083_, f, f, f, 1.0F);
		}
	}

	// ---------------------------------------------------------------- providers
	public static MobRenderer<ConsumedFears.Idle, IdleModel> idle(EntityRendererProvider.Context c) {
		// Each provider bakes a new model from its own layer() on every call and chooses the
		// shadow size, texture and scale; idle is drawn at 1.1 times its modelled size with a
		// shadow size of 0.4.
		return renderer(c, new IdleModel(IdleModel.layer().m_171564_()), 0.4F, tex("fear_1dl3"), 1.1F);
	}

	public static MobRenderer<ConsumedFears.Heard, HeardModel> heard(EntityRendererProvider.Context c) {
		return renderer(c, new HeardModel(HeardModel.layer().m_171564_()), 0.5F, tex("fear_h34rd"), 1.0F);
	}

	public static MobRenderer<ConsumedFears.Court, CourtModel> court(EntityRendererProvider.Context c) {
		return renderer(c, new CourtModel(CourtModel.layer().m_171564_()), 0.5F, tex("fear_c0urt"), 1.05F);
	}

	public static MobRenderer<ConsumedFears.Thaw, ThawModel> thaw(EntityRendererProvider.Context c) {
		// Thaw passes 0.0 as its shadow size and keeps the renderer in a local so it can be given
		// to ThawGlow as parent before being returned.
		MobRenderer<ConsumedFears.Thaw, ThawModel> r = renderer(c, new ThawModel(ThawModel.layer().m_171564_()), 0.0F, tex("fear_th4w"), 1.1F);
		r.m_115326_(new ThawGlow(r));
		return r;
	}
}
