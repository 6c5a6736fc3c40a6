/*
 * Renders the Blesser mob with its own model, a glowing eye layer, and a layer that draws pieces
 * of a player's skin over the limbs the mob wears. Each frame the model's pose method resets every
 * part, then applies walk swing, a kneeling fold, raised arms, glitch shake and eye blinks in that
 * order, so later steps add to or override earlier ones. Pieces reads the entity's worn bitmask
 * and glitch value, finds the target player, and calls piece once for each part to show, scaling
 * that player part to fit the mob's matching box.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BlesserRenderer extends MobRenderer<Blesser.BlesserEntity, BlesserRenderer.Model> {
	static final ResourceLocation SKIN = new ResourceLocation("bliss", "textures/entities/blesser.png");
	static final RenderType GLOW = RenderType.m_110488_(new ResourceLocation("bliss", "textures/entities/blesser_glow.png"));

	public BlesserRenderer(EntityRendererProvider.Context context) {
		// The model is baked straight from its own layer definition, and 0.45 is the shadow
		// radius.
		super(context, new Model(Model.layer().m_171564_()), 0.45F);
		m_115326_(new EyesLayer<>(this) {
			@Override
			public RenderType m_5708_() {
				return GLOW;
			}
		});
		// Normal-armed and slim-armed (true flag) player models are both built up front, so each
		// frame can pick the one that matches the target's skin.
		m_115326_(new Pieces(this, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true)));
	}

	/** Draws parts of the target player's skin over the limbs it wears, flickering ones during a glitch. */
	static class Pieces extends RenderLayer<Blesser.BlesserEntity, Model> {
		/**
		 * Both models are shared between frames, and piece() resets and overwrites their part
		 * poses every time it draws them.
		 */
		final PlayerModel<Blesser.BlesserEntity> wide, slim;

		Pieces(RenderLayerParent<Blesser.BlesserEntity, Model> parent, PlayerModel<Blesser.BlesserEntity> wide, PlayerModel<Blesser.BlesserEntity> slim) {
			super(parent);
			this.wide = wide;
			this.slim = slim;
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, Blesser.BlesserEntity e, float limbSwing, float amount, float partial, float age, float yaw, float pitch) {
			long time = e.m_9236_().m_46467_();
			int worn = e.worn();
			int glitch = e.glitch(time);
			// Nothing is drawn when nothing is worn and no glitch runs, or when the target id does
			// not resolve to a client player in this level.
			if (worn == 0 && glitch == 0 || !(e.m_9236_().m_6815_(e.target()) instanceof AbstractClientPlayer you))
				return;
			boolean thin = "slim".equals(you.m_108564_());
			PlayerModel<Blesser.BlesserEntity> pm = thin ? slim : wide;
			// Pieces use the target's own skin texture, in a translucent buffer.
			VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(you.m_108560_()));
			Model model = m_117386_();
			// An overlay with zero white flash lets the mob's hurt tint carry onto the pieces.
			int overlay = LivingEntityRenderer.m_115338_(e, 0);

			for (int bit : new int[]{Blesser.HEAD, Blesser.BODY, Blesser.R_ARM, Blesser.L_ARM, Blesser.R_LEG, Blesser.L_LEG}) {
				boolean steady = (worn & bit) != 0;
				// A piece that is not worn shows only when the glitch value equals exactly its
				// bit.
				if (!steady && glitch != bit)
					continue;
				float jitter = 0;
				if (!steady) {
					// Mixing game time, age and the bit gives each glitching piece its own
					// flicker, and mix never returns a negative value, so the modulo steps below
					// stay in range.
					long h = Model.mix(time * 7 + (long) (age * 3f) + bit);
					// About one frame in three hides the glitching piece.
					if (h % 3 == 0)
						continue;
					// (h>>>4)%5 is 0 to 4, so the jitter is -0.04 to 0.04 blocks. A remainder of 4
					// gives 0.04, which then shifts the piece 0.04 along x and -0.04 along z.
					jitter = ((h >>> 4) % 5 - 2) * 0.02f;
				}
				// The push and pop around each piece keep its jitter from carrying into the next
				// one.
				pose.m_85836_();
				pose.m_252880_(jitter, 0, -jitter);
				switch (bit) {
				case Blesser.HEAD -> piece(pose, vc, light, overlay, new ModelPart[]{model.head}, new float[]{-4, -8, -4, 8, 8, 8}, pm.f_102808_, pm.f_102809_, new float[]{-4, -8, -4, 8, 8, 8}, steady);
				case Blesser.BODY -> piece(pose, vc, light, overlay, new ModelPart[]{model.body}, new float[]{-4, -8, -2, 8, 16, 4}, pm.f_102810_, pm.f_103378_, new float[]{-4, 0, -2, 8, 12, 4}, steady);
				// For arms, the chain applies the arm pivot and then its child's pose, and the
				// mine box matches the child's cube. The slim arm is 3 pixels wide instead of 4.
				case Blesser.R_ARM -> piece(pose, vc, light, overlay, new ModelPart[]{model.rightArm, model.rightArm.m_171324_("right_arm_0")}, new float[]{-4.003f, -1.262f, -2, 4, 16, 4},
						pm.f_102811_, pm.f_103375_, new float[]{thin ? -2 : -3, -2, -2, thin ? 3 : 4, 12, 4}, steady);
				case Blesser.L_ARM -> piece(pose, vc, light, overlay, new ModelPart[]{model.leftArm, model.leftArm.m_171324_("left_arm_0")}, new float[]{4, -24, -2, 4, 16, 4},
						pm.f_102812_, pm.f_103374_, new float[]{-1, -2, -2, thin ? 3 : 4, 12, 4}, steady);
				case Blesser.R_LEG -> piece(pose, vc, light, overlay, new ModelPart[]{model.rightLeg}, new float[]{-2, 0, -2, 4, 16, 4}, pm.f_102813_, pm.f_103377_, new float[]{-2, 0, -2, 4, 12, 4}, steady);
				case Blesser.L_LEG -> piece(pose, vc, light, overlay, new ModelPart[]{model.leftLeg}, new float[]{-2, 0, -2, 4, 16, 4}, pm.f_102814_, pm.f_103376_, new float[]{-2, 0, -2, 4, 12, 4}, steady);
				}
				pose.m_85849_();
			}
		}

		/** Applies the chain's pose, then scales the player part's box about its centre so it fits over our box. */
		static void piece(PoseStack pose, VertexConsumer vc, int light, int overlay, ModelPart[] chain, float[] mine, ModelPart part, ModelPart outer, float[] yours, boolean steady) {
			pose.m_85836_();
			for (ModelPart p : chain)
				p.m_104299_(pose);
			// Worn pieces are scaled slightly larger than the mob's box, and glitching ones sit
			// closer to it.
			float k = steady ? 1.07f : 1.03f;
			pose.m_252880_((mine[0] + mine[3] / 2) / 16f, (mine[1] + mine[4] / 2) / 16f, (mine[2] + mine[5] / 2) / 16f);
			// Body example: our centre is (0,0,0) and the player body's centre is (0,6,0) pixels,
			// so it shifts up 6/16 and stretches 16/12 in height, times k.
			pose.m_85841_(mine[3] / yours[3] * k, mine[4] / yours[4] * k, mine[5] / yours[5] * k);
			pose.m_252880_(-(yours[0] + yours[3] / 2) / 16f, -(yours[1] + yours[4] / 2) / 16f, -(yours[2] + yours[5] / 2) / 16f);
			for (ModelPart p : new ModelPart[]{part, outer}) {
				// The part is reset and its offsets and rotations zeroed, so only the pose stack
				// places it. It is forced visible.
				p.m_233569_();
				p.f_104202_ = 0;
				p.f_104201_ = 0;
				p.f_104200_ = 0;
				p.f_104205_ = 0;
				p.f_104204_ = 0;
				p.f_104203_ = 0;
				p.f_104207_ = true;
				// The base part and its outer overlay layer are drawn with the same pose.
				p.m_104301_(pose, vc, light, overlay);
			}
			pose.m_85849_();
		}
	}

	@Override
	public ResourceLocation m_5478_(Blesser.BlesserEntity e) {
		return SKIN;
	}

	@Override
	protected boolean m_6512_(Blesser.BlesserEntity e) {
		// The name tag is never shown.
		return false;
	}

	public static class Model extends EntityModel<Blesser.BlesserEntity> {
		// Eye positions on the head, in pixels.
		static final int[][] EYES = {{-2, -6}, {1, -6}, {-3, -5}, {0, -5}, {2, -5}, {-1, -4}, {1, -4}};

		final ModelPart root, head, body, leftArm, rightArm, leftLeg, rightLeg;
		final ModelPart[] eyes = new ModelPart[EYES.length];
		/**
		 * The four back parts hang from the body and sway in the pose method.
		 */
		final ModelPart[] back = new ModelPart[4];

		Model(ModelPart root) {
			this.root = root;
			this.head = root.m_171324_("head");
			this.body = root.m_171324_("body");
			this.leftArm = root.m_171324_("left_arm");
			this.rightArm = root.m_171324_("right_arm");
			this.leftLeg = root.m_171324_("left_leg");
			this.rightLeg = root.m_171324_("right_leg");
			for (int i = 0; i < eyes.length; i++)
				eyes[i] = head.m_171324_("eye" + i);
			for (int i = 0; i < back.length; i++)
				back[i] = body.m_171324_("back" + i);
		}

		/**
		 * Boxes are in pixels on a 128x128 texture, and the head is tilted about z by -0.2182 rad.
		 */
		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();

			PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
							.m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8)
							.m_171514_(64, 0).m_171481_(-3, -6, -3.99f, 6, 3, 3),
					PartPose.m_171423_(0, -8, 0, 0, 0, -0.2182f));
			for (int i = 0; i < EYES.length; i++)
				head.m_171599_("eye" + i, CubeListBuilder.m_171558_().m_171514_(64, 8).m_171481_(0, 0, -1.99f, 1, 1, 1), PartPose.m_171419_(EYES[i][0], EYES[i][1], 0));

			PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4, -8, -2, 8, 16, 4), PartPose.f_171404_);
			// Each row holds the x and y offsets followed by the x, y and z rotations, and every
			// back part sits at z 3.
			float[][] backs = {{-2, -1, 0.3491f, 0, 2.1817f}, {-2, -4, 0.2986f, 0.0651f, -2.1719f}, {0, 0, 0.3927f, 0, 1.1781f}, {0, -3, 0.2618f, 0, -1.1345f}};
			for (int i = 0; i < backs.length; i++)
				body.m_171599_("back" + i, CubeListBuilder.m_171558_().m_171514_(48, 40).m_171481_(-4.003f, -1.262f, -2, 4, 16, 4),
						PartPose.m_171423_(backs[i][0], backs[i][1], 3, backs[i][2], backs[i][3], backs[i][4]));

			PartDefinition left = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(4, -6, 0));
			left.m_171599_("left_arm_0", CubeListBuilder.m_171558_().m_171514_(24, 16).m_171481_(4, -24, -2, 4, 16, 4), PartPose.m_171423_(0, 23, 0, 0, 0, -0.1745f));
			PartDefinition right = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4, -6, 0));
			right.m_171599_("right_arm_0", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171481_(-4.003f, -1.262f, -2, 4, 16, 4), PartPose.m_171423_(0, 0, 0, 0, 0, 0.0873f));
			root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 36).m_171481_(-2, 0, -2, 4, 16, 4), PartPose.m_171419_(2, 8, 0));
			root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(32, 36).m_171481_(-2, 0, -2, 4, 16, 4), PartPose.m_171419_(-2, 8, 0));
			return LayerDefinition.m_171565_(mesh, 128, 128);
		}

		@Override
		public void m_6973_(Blesser.BlesserEntity e, float limbSwing, float amount, float age, float yaw, float pitch) {
			// Every part is reset first because the later steps use +=, so without the reset
			// rotations would pile up from frame to frame.
			root.m_171331_().forEach(ModelPart::m_233569_);
			// Degrees to radians.
			head.f_104204_ = yaw * 0.017453292f;
			head.f_104203_ = pitch * 0.017453292f;
			// Walk swing, for example, limbSwing 0 and amount 1 give 0.6 rad, with the legs
			// opposed and the arms at 0.4 of the legs, reversed.
			float sw = Mth.m_14089_(limbSwing * 0.5f) * 0.6f * amount;
			rightLeg.f_104203_ = sw;
			leftLeg.f_104203_ = -sw;
			rightArm.f_104203_ = -sw * 0.4f;
			leftArm.f_104203_ = sw * 0.4f;
			for (int i = 0; i < back.length; i++)
				back[i].f_104205_ += Mth.m_14031_(age * 0.025f + i * 1.7f) * 0.05f;

			// Fold down into a kneel as the fold progresses.
			float f = Mth.m_14179_(age - e.f_19797_, e.foldO, e.fold);
			if (f > 0) {
				// At f = 0.5 the legs bend another 0.6 rad and the upper parts drop 5 pixels.
				rightLeg.f_104203_ += 1.2f * f;
				leftLeg.f_104203_ += 1.2f * f;
				for (ModelPart p : new ModelPart[]{head, body, leftArm, rightArm})
					p.f_104201_ += 10.0f * f;
				body.f_104203_ += 0.7f * f;
				head.f_104202_ -= 4.0f * f;
				head.f_104203_ -= 0.5f * f;
				leftArm.f_104203_ -= 0.9f * f;
				rightArm.f_104203_ -= 0.9f * f;
			}

			// Arms raised while wearing anything without the head piece.
			int worn = e.worn();
			// These assignments replace the earlier swing and fold rotation of the arms with a
			// slow bob around -1.3 rad.
			if (worn != 0 && (worn & Blesser.HEAD) == 0) {
				leftArm.f_104203_ = -1.3f + Mth.m_14031_(age * 0.6f) * 0.15f;
				rightArm.f_104203_ = -1.3f - Mth.m_14031_(age * 0.6f) * 0.15f;
			}

			long time = e.m_9236_().m_46467_();
			if (e.glitch(time) != 0) {
				// Shake strength falls as the glitch's age grows.
				float strength = 1 - e.glitchAge(time, age - e.f_19797_);
				long h = mix((long) (age * 2) + e.m_19879_());
				// h%7-3 runs from -3 to 3, so the head roll reaches ±0.36 rad at full strength.
				head.f_104205_ += (h % 7 - 3) * 0.12f * strength;
				head.f_104203_ += ((h >>> 3) % 5 - 2) * 0.10f * strength;
				body.f_104203_ += Mth.m_14031_(age * 1.9f) * 0.12f * strength;
				body.f_104205_ += Mth.m_14031_(age * 2.7f) * 0.08f * strength;
				leftArm.f_104205_ += Mth.m_14031_(age * 3.1f) * 0.40f * strength;
				rightArm.f_104205_ -= Mth.m_14031_(age * 2.6f) * 0.40f * strength;
				for (int i = 0; i < back.length; i++)
					back[i].f_104205_ += Mth.m_14031_(age * (2 + i * 0.7f)) * 0.25f * strength;
			}

			for (int i = 0; i < eyes.length; i++) {
				// Each eye's hash changes only once every 14+3i ticks, so eye 0 updates every 14
				// ticks and eye 1 every 17, and the entity id keeps separate mobs out of step.
				long h = mix((long) ((age + i * 11) / (14 + i * 3)) * 31 + i * 7919L + e.m_19879_() * 131L);
				// Each eye is hidden when h%5 is 0, about one fifth of the time.
				eyes[i].f_104207_ = h % 5 != 0;
				// In one bucket out of four, the eye shifts half a pixel left or right.
				eyes[i].f_104200_ += (h >>> 8) % 4 == 0 ? (h >>> 12) % 2 == 0 ? 0.5f : -0.5f : 0;
			}
		}

		static long mix(long x) {
			x *= 2654435761L;
			// The mask keeps the low 31 bits, so the result is never negative.
			return (x ^ x >>> 17) & 0x7FFFFFFFL;
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}
}
