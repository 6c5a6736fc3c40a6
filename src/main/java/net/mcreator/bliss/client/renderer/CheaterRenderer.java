/*
 * Renders CheaterEntity with the animated Modelblessed wrapper and birch.png, playing
 * blessedanimAnimation.idle from animationState0. The anonymous HierarchicalModel inside
 * AnimatedModel works on the same root ModelPart as the outer model, so its changes reach the
 * drawn parts. Each m_6973_ runs the animator first, then Modelblessed's own m_6973_; m_5936_
 * answers true for every entity.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.CheaterEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CheaterRenderer extends MobRenderer<CheaterEntity, Modelblessed<CheaterEntity>> {
	public CheaterRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(CheaterEntity entity) {
		return new ResourceLocation("bliss:textures/entities/birch.png");
	}

	@Override
	protected boolean m_5936_(CheaterEntity entity) {
		return true;
	}

	private static final class AnimatedModel extends Modelblessed<CheaterEntity> {
		private final ModelPart root;
		/**
		 * Instantiated after super(root) finishes; m_142109_ reads root at call time, so the value
		 * assigned in the constructor is the one used.
		 */
		private final HierarchicalModel<CheaterEntity> animator = new HierarchicalModel<CheaterEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(CheaterEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(CheaterEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// Runs second, so part values set by Modelblessed take effect over the animator's for
			// this frame.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
