/*
 * Renders ThePremonitionEntity with Modelblessed and a 0.5 shadow radius; it shares that model
 * layer with BlissRenderer, so only the texture sets the two apart.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.ThePremonitionEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ThePremonitionRenderer extends MobRenderer<ThePremonitionEntity, Modelblessed<ThePremonitionEntity>> {
	public ThePremonitionRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelblessed<ThePremonitionEntity>(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(ThePremonitionEntity entity) {
		// Returns one fixed texture for every entity of this type, building a new ResourceLocation
		// each time.
		return new ResourceLocation("bliss:textures/entities/the_premonition.png");
	}
}
