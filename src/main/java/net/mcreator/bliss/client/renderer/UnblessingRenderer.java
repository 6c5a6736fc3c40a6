/*
 * Renders UnblessingEntity with Modelunblessing2, created from the part baked for
 * Modelunblessing2.LAYER_LOCATION, with a 0.5 shadow radius.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelunblessing2;
import net.mcreator.bliss.entity.UnblessingEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnblessingRenderer extends MobRenderer<UnblessingEntity, Modelunblessing2<UnblessingEntity>> {
	public UnblessingRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelunblessing2<UnblessingEntity>(context.m_174023_(Modelunblessing2.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(UnblessingEntity entity) {
		// The same texture is used by three other renderers here; every UnblessingEntity gets it,
		// whatever its state.
		return new ResourceLocation("bliss:textures/entities/unblessingtexture.png");
	}
}
