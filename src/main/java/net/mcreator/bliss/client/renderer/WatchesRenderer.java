/*
 * Draws WatchesEntity with a Modeltall model that plays an idle keyframe animation before the
 * model's own pose logic runs, using a fixed texture and a 0.5 shadow radius passed to
 * MobRenderer. The private AnimatedModel keeps an inner HierarchicalModel that shares its part
 * tree, so the animation moves the same parts the base model renders. m_5936_ returns true for
 * every entity.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modeltall;
import net.mcreator.bliss.client.model.animations.CustomModelAnimation;
import net.mcreator.bliss.entity.WatchesEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WatchesRenderer extends MobRenderer<WatchesEntity, Modeltall<WatchesEntity>> {
	public WatchesRenderer(EntityRendererProvider.Context context) {
		// The part baked for Modeltall.LAYER_LOCATION goes to both the base model and, through the
		// stored root, the inner animator, so both act on one part tree.
		super(context, new AnimatedModel(context.m_174023_(Modeltall.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(WatchesEntity entity) {
		return new ResourceLocation("bliss:textures/entities/unblessingtexture.png");
	}

	@Override
	protected boolean m_5936_(WatchesEntity entity) {
		return true;
	}

	private static final class AnimatedModel extends Modeltall<WatchesEntity> {
		private final ModelPart root;
		/**
		 * The anonymous HierarchicalModel is only a driver for keyframe playback; its m_142109_
		 * hands back the outer root, and it reads root when called, so it must not run before the
		 * constructor has assigned it.
		 */
		private final HierarchicalModel animator = new HierarchicalModel<WatchesEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(WatchesEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				// m_233569_ runs on every part from m_171331_ before the keyframes apply, so each
				// frame's idle pose starts from the same base.
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				// entity.animationState0 decides whether CustomModelAnimation.idle plays;
				// ageInTicks sets the time and 1f the speed.
				this.m_233385_(entity.animationState0, CustomModelAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(WatchesEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// The animator runs first and super second, so anything Modeltall's own m_6973_ sets
			// lands on top of the idle pose.
			this.animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
