/*
 * Renders WatchesFollowEntity with Modeltall, built from the part baked for
 * Modeltall.LAYER_LOCATION, and a shadow radius of 0.5.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modeltall;
import net.mcreator.bliss.entity.WatchesFollowEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WatchesFollowRenderer extends MobRenderer<WatchesFollowEntity, Modeltall<WatchesFollowEntity>> {
	public WatchesFollowRenderer(EntityRendererProvider.Context context) {
		super(context, new Modeltall<WatchesFollowEntity>(context.m_174023_(Modeltall.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(WatchesFollowEntity entity) {
		// This texture is shared with the three unblessing renderers, so Modeltall must fit that
		// same 64 by 64 texture layout to line up.
		return new ResourceLocation("bliss:textures/entities/unblessingtexture.png");
	}
}
