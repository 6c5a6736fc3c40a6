/*
 * Draws the Nean entity with Modelsomefish geometry, one fixed texture and a 0.5 shadow radius. On
 * each frame the wrapped model resets and animates the shared part tree first, and then lets
 * Modelsomefish pose it.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelsomefish;
import net.mcreator.bliss.client.model.animations.notsofishyAnimation;
import net.mcreator.bliss.entity.NeanEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NeanRenderer extends MobRenderer<NeanEntity, Modelsomefish<NeanEntity>> {

	public NeanRenderer(EntityRendererProvider.Context context) {
		// The baked root for Modelsomefish.LAYER_LOCATION is shared by the wrapper and its
		// animator, so a pose written by one is what the other draws.
		super(context, new AnimatedModel(context.m_174023_(Modelsomefish.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(NeanEntity entity) {
		return new ResourceLocation("bliss:textures/entities/notsofishytexture.png");
	}

	// Wraps the generated model: a HierarchicalModel over the same root resets every part to its
	// bind pose and plays the idle animation from animationState0, then the model's own setup runs.
	private static final class AnimatedModel extends Modelsomefish<NeanEntity> {

		private final ModelPart root;

		private final HierarchicalModel<NeanEntity> animator = new HierarchicalModel<>() {
			@Override
			public ModelPart m_142109_() {
				// root is read when setup runs, and by then the constructor has assigned it, even
				// though the initializer that creates this object runs earlier.
				return root;
			}

			@Override
			public void m_6973_(NeanEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
					float netHeadYaw, float headPitch) {
				m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				this.m_233385_(entity.animationState0, notsofishyAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(NeanEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// This runs after the animation, so any part that Modelsomefish's own setup writes
			// keeps that value instead of the animated one.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
