/*
 * Renders the empty-unblessing entity with the talldude model, driven by the k idle animation,
 * plus a glowing second pass of its texture. AnimatedModel poses the parts each frame. The base
 * mob renderer draws the body with the m_5478_ texture, and the added layer then redraws the same
 * mesh with the same image.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modeltalldude;
import net.mcreator.bliss.client.model.animations.kAnimation;
import net.mcreator.bliss.entity.EmptyUnblessingEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class EmptyUnblessingRenderer extends MobRenderer<EmptyUnblessingEntity, Modeltalldude<EmptyUnblessingEntity>> {
	public EmptyUnblessingRenderer(EntityRendererProvider.Context context) {
		// 0.5f is the shadow radius; the model is baked from the talldude layer definition.
		super(context, new AnimatedModel(context.m_174023_(Modeltalldude.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<EmptyUnblessingEntity, Modeltalldude<EmptyUnblessingEntity>>(this) {
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/emptyunblessingtexture.png");
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, EmptyUnblessingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// getOverlayCoords with a white-flash progress of 0 keeps only the red hurt tint;
				// the four 1s leave the glow untinted and fully opaque.
				this.m_117386_().m_7695_(poseStack, vertexconsumer, light, LivingEntityRenderer.m_115338_(entity, 0), 1, 1, 1, 1);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(EmptyUnblessingEntity entity) {
		return new ResourceLocation("bliss:textures/entities/emptyunblessingtexture.png");
	}

	@Override
	protected boolean m_5936_(EmptyUnblessingEntity entity) {
		// Always true, so this mob shakes constantly rather than only when frozen.
		return true;
	}

	private static final class AnimatedModel extends Modeltalldude<EmptyUnblessingEntity> {
		private final ModelPart root;
		private final HierarchicalModel animator = new HierarchicalModel<EmptyUnblessingEntity>() {
			@Override
			public ModelPart m_142109_() {
				// Reads the outer root at call time, which comes after construction, so the field
				// is already set.
				return AnimatedModel.this.root;
			}

			@Override
			public void m_6973_(EmptyUnblessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// The entity's animationState0 says whether the idle clip is running and since
				// when; ageInTicks is the clock and 1f plays it at normal speed.
				this.m_233385_(entity.animationState0, kAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(EmptyUnblessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
