/*
 * Draws the Staatic entity with ModelCustomModel geometry baked from its layer location, one fixed
 * texture path and a 0.5 shadow radius; the renderer adds no layers or animation.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelCustomModel;
import net.mcreator.bliss.entity.StaaticEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class StaaticRenderer extends MobRenderer<StaaticEntity, ModelCustomModel<StaaticEntity>> {

	public StaaticRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelCustomModel(context.m_174023_(ModelCustomModel.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(StaaticEntity entity) {
		return new ResourceLocation("bliss:textures/entities/statictexture.png");
	}
}
