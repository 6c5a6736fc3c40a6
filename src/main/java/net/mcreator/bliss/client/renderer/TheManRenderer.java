/*
 * Draws TheMan with Modeltallllman geometry, an idle animation and a second pass of the same model
 * through an extra render layer. The wrapped model resets and animates the part tree, and then
 * Modeltallllman's setup runs. After the main draw, the layer renders that posed model again with
 * the same texture path under a different render type. m_5936_ is forced to true.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modeltallllman;
import net.mcreator.bliss.client.model.animations.themanAnimation;
import net.mcreator.bliss.entity.TheManEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class TheManRenderer extends MobRenderer<TheManEntity, Modeltallllman<TheManEntity>> {

	public TheManRenderer(EntityRendererProvider.Context context) {
		// The wrapper and its animator share the baked root from Modeltallllman.LAYER_LOCATION, so
		// the animator's pose is what both passes draw.
		super(context, new AnimatedModel(context.m_174023_(Modeltallllman.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<TheManEntity, Modeltallllman<TheManEntity>>(this) {
			// This is built once per layer, while m_5478_ builds an equal ResourceLocation on each
			// call.
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/themantexture.png");

			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, TheManEntity entity,
					float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// The model from m_117386_ is drawn without a new setup call, so it reuses the
				// pose from the main pass. With all colour factors at 1, no tint is added.
				this.m_117386_().m_7695_(poseStack, vertexConsumer, light, LivingEntityRenderer.m_115338_(entity, 0), 1f, 1f, 1f, 1f);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(TheManEntity entity) {
		return new ResourceLocation("bliss:textures/entities/themantexture.png");
	}

	@Override
	protected boolean m_5936_(TheManEntity entity) {
		// This is true for every TheMan, whatever its state.
		return true;
	}

	// Wraps the generated model: a HierarchicalModel over the same root resets every part to its
	// bind pose and plays the idle animation from animationState0, then the model's own setup runs.
	private static final class AnimatedModel extends Modeltallllman<TheManEntity> {

		private final ModelPart root;

		private final HierarchicalModel<TheManEntity> animator = new HierarchicalModel<>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(TheManEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
					float netHeadYaw, float headPitch) {
				m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// The idle plays at speed 1, with its time driven by ageInTicks through
				// animationState0.
				this.m_233385_(entity.animationState0, themanAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(TheManEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// Modeltallllman's setup runs last, so any part it writes keeps that value over the
			// animated one.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
