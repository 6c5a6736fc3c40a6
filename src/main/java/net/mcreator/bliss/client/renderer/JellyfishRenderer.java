/*
 * Renders JellyfishEntity with ModelJellyfish, whose root part comes from the layer baked for
 * ModelJellyfish.LAYER_LOCATION, and a shadow radius of 0.5.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelJellyfish;
import net.mcreator.bliss.entity.JellyfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class JellyfishRenderer extends MobRenderer<JellyfishEntity, ModelJellyfish<JellyfishEntity>> {
	public JellyfishRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelJellyfish<JellyfishEntity>(context.m_174023_(ModelJellyfish.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(JellyfishEntity entity) {
		// Every jellyfish gets this one texture path, no matter its state; the location is rebuilt
		// on each call.
		return new ResourceLocation("bliss:textures/entities/jellyfish.png");
	}
}
