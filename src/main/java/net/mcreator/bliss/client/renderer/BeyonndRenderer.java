/*
 * Renders BeyonndEntity with a plain Modelmonster baked from Modelmonster.LAYER_LOCATION and the
 * monster texture, leaving every other renderer hook as MobRenderer defines it.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelmonster;
import net.mcreator.bliss.entity.BeyonndEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BeyonndRenderer extends MobRenderer<BeyonndEntity, Modelmonster<BeyonndEntity>> {
	public BeyonndRenderer(EntityRendererProvider.Context context) {
		// The third argument, 0.5f, is MobRenderer's shadow radius, the same value each renderer
		// in this package passes.
		super(context, new Modelmonster<BeyonndEntity>(context.m_174023_(Modelmonster.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BeyonndEntity entity) {
		return new ResourceLocation("bliss:textures/entities/monstertexture.png");
	}
}
