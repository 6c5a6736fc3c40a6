/*
 * Renders UnblessedOverworldEntity with ModelUnblessing, built from the part baked for its
 * LAYER_LOCATION, with a 0.5 shadow radius.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.ModelUnblessing;
import net.mcreator.bliss.entity.UnblessedOverworldEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnblessedOverworldRenderer extends MobRenderer<UnblessedOverworldEntity, ModelUnblessing<UnblessedOverworldEntity>> {
	public UnblessedOverworldRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelUnblessing<UnblessedOverworldEntity>(context.m_174023_(ModelUnblessing.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(UnblessedOverworldEntity entity) {
		// This texture file is shared with UnblessingOverworldRenderer, UnblessingRenderer and
		// WatchesFollowRenderer, so editing the image changes all four, even though they use
		// different models.
		return new ResourceLocation("bliss:textures/entities/unblessingtexture.png");
	}
}
