/*
 * Draws the Seraph of Stasis entity with Modelangel geometry baked from its layer location, one
 * fixed texture path and a 0.5 shadow radius, with no extra layers and no animation wrapper.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelangel;
import net.mcreator.bliss.entity.SeraphOfStasisEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SeraphOfStasisRenderer extends MobRenderer<SeraphOfStasisEntity, Modelangel<SeraphOfStasisEntity>> {

	public SeraphOfStasisRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelangel(context.m_174023_(Modelangel.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(SeraphOfStasisEntity entity) {
		return new ResourceLocation("bliss:textures/entities/angeltexture.png");
	}

}
