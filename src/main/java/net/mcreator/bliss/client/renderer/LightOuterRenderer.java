/*
 * Renders the light-outer entity with the blessed model and the black texture, animating it with
 * the blessed idle clip and shaking it at all times. It adds no glow layer, so only the base body
 * pass is drawn.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.LightOuterEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class LightOuterRenderer extends MobRenderer<LightOuterEntity, Modelblessed<LightOuterEntity>> {
	public LightOuterRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(LightOuterEntity entity) {
		return new ResourceLocation("bliss:textures/entities/black.png");
	}

	@Override
	protected boolean m_5936_(LightOuterEntity entity) {
		return true;
	}

	/**
	 * Extends the blessed model so the renderer's type parameter still matches, and hands pose
	 * work to an inner HierarchicalModel that shares the same part tree.
	 */
	private static final class AnimatedModel extends Modelblessed<LightOuterEntity> {
		private final ModelPart root;
		private final HierarchicalModel animator = new HierarchicalModel<LightOuterEntity>() {
			@Override
			public ModelPart m_142109_() {
				return AnimatedModel.this.root;
			}

			@Override
			public void m_6973_(LightOuterEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// The entity's animationState0 starts, stops and times the clip; 1f is normal
				// speed.
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(LightOuterEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// The order is required: the animated pose is set first and the base model's
			// adjustments second.
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
