/*
 * Renders ThronedEntity with ModelThroned, created from the part baked for
 * ModelThroned.LAYER_LOCATION, and casts a shadow of radius 0.5.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelThroned;
import net.mcreator.bliss.entity.ThronedEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ThronedRenderer extends MobRenderer<ThronedEntity, ModelThroned<ThronedEntity>> {
	public ThronedRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelThroned<ThronedEntity>(context.m_174023_(ModelThroned.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(ThronedEntity entity) {
		// The same texture path is returned for every entity, whatever its state, as a new
		// ResourceLocation each call.
		return new ResourceLocation("bliss:textures/entities/throned.png");
	}
}
