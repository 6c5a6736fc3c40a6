/*
 * Renders EmptyBlessingEventEntity with a plain ModelEmptyUnblessing baked from its LAYER_LOCATION
 * and black_eye_texture.png, with m_5936_ forced to true.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelEmptyUnblessing;
import net.mcreator.bliss.entity.EmptyBlessingEventEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EmptyBlessingEventRenderer extends MobRenderer<EmptyBlessingEventEntity, ModelEmptyUnblessing<EmptyBlessingEventEntity>> {
	public EmptyBlessingEventRenderer(EntityRendererProvider.Context context) {
		// No animation wrapper here, in contrast to BlessingRenderer's AnimatedModel around
		// ModelUnblessing.
		super(context, new ModelEmptyUnblessing<EmptyBlessingEventEntity>(context.m_174023_(ModelEmptyUnblessing.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(EmptyBlessingEventEntity entity) {
		return new ResourceLocation("bliss:textures/entities/black_eye_texture.png");
	}

	@Override
	protected boolean m_5936_(EmptyBlessingEventEntity entity) {
		// Constant answer; the entity's state is never consulted.
		return true;
	}
}
