/*
 * Draws the Shy entity with Modelshy geometry and one fixed texture. The wrapped model picks one
 * of two animations each frame from a procedure's answer for the entity, and m_5936_ is forced to
 * true.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelshy;
import net.mcreator.bliss.client.model.animations.shy2Animation;
import net.mcreator.bliss.client.model.animations.shy3Animation;
import net.mcreator.bliss.entity.ShyEntity;
import net.mcreator.bliss.procedures.PlayerCottonedOverlayDisplayOverlayIngameProcedure;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShyRenderer extends MobRenderer<ShyEntity, Modelshy<ShyEntity>> {

	public ShyRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelshy.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(ShyEntity entity) {
		return new ResourceLocation("bliss:textures/entities/shy.png");
	}

	@Override
	protected boolean m_5936_(ShyEntity entity) {
		// The answer is true for every Shy, whatever the entity's state.
		return true;
	}

	// Wraps the generated model: a HierarchicalModel over the same root resets every part to its
	// bind pose and plays either the crucified animation (animationState1) or the idle
	// (animationState0); the model's own setup is not run.
	private static final class AnimatedModel extends Modelshy<ShyEntity> {

		private final ModelPart root;

		private final HierarchicalModel<ShyEntity> animator = new HierarchicalModel<>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(ShyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
					float netHeadYaw, float headPitch) {
				m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// The procedure is asked again on every frame, so the animation switches on the
				// first frame its answer changes. Only the chosen branch's state is passed to the
				// animator on that frame.
				if (PlayerCottonedOverlayDisplayOverlayIngameProcedure.execute(entity)) {
					this.m_233385_(entity.animationState1, shy3Animation.crucified, ageInTicks, 1f);
				} else {
					this.m_233385_(entity.animationState0, shy2Animation.idle, ageInTicks, 1f);
				}
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(ShyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
			// Only the animator runs here, so the pose comes entirely from the reset and the
			// chosen animation. Anything Modelshy's setup would set is skipped.
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
