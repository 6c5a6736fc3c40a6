/*
 * Renders ChatterEntity with a plain Modelblessed and black.png, and is the only renderer here
 * that overrides m_5933_, answering false for every entity.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.ChatterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ChatterRenderer extends MobRenderer<ChatterEntity, Modelblessed<ChatterEntity>> {
	public ChatterRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelblessed<ChatterEntity>(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(ChatterEntity entity) {
		return new ResourceLocation("bliss:textures/entities/black.png");
	}

	@Override
	protected boolean m_5933_(ChatterEntity entity) {
		return false;
	}
}
