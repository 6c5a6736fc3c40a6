/*
 * Renders ToThePointEntity with Modeltalldude2, built from the part baked for
 * Modeltalldude2.LAYER_LOCATION, with a 0.5 shadow radius.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modeltalldude2;
import net.mcreator.bliss.entity.ToThePointEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ToThePointRenderer extends MobRenderer<ToThePointEntity, Modeltalldude2<ToThePointEntity>> {
	public ToThePointRenderer(EntityRendererProvider.Context context) {
		super(context, new Modeltalldude2<ToThePointEntity>(context.m_174023_(Modeltalldude2.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(ToThePointEntity entity) {
		// One texture serves every entity of this type; nothing about the entity changes the path
		// returned here.
		return new ResourceLocation("bliss:textures/entities/to_the_point.png");
	}
}
