/*
 * Draws the Refractor entity with ModelRefractor geometry, one fixed texture and a 0.5 shadow
 * radius. A wrapped model resets and animates the shared part tree on each frame, and then
 * ModelRefractor's own setup runs on top of that pose.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelRefractor;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.RefractorEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RefractorRenderer extends MobRenderer<RefractorEntity, ModelRefractor<RefractorEntity>> {

	public RefractorRenderer(EntityRendererProvider.Context context) {
		// The wrapper and its animator share one baked root, so the animator's pose is the one the
		// wrapper renders.
		super(context, new AnimatedModel(context.m_174023_(ModelRefractor.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(RefractorEntity entity) {
		// The path is fixed, so every Refractor gets the same texture, and a new ResourceLocation
		// is built on each call.
		return new ResourceLocation("bliss:textures/entities/rfrctr.png");
	}

	// Wraps the generated model: a HierarchicalModel over the same root resets every part to its
	// bind pose and plays the idle animation from animationState0, then the model's own setup runs.
	private static final class AnimatedModel extends ModelRefractor<RefractorEntity> {

		private final ModelPart root;

		private final HierarchicalModel<RefractorEntity> animator = new HierarchicalModel<>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(RefractorEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
					float netHeadYaw, float headPitch) {
				m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// A speed of 6.3 makes the idle advance 6.3 times as fast as the ageInTicks clock,
				// where the Nean, Shy and TheMan animations use 1.
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 6.3f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(RefractorEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// This is called second, so any part that ModelRefractor's setup writes overrides the
			// animated value for that part.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
