/*
 * Renders UnblessingOverworldEntity with Modelunblessing3, built from the part baked for
 * Modelunblessing3.LAYER_LOCATION, with a shadow radius of 0.5.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelunblessing3;
import net.mcreator.bliss.entity.UnblessingOverworldEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnblessingOverworldRenderer extends MobRenderer<UnblessingOverworldEntity, Modelunblessing3<UnblessingOverworldEntity>> {
	public UnblessingOverworldRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelunblessing3<UnblessingOverworldEntity>(context.m_174023_(Modelunblessing3.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(UnblessingOverworldEntity entity) {
		// The texture is shared with three other renderers, so an edit to the image shows on all
		// of them; the path never depends on the entity.
		return new ResourceLocation("bliss:textures/entities/unblessingtexture.png");
	}
}
