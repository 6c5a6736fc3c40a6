/*
 * Draws WeepingBlissEntity with a Modelblessed model whose idle keyframes from
 * blessedanimAnimation play before the model's own m_6973_, using one fixed texture for every
 * entity. AnimatedModel stores the baked root so an inner HierarchicalModel can animate the same
 * parts the renderer draws. No m_5936_ override is given here, so MobRenderer's own behaviour
 * applies.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.WeepingBlissEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WeepingBlissRenderer extends MobRenderer<WeepingBlissEntity, Modelblessed<WeepingBlissEntity>> {
	public WeepingBlissRenderer(EntityRendererProvider.Context context) {
		// AnimatedModel gets the part baked for Modelblessed.LAYER_LOCATION; 0.5f is the shadow
		// radius.
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(WeepingBlissEntity entity) {
		return new ResourceLocation("bliss:textures/entities/black.png");
	}


	private static final class AnimatedModel extends Modelblessed<WeepingBlissEntity> {
		private final ModelPart root;
		/**
		 * Its m_142109_ reads root lazily from the outer instance, which is set only once
		 * super(root) has returned.
		 */
		private final HierarchicalModel animator = new HierarchicalModel<WeepingBlissEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(WeepingBlissEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				// Every part from m_171331_ gets m_233569_ first, so keyframe offsets from the
				// previous frame do not pile up.
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// entity.animationState0 controls playback of blessedanimAnimation.idle, timed by
				// ageInTicks at speed 1f.
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(WeepingBlissEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// Keyframes are applied before Modelblessed's own m_6973_, which can therefore
			// override them.
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
