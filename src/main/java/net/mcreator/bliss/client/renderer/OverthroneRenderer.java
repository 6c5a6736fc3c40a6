/*
 * Draws the Overthrone entity with Modelblessed geometry baked from its layer location, one fixed
 * texture path and a 0.5 shadow radius; no animation wrapper is added, so posing is left to
 * Modelblessed itself.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.OverthroneEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class OverthroneRenderer extends MobRenderer<OverthroneEntity, Modelblessed<OverthroneEntity>> {

	public OverthroneRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelblessed(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(OverthroneEntity entity) {
		return new ResourceLocation("bliss:textures/entities/overthronetexture.png");
	}

}
