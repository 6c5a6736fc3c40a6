/*
 * Renders the loid entity with the Loid model and a fixed texture, with a 0.5 shadow radius, no
 * layers and no animation.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelLoid;
import net.mcreator.bliss.entity.LoidEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class LoidRenderer extends MobRenderer<LoidEntity, ModelLoid<LoidEntity>> {
	public LoidRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelLoid<LoidEntity>(context.m_174023_(ModelLoid.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(LoidEntity entity) {
		return new ResourceLocation("bliss:textures/entities/loidtexture.png");
	}

	@Override
	protected boolean m_5936_(LoidEntity entity) {
		// Forces the inherited shaking jitter on for every loid.
		return true;
	}
}
