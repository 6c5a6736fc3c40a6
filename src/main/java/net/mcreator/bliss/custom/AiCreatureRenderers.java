/*
 * Replaces how five creature types are drawn, using renderers built in code. A Forge client event
 * handler picks a per-type renderer, creating it on first use, then cancels the event and draws
 * the entity itself. Three custom models build their meshes in static layer() methods and turn
 * them into parts once, in each renderer's constructor. They pose those parts each frame in
 * m_6973_ before m_7695_ draws them, and the spin-attack pose switches each one to a different
 * look. Two renderers reuse a stock humanoid model: one adds a mask layer and the other draws a
 * large fog-tinted backdrop quad.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.BeyonndEntity;
import net.mcreator.bliss.entity.CottonedEntity;
import net.mcreator.bliss.entity.OverthroneEntity;
import net.mcreator.bliss.entity.UnlessEntity;
import net.mcreator.bliss.entity.WitnessEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Code-built renderers for the AI creatures.
 *
 * RenderLivingEvent.Pre is intercepted: when the entity is not already being
 * drawn by one of these renderers, the matching renderer here draws it and the
 * event is cancelled so the original renderer never runs. Each renderer is
 * created on first use and reused afterwards.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class AiCreatureRenderers {
	/**
	 * One shared renderer per creature type, created on first use by the event handler and then
	 * kept for all entities of that type.
	 */
	private static WitnessR witness;
	private static CottonR cotton;
	private static OverthroneR overthrone;
	private static UnlessR unless;
	private static BeyonndR beyonnd;

	/**
	 * Builds a fresh renderer context from the client's current managers; only called when a
	 * renderer field is still null.
	 */
	private static EntityRendererProvider.Context context() {
		Minecraft mc = Minecraft.m_91087_();
		return new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(),
				mc.m_91289_(), mc.m_91290_().m_234586_(),
				mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
	}

	@SubscribeEvent
	public static void onAiCreatureRender(RenderLivingEvent.Pre<?, ?> event) {
		LivingEntity e = event.getEntity();
		EntityRenderer r = null;
		// The instanceof check on the event's renderer keeps the handler from taking over a draw
		// already done by its own renderer. Without it, a draw that raised this event again would
		// be intercepted again and recurse.
		if (e instanceof WitnessEntity && !(event.getRenderer() instanceof WitnessR)) {
			r = witness != null ? witness : (witness = new WitnessR(context()));
		} else if (e instanceof CottonedEntity && !(event.getRenderer() instanceof CottonR)) {
			r = cotton != null ? cotton : (cotton = new CottonR(context()));
		} else if (e instanceof OverthroneEntity && !(event.getRenderer() instanceof OverthroneR)) {
			r = overthrone != null ? overthrone : (overthrone = new OverthroneR(context()));
		} else if (e instanceof UnlessEntity && !(event.getRenderer() instanceof UnlessR)) {
			r = unless != null ? unless : (unless = new UnlessR(context()));
		} else if (e instanceof BeyonndEntity && !(event.getRenderer() instanceof BeyonndR)) {
			r = beyonnd != null ? beyonnd : (beyonnd = new BeyonndR(context()));
		}
		// Entities of other types, or ones already drawn by the matching renderer here, are left
		// to the normal pipeline.
		if (r == null)
			return;
		// Cancelling comes before the draw so the renderer that raised the event does not also
		// draw the entity.
		event.setCanceled(true);
		// The yaw argument is derived from the partial tick and two rotation values of the entity;
		// the pose stack, buffers and light come unchanged from the event.
		r.m_7392_(e, Mth.m_14179_(event.getPartialTick(), e.f_19859_, e.m_146908_()), event.getPartialTick(),
				event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
	}

	/**
	 * Maps a short name to a PNG under the mod's textures/entities folder, e.g. "witness_ai"
	 * becomes bliss:textures/entities/witness_ai.png.
	 */
	private static ResourceLocation tex(String name) {
		return new ResourceLocation("bliss", "textures/entities/" + name + ".png");
	}

	/**
	 * Mixes the bits of x with xor-shifts and two multiplications, so neighbouring inputs such as
	 * 62 and 63 give unrelated outputs; used only for the flicker pattern in UnlessM.
	 */
	private static long hash(long x) {
		x = (x ^ (x >>> 30)) * (-4658895280553007687L);
		x = (x ^ (x >>> 27)) * (-7723592293110705685L);
		return x ^ (x >>> 31);
	}

	/**
	 * Tripod creature: three angled struts under a box head that carries a lens and a cap which
	 * can cover it.
	 */
	static class WitnessM<T extends LivingEntity> extends EntityModel<T> {
		private final ModelPart root, head, cap, lens;

		WitnessM(ModelPart root) {
			this.root = root;
			this.head = root.m_171324_("head");
			this.cap = head.m_171324_("cap");
			this.lens = head.m_171324_("lens");
		}

		/**
		 * Each leg is an empty pivot at y -13 holding a 2x40x2 strut, so the struts hang 40 units
		 * down from the head's pivot. The three yaws are 0.3, about 2.39 and about 4.49 rad.
		 */
		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();
			for (int i = 0; i < 3; i++) {
				// Three legs 120° apart, turned by 0.3 rad; each strut tilts outward.
				PartDefinition ring = root.m_171599_("l" + i, CubeListBuilder.m_171558_(),
						PartPose.m_171423_(0, -13, 0, 0, (float) (Math.PI * 2 * i / 3.0 + 0.3), 0));
				ring.m_171599_("s" + i,
						CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1, 0, -1, 2, 40, 2),
						PartPose.m_171430_(0, 0, 0.4f));
			}
			// Head pivot matches the leg pivots, so the struts meet under the head. The second,
			// small box sits on top of it.
			PartDefinition head = root.m_171599_("head",
					CubeListBuilder.m_171558_().m_171514_(8, 0).m_171481_(-5, -10, -6, 10, 9, 12)
							.m_171514_(44, 22).m_171481_(-1.5f, -12, -1, 3, 2, 4),
					PartPose.m_171419_(0, -13, 0));
			head.m_171599_("lens", CubeListBuilder.m_171558_().m_171514_(8, 22)
					.m_171481_(-3.5f, -9, -10, 7, 7, 4).m_171514_(30, 22).m_171481_(-2.5f, -8, -12, 5, 5, 2), PartPose.f_171404_);
			// The cap box lies at z -12.8, just in front of the lens's outer box at z -12, so when
			// shown it covers the lens front.
			head.m_171599_("cap", CubeListBuilder.m_171558_().m_171514_(8, 34)
					.m_171481_(-3.5f, -9, -12.8f, 7, 7, 1), PartPose.f_171404_);
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch) {
			head.m_233569_();
			lens.m_233569_();
			// 0.017453292 is pi/180, turning degrees into radians.
			head.f_104204_ = netHeadYaw * 0.017453292f;
			// Pitch follows only half the look angle, plus a slow bob of at most 0.02 rad.
			head.f_104203_ = headPitch * 0.017453292f * 0.5f + Mth.m_14031_(ageInTicks * 0.05f) * 0.02f;
			// In the spin-attack pose the lens is capped; otherwise it slides back and forth.
			boolean capped = e.m_20089_() == Pose.SPIN_ATTACK;
			cap.f_104207_ = capped;
			if (!capped)
				lens.f_104202_ = Mth.m_14031_(ageInTicks * 0.11f) * 0.6f;
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g,
				float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}

	static class WitnessR extends MobRenderer<WitnessEntity, WitnessM<WitnessEntity>> {
		WitnessR(EntityRendererProvider.Context c) {
			super(c, new WitnessM<>(WitnessM.layer().m_171564_()), 0.6f);
		}

		@Override
		public ResourceLocation m_5478_(WitnessEntity e) {
			return tex("witness_ai");
		}
	}

	static class CottonM<T extends LivingEntity> extends EntityModel<T> {
		// Uneven per-leg vertical scales.
		private static final float[] LEG_S = {1.15f, 0.8f, 1.0f, 1.3f};
		private final ModelPart root, all, head, tail;
		private final ModelPart[] legs = new ModelPart[4];

		CottonM(ModelPart root) {
			this.root = root;
			this.all = root.m_171324_("all");
			this.head = all.m_171324_("head");
			this.tail = all.m_171324_("tail");
			for (int i = 0; i < 4; i++)
				legs[i] = all.m_171324_("leg" + i);
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition all = mesh.m_171576_().m_171599_("all", CubeListBuilder.m_171558_(), PartPose.f_171404_);
			all.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-6, -5, -8, 12, 10, 16), PartPose.m_171419_(0, 13, 0));
			// Leg positions as x, z pairs: front-left, front-right, back-left, back-right.
			float[][] at = {{-4, -6}, {4, -6}, {-4, 6}, {4, 6}};
			for (int i = 0; i < 4; i++)
				all.m_171599_("leg" + i, CubeListBuilder.m_171558_().m_171514_(0, 26)
						.m_171481_(-1.5f, 0, -1.5f, 3, 6, 3), PartPose.m_171419_(at[i][0], 18, at[i][1]));
			all.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(12, 26)
					.m_171481_(-0.5f, -5, -0.5f, 1, 5, 1), PartPose.m_171423_(0, 10, -7, -0.4f, 0, 0));
			all.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(16, 26)
					.m_171481_(-5, -9, -0.5f, 10, 10, 1), PartPose.m_171419_(0, 6, -9.5f));
			PartDefinition tail = all.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(40, 26)
					.m_171481_(-0.5f, -0.5f, 0, 1, 1, 3), PartPose.m_171423_(0, 10, 8, 0.6f, 0, 0));
			// Second tail segment bent back down into a curl.
			tail.m_171599_("curl", CubeListBuilder.m_171558_().m_171514_(40, 26)
					.m_171481_(-0.5f, -0.5f, 0, 1, 1, 3), PartPose.m_171423_(0, 0, 2.5f, -1.6f, 0, 0));
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch) {
			// Every part under root is reset first. The spin branch moves and turns "all" only
			// while that pose lasts, so without the reset the sideways pose would stay after the
			// pose ends.
			root.m_171331_().forEach(ModelPart::m_233569_);
			for (int i = 0; i < 4; i++) {
				legs[i].f_233554_ = LEG_S[i];
				// Each leg gets its own speed and phase: speeds 0.5, 0.67, 0.84 and 1.01 with
				// phase offsets 0 to 3, giving an uneven gait. The swing scales with
				// limbSwingAmount, so it is 0 when standing still.
				legs[i].f_104203_ = Mth.m_14089_(limbSwing * (0.5f + i * 0.17f) + i) * 1.1f * limbSwingAmount;
			}
			head.f_104205_ = Mth.m_14031_(ageInTicks * 0.15f) * 0.12f;
			head.f_104204_ = netHeadYaw * 0.017453292f * 0.7f;
			tail.f_104204_ = Mth.m_14031_(ageInTicks * 0.3f) * 0.4f;
			// This block runs after the leg loop, so setting the leg pitch to 0 overrides the
			// swing computed above.
			if (e.m_20089_() == Pose.SPIN_ATTACK) {
				// Spin-attack pose: the whole body lies on its side with still legs.
				all.f_104205_ = (float) (Math.PI / 2);
				// The x and y offsets shift the turned body; the 90-degree turn alone would pivot
				// it around the origin of "all".
				all.f_104200_ = 13;
				all.f_104201_ = 20;
				for (ModelPart leg : legs)
					leg.f_104203_ = 0;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g,
				float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}

	static class CottonR extends MobRenderer<CottonedEntity, CottonM<CottonedEntity>> {
		CottonR(EntityRendererProvider.Context c) {
			super(c, new CottonM<>(CottonM.layer().m_171564_()), 0.5f);
		}

		@Override
		public ResourceLocation m_5478_(CottonedEntity e) {
			return tex("p1g_ai");
		}
	}

	/**
	 * Uses the stock humanoid mesh from a baked player-sized layer, with a Mask layer added on
	 * top.
	 */
	static class OverthroneR extends HumanoidMobRenderer<OverthroneEntity, HumanoidModel<OverthroneEntity>> {
		OverthroneR(EntityRendererProvider.Context c) {
			super(c, new HumanoidModel<>(c.m_174023_(ModelLayers.f_171162_)), 0.5f);
			m_115326_(new Mask(this));
		}

		@Override
		public ResourceLocation m_5478_(OverthroneEntity e) {
			// Wears the local player's skin when there is one.
			Minecraft mc = Minecraft.m_91087_();
			return mc.f_91074_ != null ? mc.f_91074_.m_108560_() : tex("tide_memory");
		}

		@Override
		protected void m_7546_(OverthroneEntity e, PoseStack pose, float f) {
			// Slightly taller than a normal player.
			pose.m_85841_(1.0f, 1.06f, 1.0f);
		}
	}

	/**
	 * Draws a thin plate in front of the parent model's head that follows the head's pose.
	 */
	static class Mask extends RenderLayer<OverthroneEntity, HumanoidModel<OverthroneEntity>> {
		private final ModelPart mask;

		Mask(OverthroneR parent) {
			super(parent);
			// The mask is its own 8.6x8.6x0.4 box on a 32x32 texture, built once here rather than
			// in a shared layer definition.
			MeshDefinition mesh = new MeshDefinition();
			mesh.m_171576_().m_171599_("mask",
					CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.3f, -8.3f, -4.65f, 8.6f, 8.6f, 0.4f),
					PartPose.f_171404_);
			this.mask = LayerDefinition.m_171565_(mesh, 32, 32).m_171564_().m_171324_("mask");
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, OverthroneEntity e, float limbSwing,
				float limbSwingAmount, float partial, float ageInTicks, float netHeadYaw, float headPitch) {
			// Push and pop are paired so the head transform applied next does not leak into later
			// layers or the rest of the entity draw.
			pose.m_85836_();
			// Applies the parent model's head transform, so the plate turns and tilts with the
			// head.
			this.m_117386_().f_102808_.m_104299_(pose);
			mask.m_104301_(pose, buffer.m_6299_(RenderType.m_110458_(tex("overthrone_mask"))),
					light, OverlayTexture.f_118083_);
			pose.m_85849_();
		}
	}

	/**
	 * Stick figure whose parts are kept in one array so each can be shown or hidden on its own.
	 */
	static class UnlessM<T extends LivingEntity> extends EntityModel<T> {
		private final ModelPart root, head;
		private final ModelPart[] parts;

		UnlessM(ModelPart root) {
			this.root = root;
			this.head = root.m_171324_("head");
			// The order here fixes each part's index i in the flicker hash; the root itself is
			// never drawn, only these six parts.
			this.parts = new ModelPart[] {root.m_171324_("rl"), root.m_171324_("ll"), root.m_171324_("torso"),
					root.m_171324_("ra"), root.m_171324_("la"), head};
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();
			root.m_171599_("rl", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-0.5f, 0, -0.5f, 1, 12, 1), PartPose.m_171419_(-1.5f, 12, 0));
			root.m_171599_("ll", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-0.5f, 0, -0.5f, 1, 12, 1), PartPose.m_171419_(1.5f, 12, 0));
			root.m_171599_("torso", CubeListBuilder.m_171558_().m_171514_(4, 0)
					.m_171481_(-0.5f, 0, -0.5f, 1, 12, 1)
					.m_171514_(4, 0).m_171481_(-2, 11, -0.5f, 4, 1, 1), PartPose.f_171404_);
			root.m_171599_("ra", CubeListBuilder.m_171558_().m_171514_(8, 0)
					.m_171481_(-7, -0.5f, -0.5f, 7, 1, 1)
					.m_171514_(8, 3).m_171481_(-9, -1.5f, -0.5f, 2, 3, 1),
					PartPose.m_171423_(-0.5f, 2, 0, 0, 0, -0.45f));
			root.m_171599_("la", CubeListBuilder.m_171558_().m_171514_(8, 0)
					.m_171481_(0, -0.5f, -0.5f, 7, 1, 1)
					.m_171514_(8, 3).m_171481_(7, -1.5f, -0.5f, 2, 3, 1),
					PartPose.m_171423_(0.5f, 2, 0, 0, 0, 0.45f));
			// 0.7853982 is pi/4, so the square head stands on a corner like a diamond.
			root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 16)
					.m_171481_(-4, -4, -1, 8, 8, 2), PartPose.m_171423_(0, -6, 0, 0, 0, 0.7853982f));
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch) {
			// Every part is made visible again each frame, so a part hidden by the flicker comes
			// back once the pose ends.
			for (ModelPart p : parts) {
				p.m_233569_();
				p.f_104207_ = true;
			}
			head.f_104204_ = netHeadYaw * 0.017453292f;
			head.f_104203_ = headPitch * 0.017453292f;
			// In the spin-attack pose, parts flicker in and out every two ticks.
			if (e.m_20089_() == Pose.SPIN_ATTACK) {
				// ageInTicks is cut to whole two-tick steps, so the pattern holds for two ticks.
				// For example, ages 4.0 to 5.99 give slot 2*31 plus the entity id. The id term
				// keeps different entities from flickering in step.
				long slot = (long) (ageInTicks / 2.0f) * 31 + e.m_19879_();
				// Adding i*7919 gives each part its own hash input. A part stays visible unless
				// the hash's two low bits are both zero, so each part shows in about three of four
				// steps.
				for (int i = 0; i < parts.length; i++)
					parts[i].f_104207_ = (hash(slot + i * 7919L) & 3) != 0;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g,
				float b, float a) {
			for (ModelPart p : parts)
				p.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}

	static class UnlessR extends MobRenderer<UnlessEntity, UnlessM<UnlessEntity>> {
		UnlessR(EntityRendererProvider.Context c) {
			// A shadow radius of 0 means no ground shadow.
			super(c, new UnlessM<>(UnlessM.layer().m_171564_()), 0.0f);
		}

		@Override
		public ResourceLocation m_5478_(UnlessEntity e) {
			return tex("unless_ai");
		}
	}

	static class BeyonndR extends HumanoidMobRenderer<BeyonndEntity, HumanoidModel<BeyonndEntity>> {
		private static final ResourceLocation WHITE = new ResourceLocation("minecraft",
				"textures/misc/white.png");

		BeyonndR(EntityRendererProvider.Context c) {
			super(c, new HumanoidModel<>(c.m_174023_(ModelLayers.f_171162_)), 0.0f);
		}

		@Override
		public ResourceLocation m_5478_(BeyonndEntity e) {
			return tex("th1s_w0rld");
		}

		@Override
		protected void m_7546_(BeyonndEntity e, PoseStack pose, float f) {
			// Scales all three axes by 1.3, so the figure is 30% larger than the humanoid mesh.
			pose.m_85841_(1.3f, 1.3f, 1.3f);
		}

		@Override
		public void m_7392_(BeyonndEntity e, float yRot, float partial, PoseStack pose,
				MultiBufferSource buffer, int light) {
			// The entity is drawn first and the backdrop after it, using the same pose stack.
			super.m_7392_(e, yRot, partial, pose, buffer, light);
			// A huge fullbright quad behind the entity, tinted with the current
			// fog colour so it blends into the horizon.
			float rad = yRot * 0.017453292f;
			// (fx, fz) is the facing direction from the yaw and (rx, rz) lies across it. Both are
			// built from the same two functions of rad.
			float fx = -Mth.m_14031_(rad), fz = Mth.m_14089_(rad);
			float rx = Mth.m_14089_(rad), rz = Mth.m_14031_(rad);
			// The quad's centre is 7 units opposite the facing direction. It spans 140 units each
			// way sideways, 280 in all, and runs from y -90 to 260, 350 units high.
			float cx = -fx * 7, cz = -fz * 7, w = 140, y0 = -90, y1 = 260;
			float[] fog = RenderSystem.getShaderFogColor();
			// Fog channels scale into 0..255 and are cut down to whole numbers, e.g. 0.5 becomes
			// 127.
			int r = (int) (fog[0] * 255), g = (int) (fog[1] * 255), b = (int) (fog[2] * 255);
			VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(WHITE));
			Matrix4f matrix = pose.m_85850_().m_252922_();
			Matrix3f normal = pose.m_85850_().m_252943_();
			// Vertices go bottom-left, bottom-right, top-right, top-left, with UVs mapping the
			// texture's corners onto them.
			vertex(vc, matrix, normal, cx - rx * w, y0, cz - rz * w, r, g, b, 0, 1, fx, fz);
			vertex(vc, matrix, normal, cx + rx * w, y0, cz + rz * w, r, g, b, 1, 1, fx, fz);
			vertex(vc, matrix, normal, cx + rx * w, y1, cz + rz * w, r, g, b, 1, 0, fx, fz);
			vertex(vc, matrix, normal, cx - rx * w, y1, cz - rz * w, r, g, b, 0, 0, fx, fz);
		}

		/**
		 * Writes one opaque vertex with no overlay, a fixed light value, and a horizontal normal
		 * pointing along the facing direction.
		 */
		private static void vertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal, float x, float y, float z,
				int r, int g, int b, float u, float v, float nx, float nz) {
			vc.m_252986_(matrix, x, y, z).m_6122_(r, g, b, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
					.m_85969_(15728880).m_252939_(normal, nx, 0, nz).m_5752_();
		}
	}
}
