/*
 * Renders the invader entity with the invader model and a fixed texture, posing it each frame with
 * the invader idle keyframe animation and shaking it constantly; no extra layers are added.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelinvader;
import net.mcreator.bliss.client.model.animations.invaderAnimation;
import net.mcreator.bliss.entity.InvaderEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class InvaderRenderer extends MobRenderer<InvaderEntity, Modelinvader<InvaderEntity>> {
	public InvaderRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelinvader.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(InvaderEntity entity) {
		return new ResourceLocation("bliss:textures/entities/invader.png");
	}

	@Override
	protected boolean m_5936_(InvaderEntity entity) {
		// Shaking is on for every invader.
		return true;
	}

	private static final class AnimatedModel extends Modelinvader<InvaderEntity> {
		private final ModelPart root;
		private final HierarchicalModel animator = new HierarchicalModel<InvaderEntity>() {
			@Override
			public ModelPart m_142109_() {
				// Resolved lazily through the outer instance, because the animator field is
				// initialised before the constructor stores root.
				return AnimatedModel.this.root;
			}

			@Override
			public void m_6973_(InvaderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				// The reset must come before animate: animate adds to the current part transforms,
				// so without it the offsets would grow every frame.
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				this.m_233385_(entity.animationState0, invaderAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(InvaderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// Animator first, then the base model's setupAnim, whose changes are applied on top of
			// the already-animated pose.
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
