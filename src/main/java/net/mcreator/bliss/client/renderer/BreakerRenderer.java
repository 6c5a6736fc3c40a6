/*
 * Renders BreakerEntity with the same animated Modelblessed wrapper used for BlessedEntity,
 * textured with black.png, plus one extra RenderLayer that draws the model a second time with that
 * same black.png through RenderType.m_110488_. The layer is registered once in the constructor via
 * m_115326_ and gets its model from this renderer through m_117386_, so both passes use the single
 * AnimatedModel instance and the pose it was given in m_6973_. m_5936_ answers true for every
 * entity.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.BreakerEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class BreakerRenderer extends MobRenderer<BreakerEntity, Modelblessed<BreakerEntity>> {
	public BreakerRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
		// Passing this binds the anonymous layer to this renderer, which is where m_117386_ later
		// fetches the model from, so the layer keeps no model of its own.
		this.m_115326_(new RenderLayer<BreakerEntity, Modelblessed<BreakerEntity>>(this) {
			// Built once per layer instance, unlike the ResourceLocation in m_5478_ which is
			// recreated on every call.
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/black.png");

			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, BreakerEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// A constant 0 is passed as the second argument instead of any of the frame's
				// float inputs.
				int packedOverlay = LivingEntityRenderer.m_115338_(entity, 0);
				// All four channels at 1 leave the texture's colours and alpha unscaled.
				float red = 1;
				float green = 1;
				float blue = 1;
				float alpha = 1;
				this.m_117386_().m_7695_(poseStack, vertexConsumer, light, packedOverlay, red, green, blue, alpha);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(BreakerEntity entity) {
		return new ResourceLocation("bliss:textures/entities/black.png");
	}

	@Override
	protected boolean m_5936_(BreakerEntity entity) {
		return true;
	}

	private static final class AnimatedModel extends Modelblessed<BreakerEntity> {
		private final ModelPart root;
		private final HierarchicalModel<BreakerEntity> animator = new HierarchicalModel<BreakerEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(BreakerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// Same idle definition as BlessedRenderer and CheaterRenderer, so these three
				// entity types share one idle cycle.
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(BreakerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
