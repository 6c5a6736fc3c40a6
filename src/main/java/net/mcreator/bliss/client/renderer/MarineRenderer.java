/*
 * Renders the marine entity with the blessed model, the blessed idle animation and an emissive
 * second pass of the marine texture. The renderer hands the baked model to AnimatedModel, whose
 * setupAnim resets the parts, applies the idle clip and then runs the base pose logic. The mob
 * renderer draws the body and afterwards the glow layer, which reuses the posed parent model.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.MarineEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class MarineRenderer extends MobRenderer<MarineEntity, Modelblessed<MarineEntity>> {
	public MarineRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<MarineEntity, Modelblessed<MarineEntity>>(this) {
			// This is the same file m_5478_ returns, so the glowing pass overlays the body
			// exactly.
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/marinetexture.png");

			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, MarineEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
				VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// An overlay with 0 white flash still carries the entity's red hurt tint; colour
				// and alpha of 1 draw the texture unmodified.
				this.m_117386_().m_7695_(poseStack, vertexconsumer, light, LivingEntityRenderer.m_115338_(entity, 0), 1, 1, 1, 1);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(MarineEntity entity) {
		return new ResourceLocation("bliss:textures/entities/marinetexture.png");
	}

	@Override
	protected boolean m_5936_(MarineEntity entity) {
		// True for all marines, so the shaking jitter never stops.
		return true;
	}

	private static final class AnimatedModel extends Modelblessed<MarineEntity> {
		private final ModelPart root;
		private final HierarchicalModel animator = new HierarchicalModel<MarineEntity>() {
			@Override
			public ModelPart m_142109_() {
				return AnimatedModel.this.root;
			}

			@Override
			public void m_6973_(MarineEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// The clip plays at speed 1f against ageInTicks, and only while animationState0 is
				// started.
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(MarineEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// Runs the reset-and-animate pass on the shared root before the base setupAnim, so the
			// base setupAnim works on the animated pose.
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
