/*
 * Renders the fallen entity with the fallen model and a fixed texture, with a 0.5 shadow radius
 * and no extra layers or animation.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelfallen;
import net.mcreator.bliss.entity.FallenEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FallenRenderer extends MobRenderer<FallenEntity, Modelfallen<FallenEntity>> {
	public FallenRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelfallen<FallenEntity>(context.m_174023_(Modelfallen.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(FallenEntity entity) {
		return new ResourceLocation("bliss:textures/entities/fallentexture.png");
	}

	@Override
	protected boolean m_5936_(FallenEntity entity) {
		// Always true, so the shaking jitter applies all the time.
		return true;
	}
}
