/*
 * Draws ZeroBlessingEntity at twice its model size with a 1f shadow radius, using a ModelZero
 * wrapped so ZeroAnimation.idle plays before the model's own m_6973_. The constructor also
 * attaches a second render layer that draws the same posed model again with RenderType.m_110488_
 * and the same zerotexture.png used as the base texture. Because the layer calls m_117386_ on this
 * renderer, it reuses whatever pose AnimatedModel set for the frame. m_5936_ returns true for
 * every entity.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.ModelZero;
import net.mcreator.bliss.client.model.animations.ZeroAnimation;
import net.mcreator.bliss.entity.ZeroBlessingEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class ZeroBlessingRenderer extends MobRenderer<ZeroBlessingEntity, ModelZero<ZeroBlessingEntity>> {
	public ZeroBlessingRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(ModelZero.LAYER_LOCATION)), 1f);
		// The anonymous layer is tied to this renderer, so m_117386_ returns the shared
		// AnimatedModel rather than a separate copy.
		this.m_115326_(new RenderLayer<ZeroBlessingEntity, ModelZero<ZeroBlessingEntity>>(this) {
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/zerotexture.png");

			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, ZeroBlessingEntity entity, float limbSwing, float limbSwingAmount,
					float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
				// The buffer comes from RenderType.m_110488_ for the layer texture, so this second
				// pass uses a different render type from the base pass.
				VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// The overlay value comes from LivingEntityRenderer.m_115338_ with 0 as its second
				// argument, and the four 1s leave the colour and alpha unscaled.
				this.m_117386_().m_7695_(poseStack, vertexconsumer, packedLight,
						LivingEntityRenderer.m_115338_(entity, 0),
						1, 1, 1, 1);
			}
		});
	}

	@Override
	protected void m_7546_(ZeroBlessingEntity entity, PoseStack poseStack, float partialTicks) {
		// Scaling by 2 on every axis doubles the drawn model, so a part one block tall appears two
		// blocks tall; this scale also applies to the extra layer.
		poseStack.m_85841_(2f, 2f, 2f);
	}

	@Override
	public ResourceLocation m_5478_(ZeroBlessingEntity entity) {
		return new ResourceLocation("bliss:textures/entities/zerotexture.png");
	}

	@Override
	protected boolean m_5936_(ZeroBlessingEntity entity) {
		return true;
	}

	private static final class AnimatedModel extends ModelZero<ZeroBlessingEntity> {
		private final ModelPart root;
		/**
		 * The inner HierarchicalModel shares the outer root, so the keyframes move the exact parts
		 * the renderer and the extra layer draw.
		 */
		private final HierarchicalModel animator = new HierarchicalModel<ZeroBlessingEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(ZeroBlessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				// All parts from m_171331_ get m_233569_ before each frame, so the animation
				// always starts from the same base pose.
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// Playback follows entity.animationState0 and is timed by ageInTicks at speed 1f.
				this.m_233385_(entity.animationState0, ZeroAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(ZeroBlessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// Animation first, then ModelZero's own m_6973_, which can adjust the animated pose.
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
