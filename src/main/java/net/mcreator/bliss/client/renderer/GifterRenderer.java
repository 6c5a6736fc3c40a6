/*
 * Renders the gifter entity with the blessed model and its own texture, with a 0.5 shadow radius.
 * It adds no layer and no animation, and because it does not override m_5936_ it keeps the
 * inherited shaking behaviour.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.GifterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GifterRenderer extends MobRenderer<GifterEntity, Modelblessed<GifterEntity>> {
	public GifterRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelblessed<GifterEntity>(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(GifterEntity entity) {
		return new ResourceLocation("bliss:textures/entities/giftertexture.png");
	}
}
