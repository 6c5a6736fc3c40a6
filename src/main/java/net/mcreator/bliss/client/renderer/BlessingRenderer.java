/*
 * Renders BlessingEntity with ModelUnblessing wrapped in AnimatedModel, playing
 * talldudeAnimation.idle from the entity's animationState0 and textured with blessing.png. The
 * nested HierarchicalModel shares the outer model's root ModelPart, so its changes move the same
 * parts that ModelUnblessing draws. Each m_6973_ call runs the animator before ModelUnblessing's
 * own m_6973_, and m_5936_ answers true for every entity.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelUnblessing;
import net.mcreator.bliss.client.model.animations.talldudeAnimation;
import net.mcreator.bliss.entity.BlessingEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlessingRenderer extends MobRenderer<BlessingEntity, ModelUnblessing<BlessingEntity>> {
	public BlessingRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(ModelUnblessing.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BlessingEntity entity) {
		return new ResourceLocation("bliss:textures/entities/blessing.png");
	}

	@Override
	protected boolean m_5936_(BlessingEntity entity) {
		return true;
	}

	private static final class AnimatedModel extends ModelUnblessing<BlessingEntity> {
		private final ModelPart root;
		/**
		 * Built as a field initializer after super(root); root is read lazily inside m_142109_, so
		 * it must not be invoked before the constructor assigns root.
		 */
		private final HierarchicalModel<BlessingEntity> animator = new HierarchicalModel<BlessingEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(BlessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				this.m_233385_(entity.animationState0, talldudeAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(BlessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// Called second so ModelUnblessing's own settings win on any part both steps touch.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
