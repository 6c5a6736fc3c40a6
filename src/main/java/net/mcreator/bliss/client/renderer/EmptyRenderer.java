/*
 * Renders the empty entity with the blessed model, an idle keyframe animation and a second,
 * full-bright pass of the same red texture. The constructor wraps the baked model in AnimatedModel
 * and adds the glow layer. Each frame the inherited mob renderer calls setupAnim, draws the body
 * with the texture from m_5478_, then runs the layer.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.EmptyEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class EmptyRenderer extends MobRenderer<EmptyEntity, Modelblessed<EmptyEntity>> {
	public EmptyRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<EmptyEntity, Modelblessed<EmptyEntity>>(this) {
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/red.png");
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, EmptyEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
				// The eyes render type draws the texture emissively, so this pass stays bright
				// whatever light value is passed in.
				VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				this.m_117386_().m_7695_(poseStack, vertexconsumer, light, LivingEntityRenderer.m_115338_(entity, 0), 1, 1, 1, 1);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(EmptyEntity entity) {
		return new ResourceLocation("bliss:textures/entities/red.png");
	}

	@Override
	protected boolean m_5936_(EmptyEntity entity) {
		// True for every entity, so the inherited renderer's shaking jitter is always on, not only
		// while the mob is frozen.
		return true;
	}

	private static final class AnimatedModel extends Modelblessed<EmptyEntity> {
		private final ModelPart root;
		/**
		 * A HierarchicalModel over the same root, kept only for its animate helper; root() reads
		 * the field lazily, so it does not matter that this initializer runs before the
		 * constructor assigns root.
		 */
		private final HierarchicalModel animator = new HierarchicalModel<EmptyEntity>() {
			@Override
			public ModelPart m_142109_() {
				return AnimatedModel.this.root;
			}
	
		@Override
		public void m_6973_(EmptyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				// Reset all parts first: animate adds offsets to the current pose, so skipping
				// this would stack them frame after frame.
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
			this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};
		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(EmptyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
