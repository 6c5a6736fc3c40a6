/*
 * Renders BeyondEntity through MobRenderer with a ModelBeyond baked from
 * ModelBeyond.LAYER_LOCATION and one fixed texture, and forces m_5936_ to true whatever the
 * entity's state.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelBeyond;
import net.mcreator.bliss.entity.BeyondEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BeyondRenderer extends MobRenderer<BeyondEntity, ModelBeyond<BeyondEntity>> {
	public BeyondRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelBeyond<BeyondEntity>(context.m_174023_(ModelBeyond.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BeyondEntity entity) {
		// A fresh ResourceLocation is built on each call; the text before the colon, bliss,
		// becomes its namespace.
		return new ResourceLocation("bliss:textures/entities/beyondtexture.png");
	}

	@Override
	protected boolean m_5936_(BeyondEntity entity) {
		return true;
	}
}
