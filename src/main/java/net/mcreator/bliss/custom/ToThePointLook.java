/*
 * Replaces the usual client rendering of ToThePointEntity with a custom renderer, model and glow
 * layer. A render-event handler cancels the default draw and hands the entity to one shared
 * ToThePointRenderer. Before each draw, the renderer writes a phase and a seed into its model. The
 * phase comes from the hit count of the nearest BlissCoreEntity and picks the skin, head height,
 * neck stretch and forearm drop. The seed is the entity's id and offsets the head-tilt and
 * eye-glance timing so that entities move out of step with each other.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.mcreator.bliss.entity.ToThePointEntity;
import net.minecraft.client.Minecraft;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side look for To the Point: its normal rendering is replaced by a custom rig whose skin
 * and pose change with the hit count of a nearby core.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ToThePointLook {

	/**
	 * Created on first use and then shared by every ToThePointEntity, so the model's phase and
	 * seed fields are overwritten on each draw.
	 */
	private static ToThePointRenderer renderer;

	@SubscribeEvent
	public static void onToThePointRender(RenderLivingEvent.Pre<?, ?> event) {
		// The renderer check stops re-entry: the custom renderer's own super call raises this
		// event again, and without the check it would recurse.
		if (event.getEntity() instanceof ToThePointEntity e
				&& !(event.getRenderer() instanceof ToThePointRenderer)) {
			if (renderer == null) {
				// Needs the client to be running, so the renderer is built lazily here instead of
				// in a static initializer.
				Minecraft mc = Minecraft.m_91087_();
				renderer = new ToThePointRenderer(new EntityRendererProvider.Context(mc.m_91290_(),
						mc.m_91291_(), mc.m_91289_(), mc.m_91290_().m_234586_(),
						mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
			}
			event.setCanceled(true);
			// The yaw passed on is interpolated by the partial tick between e.f_19859_ and the
			// current value.
			renderer.m_7392_(e, Mth.m_14179_(event.getPartialTick(), e.f_19859_, e.m_146908_()), event.getPartialTick(),
					event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		}
	}

	private static ResourceLocation tex(String name) {
		return new ResourceLocation("bliss", "textures/entities/" + name + ".png");
	}
	private static final ResourceLocation[] SKINS = {
			tex("to_the_point_0"), tex("to_the_point_1"), tex("to_the_point_2")};
	private static final ResourceLocation GLOW = tex("to_the_point_glow");

	// phase from the hits of the first core within 48 blocks: 0 below 4 hits, 1 below 7, 2 from 7
	static int phase(ToThePointEntity e) {
		// Searches a box grown by 48 in every direction around the entity, and only the first
		// match in the returned list counts. For example, 5 hits on that core gives phase 1.
		List<BlissCoreEntity> cores = e.m_9236_().m_45976_(BlissCoreEntity.class, e.m_20191_().m_82400_(48.0));
		if (cores.isEmpty())
			return 0;
		int hits = cores.get(0).hits();
		return hits >= 7 ? 2 : hits >= 4 ? 1 : 0;
	}

	static class ToThePointRenderer extends MobRenderer<ToThePointEntity, Model> {
		static final float SCALE = 1.75f;

		ToThePointRenderer(EntityRendererProvider.Context context) {
			super(context, new Model(Model.layer().m_171564_()), 0.9f);
			this.m_115326_(new RedLine(this));
		}

		@Override
		public void m_7392_(ToThePointEntity e, float entityYaw, float partialTick, PoseStack pose,
				MultiBufferSource buffer, int light) {
			// These must be set before super draws, because the skin lookup and the posing code
			// both read them later in the same call.
			f_115290_.phase = phase(e);
			f_115290_.seed = e.m_19879_();
			super.m_7392_(e, entityYaw, partialTick, pose, buffer, light);
		}

		@Override
		public ResourceLocation m_5478_(ToThePointEntity e) {
			// phase() only returns 0, 1 or 2, so it always indexes one of the three skins.
			return SKINS[f_115290_.phase];
		}

		@Override
		protected void m_7546_(ToThePointEntity e, PoseStack pose, float partial) {
			// the whole model is drawn scaled up
			pose.m_85841_(SCALE, SCALE, SCALE);
		}

		@Override
		protected boolean m_6512_(ToThePointEntity e) {
			return false; // no name tag
		}
	}

	// full-bright glow texture drawn over the model
	static class RedLine extends RenderLayer<ToThePointEntity, Model> {

		RedLine(RenderLayerParent<ToThePointEntity, Model> parent) {
			super(parent);
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, ToThePointEntity e,
				float limbSwing, float limbSwingAmount, float partial, float ageInTicks, float yaw, float pitch) {
			// Skipped whenever e.m_20145_() is true; otherwise the glow texture is drawn over the
			// same posed model at a fixed packed light.
			if (!e.m_20145_())
				this.m_117386_().m_7695_(pose, buffer.m_6299_(RenderType.m_110488_(GLOW)), 15728640,
						OverlayTexture.f_118083_, 1, 1, 1, 1);
		}
	}

	public static class Model extends EntityModel<ToThePointEntity> {
		// head roll angles, one picked per beat
		static final float[] TILTS = {0f, 0.38f, -0.22f, 0.52f, -0.46f, 0.14f};

		/**
		 * Fields are fetched by the child names given in layer(), so a renamed part must be
		 * renamed in both places.
		 */
		private final ModelPart root, head, iris, body, larm, fore, rarm, lleg, rleg;
		private final ModelPart[] neck = new ModelPart[3];
		private final ModelPart[] elbow = new ModelPart[3];
		int phase;
		int seed;

		Model(ModelPart root) {
			this.root = root;
			head = root.m_171324_("head");
			iris = head.m_171324_("iris");
			body = root.m_171324_("body");
			larm = root.m_171324_("larm");
			fore = larm.m_171324_("fore");
			rarm = root.m_171324_("rarm");
			lleg = root.m_171324_("lleg");
			rleg = root.m_171324_("rleg");
			for (int i = 0; i < 3; i++) {
				neck[i] = root.m_171324_("neck" + i);
				elbow[i] = larm.m_171324_("elbow" + i);
			}
		}

		// texture 64x64
		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();

			PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-4f, -8f, -4f, 8, 8, 8), PartPose.m_171419_(0f, -1f, 0f));
			// the eye: a flat plane just in front of the face
			head.m_171599_("iris", CubeListBuilder.m_171558_().m_171514_(48, 0)
					.m_171481_(-1.5f, -1.5f, 0f, 3, 3, 0), PartPose.m_171419_(0.5f, -3.5f, -4.02f));
			root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 16)
					.m_171481_(-4f, 0f, -2f, 8, 12, 4), PartPose.f_171404_);
			// left arm with a separate forearm child
			PartDefinition larm = root.m_171599_("larm", CubeListBuilder.m_171558_().m_171514_(24, 16)
					.m_171481_(-1f, -1f, -2f, 4, 8, 4), PartPose.m_171419_(5f, 1f, 0f));
			larm.m_171599_("fore", CubeListBuilder.m_171558_().m_171514_(40, 16)
					.m_171481_(-1.5f, 0f, -1.5f, 3, 10, 3), PartPose.m_171419_(1f, 7f, 0f));
			root.m_171599_("rarm", CubeListBuilder.m_171558_().m_171514_(0, 32)
					.m_171481_(-3f, -2f, -2f, 4, 12, 4), PartPose.m_171419_(-5f, 3f, 0f));
			root.m_171599_("lleg", CubeListBuilder.m_171558_().m_171514_(32, 0)
					.m_171481_(-2f, 0f, -2f, 4, 12, 4), PartPose.m_171419_(2f, 12f, 0f));
			root.m_171599_("rleg", CubeListBuilder.m_171558_().m_171514_(16, 32)
					.m_171481_(-2f, 0f, -2f, 4, 12, 4), PartPose.m_171419_(-2f, 12f, 0f));
			// three thin neck links at the top of the torso and three elbow links at the left arm's bend
			for (int i = 0; i < 3; i++) {
				root.m_171599_("neck" + i, CubeListBuilder.m_171558_().m_171514_(48, 8)
						.m_171481_(-0.25f, 0f, -0.25f, 0.5f, 1.4f, 0.5f), PartPose.m_171419_((i - 1) * 1.6f, -1.2f, 0f));
				larm.m_171599_("elbow" + i, CubeListBuilder.m_171558_().m_171514_(48, 8)
						.m_171481_(-0.25f, 0f, -0.25f, 0.5f, 3f, 0.5f), PartPose.m_171419_(1f + (i - 1), 7f, 0f));
			}
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		// non-negative integer hash of two ints
		private static int hash(int a, int b) {
			int h = a * 73856093 ^ b * 19349663;
			h ^= h >>> 13;
			// The unsigned shift clears the sign bit, so callers can take % without getting a
			// negative index.
			return h * 1540483477 >>> 1;
		}

		@Override
		public void m_6973_(ToThePointEntity e, float limbSwing, float limbSwingAmount, float ageInTicks,
				float yaw, float pitch) {
			// Every part goes back to its defined pose first, so offsets from an earlier frame,
			// such as the phase-2 forearm drop, do not carry over.
			root.m_171331_().forEach(ModelPart::m_233569_);
			float walk = Mth.m_14089_(limbSwing * 0.6662f) * limbSwingAmount;
			rleg.f_104203_ = walk * 1.1f;
			lleg.f_104203_ = -walk * 0.6f;

			// head follows the look direction at 60%
			head.f_104204_ = yaw * 0.017453292f * 0.6f;
			head.f_104203_ = pitch * 0.017453292f * 0.6f;
			// Beats last 50 ticks, shifted per entity. For example, with ageInTicks 120 and seed
			// 2, (120 + 34) / 50 gives beat 3.
			int beat = (int) ((ageInTicks + seed * 17) / 50f);
			head.f_104205_ = TILTS[hash(beat, seed) % TILTS.length];
			// the head rises as the phase advances
			head.f_104201_ = -1f - (phase >= 1 ? 0.6f : 0f) - (phase >= 2 ? 1.2f : 0f);
			// the neck links follow the stretch
			for (ModelPart n : neck) {
				// The factor is 1, 1.45 or 2.35 by phase, and each link is hung 0.2 above the
				// head's y.
				n.f_233554_ = 1f + (phase >= 1 ? 0.45f : 0f) + (phase >= 2 ? 0.9f : 0f);
				n.f_104201_ = head.f_104201_ - 0.2f;
			}
			// the iris follows the yaw; on some glance beats it jumps sideways for 5 ticks
			int k = Mth.m_14045_(Math.round(yaw * 0.4f / 12f), -1, 2);
			int glance = (int) ((ageInTicks + seed * 31) / 60f);
			// A glance happens in the first 5 ticks of a 60-tick window, and only on about one
			// window in three. The sideways k it picks, hash % 4 - 1, stays in the same -1 to 2
			// range.
			if ((ageInTicks + seed * 31) % 60f < 5f && hash(glance, seed + 7) % 3 == 0)
				k = hash(glance, seed) % 4 - 1;
			iris.f_104200_ = 0.5f - k;

			// arms swing with the walk; the right arm also sways slowly
			rarm.f_104203_ = -walk * 0.3f + Mth.m_14031_(ageInTicks * 0.04f) * 0.04f;
			rarm.f_104205_ = 0.08f;
			larm.f_104203_ = walk * 0.5f - 0.15f;
			larm.f_104205_ = -0.12f;
			// in phase 2 the forearm drops and the elbow links are shown
			fore.f_104203_ = -0.45f + Mth.m_14031_(ageInTicks * 0.05f) * 0.06f;
			float drop = phase >= 2 ? 2.6f : 0f;
			fore.f_104201_ = 7f + drop;
			for (ModelPart el : elbow) {
				el.f_104207_ = phase >= 2;
				// The links are 3 long, so with drop 2.6 the factor is (2.6 + 0.6) / 3 ≈ 1.07,
				// stretching them to 3.2 to bridge the gap. In phases 0 and 1 they are hidden
				// anyway.
				el.f_233554_ = (drop + 0.6f) / 3f;
			}

			// The sine of the swing progress times π rises from 0 to 1 and back. At 0.5 the arm
			// pitch reaches -2.4 and the forearm -0.05. This overrides the walk and drop values
			// set above.
			if (f_102608_ > 0) { // attack swing raises the left arm
				float a = Mth.m_14031_(f_102608_ * (float) Math.PI);
				larm.f_104203_ = -2.4f * a;
				fore.f_104203_ = -0.45f + 0.4f * a;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int light, int overlay,
				float red, float green, float blue, float alpha) {
			root.m_104306_(pose, vertexConsumer, light, overlay, red, green, blue, alpha);
		}
	}
}
