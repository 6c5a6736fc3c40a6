/*
 * Replaces the normal drawing of every Refractor on the client with a glass figure. On each
 * pre-render event for a Refractor it cancels the event and draws the entity itself with its own
 * MobRenderer, built once on first use and kept in a static field. That renderer's model is baked
 * from a layer definition built in code, and each frame its parts are posed from the walk swing
 * and the entity's age.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.RefractorEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the Refractor as a glass figure in place of its own renderer: a
 * three-sided prism above a flat torso, with thin plate arms and legs.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class RefractorGlassRenderer {
	private static RefractorRenderer renderer;

	@SubscribeEvent
	public static void onRefractorRender(RenderLivingEvent.Pre<?, ?> event) {
		// The second check stops recursion: this renderer's own render call fires the same pre
		// event, and without returning here each draw would cancel itself and start again.
		if (!(event.getEntity() instanceof RefractorEntity refractor)
				|| event.getRenderer() instanceof RefractorRenderer) return;
		if (renderer == null) {
			Minecraft mc = Minecraft.m_91087_();
			renderer = new RefractorRenderer(new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(),
					mc.m_91289_(), mc.m_91290_().m_234586_(), mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
		}
		event.setCanceled(true);
		// Yaw is interpolated from last tick's yaw to the current one by the partial tick; with
		// yaw going from 10 to 30 and a partial tick of 0.5, the figure is drawn at 20.
		renderer.m_7392_(refractor, Mth.m_14179_(event.getPartialTick(), refractor.f_19859_,
				refractor.m_146908_()), event.getPartialTick(), event.getPoseStack(),
				event.getMultiBufferSource(), event.getPackedLight());
	}

	static class RefractorModel<T extends LivingEntity> extends EntityModel<T> {
		private final ModelPart root;
		private final ModelPart prism;
		private final ModelPart ra;
		private final ModelPart la;
		private final ModelPart rl;
		private final ModelPart ll;

		RefractorModel(ModelPart root) {
			super(RenderType::m_110473_);
			this.root = root;
			this.prism = root.m_171324_("prism");
			this.ra = root.m_171324_("ra");
			this.la = root.m_171324_("la");
			this.rl = root.m_171324_("rl");
			this.ll = root.m_171324_("ll");
		}

		// Thin glass plates: two legs, a cross-shaped torso, two arms and a
		// three-sided prism above. 64x64 texture.
		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();
			// Model y grows downward. The legs hang from 11, the torso rises from 11 to -3, the
			// arms pivot at -2, and the prism's faces span -13 to -4 just above the torso.
			root.m_171599_("rl", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-1, 0, -0.25F, 2, 13, 0.5F), PartPose.m_171419_(-1.6F, 11, 0));
			root.m_171599_("ll", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-1, 0, -0.25F, 2, 13, 0.5F), PartPose.m_171419_(1.6F, 11, 0));
			root.m_171599_("torso", CubeListBuilder.m_171558_().m_171514_(8, 0)
					.m_171481_(-4, -14, -0.25F, 8, 14, 0.5F).m_171514_(28, 0)
					.m_171481_(-0.25F, -14, -3, 0.5F, 14, 6), PartPose.m_171419_(0, 11, 0));
			root.m_171599_("ra", CubeListBuilder.m_171558_().m_171514_(44, 0)
					.m_171481_(-0.25F, 0, -1, 0.5F, 15, 2), PartPose.m_171423_(-4.6F, -2, 0, 0, 0, 0.12F));
			root.m_171599_("la", CubeListBuilder.m_171558_().m_171514_(44, 0)
					.m_171481_(-0.25F, 0, -1, 0.5F, 15, 2), PartPose.m_171423_(4.6F, -2, 0, 0, 0, -0.12F));

			// prism: three upright faces set around a vertical axis, each at
			// the inner radius of a triangle with 8px sides
			PartDefinition prism = root.m_171599_("prism", CubeListBuilder.m_171558_(),
					PartPose.m_171419_(0, -4, 0));
			// This is the inner radius of an equilateral triangle with 8-wide sides, about 2.31.
			// Each face sits that far out at 0, 120 or 240 degrees and is turned by the same
			// angle, so the three plates meet edge to edge. For the face at 120 degrees that puts
			// it at x ≈ 2.0, z ≈ -1.15.
			double radius = 8 / (2 * Math.sqrt(3));
			for (int i = 0; i < 3; i++) {
				double angle = Math.PI * 2 * i / 3;
				prism.m_171599_("f" + i, CubeListBuilder.m_171558_().m_171514_(0, 20)
						.m_171481_(-4, -9, -0.25F, 8, 9, 0.5F), PartPose.m_171423_(
						(float) (Math.sin(angle) * radius), 0, (float) (Math.cos(angle) * radius),
						0, (float) angle, 0));
			}
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
			this.root.m_171331_().forEach(ModelPart::m_233569_);
			// the prism turns; the legs and arms swing with the walk, the arms also sway
			this.prism.f_104204_ = ageInTicks * 0.02F;
			// s carries the walk phase scaled by the swing amount, so the two legs move opposite
			// each other and each arm opposite its own leg. When standing, the swing amount is 0
			// and only the 0.05-radian age sway of the arms remains.
			float s = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
			this.rl.f_104203_ = s * 0.7F;
			this.ll.f_104203_ = -s * 0.7F;
			this.ra.f_104203_ = -s * 0.4F + Mth.m_14031_(ageInTicks * 0.06F) * 0.05F;
			this.la.f_104203_ = s * 0.4F - Mth.m_14031_(ageInTicks * 0.06F) * 0.05F;
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
				float red, float green, float blue, float alpha) {
			this.root.m_104306_(pose, vc, light, overlay, red, green, blue, alpha);
		}
	}

	static class RefractorRenderer extends MobRenderer<RefractorEntity, RefractorModel<RefractorEntity>> {
		RefractorRenderer(EntityRendererProvider.Context context) {
			// The model is baked directly from layer() rather than from a registered model layer,
			// and the shadow radius is 0.
			super(context, new RefractorModel<>(RefractorModel.layer().m_171564_()), 0);
		}

		@Override
		public ResourceLocation m_5478_(RefractorEntity entity) {
			return new ResourceLocation("bliss", "textures/entities/refractor_glass.png");
		}

		@Override
		protected void m_7546_(RefractorEntity entity, PoseStack pose, float partial) {
			// Enlarges the whole figure by 15 percent on every axis before it is drawn.
			pose.m_85841_(1.15F, 1.15F, 1.15F);
		}
	}
}
