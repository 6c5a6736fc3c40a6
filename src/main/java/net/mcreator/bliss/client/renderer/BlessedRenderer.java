/*
 * Renders BlessedEntity with Modelblessed wrapped in AnimatedModel, which plays
 * blessedanimAnimation.idle from the entity's animationState0. The wrapper holds an anonymous
 * HierarchicalModel whose root is the very ModelPart tree the outer model was built from, so
 * whatever the animator changes lands on the parts Modelblessed draws. On each m_6973_ call the
 * animator runs first and Modelblessed's own m_6973_ second.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.animations.blessedanimAnimation;
import net.mcreator.bliss.entity.BlessedEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlessedRenderer extends MobRenderer<BlessedEntity, Modelblessed<BlessedEntity>> {
	public BlessedRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BlessedEntity entity) {
		return new ResourceLocation("bliss:textures/entities/blessed_texture.png");
	}

	@Override
	protected boolean m_5936_(BlessedEntity entity) {
		return true;
	}

	private static final class AnimatedModel extends Modelblessed<BlessedEntity> {
		private final ModelPart root;
		/**
		 * Created after super(root) returns, and it reads root only when m_142109_ is called, so
		 * it sees the value the constructor stores.
		 */
		private final HierarchicalModel<BlessedEntity> animator = new HierarchicalModel<BlessedEntity>() {
			@Override
			public ModelPart m_142109_() {
				return root;
			}

			@Override
			public void m_6973_(BlessedEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
				this.m_233385_(entity.animationState0, blessedanimAnimation.idle, ageInTicks, 1f);
			}
		};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(BlessedEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// The superclass runs after the animator, so any part it sets keeps the superclass's
			// value for this frame.
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
