/*
 * Renders DefigurationEntity with ModelDefiguration wrapped in AnimatedModel, playing
 * DefigurationAnimation.idle from animationState0 and textured with defigurationtexture.png. The
 * inner HierarchicalModel returns the outer model's root ModelPart, so both act on one part tree.
 * Each m_6973_ call runs the animator before ModelDefiguration's own m_6973_; m_5936_ is not
 * overridden here, unlike most siblings.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelDefiguration;
import net.mcreator.bliss.client.model.animations.DefigurationAnimation;
import net.mcreator.bliss.entity.DefigurationEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DefigurationRenderer extends MobRenderer<DefigurationEntity, ModelDefiguration<DefigurationEntity>> {
	public DefigurationRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(ModelDefiguration.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(DefigurationEntity entity) {
		return new ResourceLocation("bliss:textures/entities/defigurationtexture.png");
	}

	private static final class AnimatedModel extends ModelDefiguration<DefigurationEntity> {
		private final ModelPart root;
		/**
		 * Created once super(root) has returned, and it reads root only when m_142109_ runs, so it
		 * uses the ModelPart the constructor stores.
		 */
		private final HierarchicalModel<DefigurationEntity> animator = new HierarchicalModel<DefigurationEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(DefigurationEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				this.m_233385_(entity.animationState0, DefigurationAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(DefigurationEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// Runs after the animator, so ModelDefiguration's own part settings prevail wherever
			// both write.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
