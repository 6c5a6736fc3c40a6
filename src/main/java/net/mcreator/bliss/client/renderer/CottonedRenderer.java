/*
 * Renders CottonedEntity with a plain ModelCottoned baked from its LAYER_LOCATION and
 * cottonedtexture.png; m_5478_ is the only override, so everything else follows MobRenderer.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelCottoned;
import net.mcreator.bliss.entity.CottonedEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CottonedRenderer extends MobRenderer<CottonedEntity, ModelCottoned<CottonedEntity>> {
	public CottonedRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelCottoned<CottonedEntity>(context.m_174023_(ModelCottoned.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(CottonedEntity entity) {
		// The same path comes back for every entity; no entity state picks a different texture.
		return new ResourceLocation("bliss:textures/entities/cottonedtexture.png");
	}
}
