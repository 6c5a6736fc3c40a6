/*
 * Renders BlissEntity with a Modelblessed built from Modelblessed.LAYER_LOCATION, the same layer
 * ThePremonitionRenderer uses, and a 0.5 shadow radius.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.BlissEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlissRenderer extends MobRenderer<BlissEntity, Modelblessed<BlissEntity>> {
	public BlissRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelblessed<BlissEntity>(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BlissEntity entity) {
		// The texture is fixed and ignores the entity's state; a new ResourceLocation is created
		// per call.
		return new ResourceLocation("bliss:textures/entities/bliss.png");
	}
}
