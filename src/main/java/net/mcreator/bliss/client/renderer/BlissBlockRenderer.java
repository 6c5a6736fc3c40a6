/*
 * Renders BlissBlockEntity with Modelbliss_block, built from the part baked for that model's
 * LAYER_LOCATION, with a shadow radius of 0.5.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelbliss_block;
import net.mcreator.bliss.entity.BlissBlockEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlissBlockRenderer extends MobRenderer<BlissBlockEntity, Modelbliss_block<BlissBlockEntity>> {
	public BlissBlockRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelbliss_block<BlissBlockEntity>(context.m_174023_(Modelbliss_block.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BlissBlockEntity entity) {
		// Every entity of this type gets the same texture; a new ResourceLocation is made on each
		// call.
		return new ResourceLocation("bliss:textures/entities/bliss_block.png");
	}
}
