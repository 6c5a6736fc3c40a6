/*
 * Renders UnlessEntity with Modelquestion, built from the part baked for
 * Modelquestion.LAYER_LOCATION, and gives it a shadow radius of 0.5.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelquestion;
import net.mcreator.bliss.entity.UnlessEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnlessRenderer extends MobRenderer<UnlessEntity, Modelquestion<UnlessEntity>> {
	public UnlessRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelquestion<UnlessEntity>(context.m_174023_(Modelquestion.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(UnlessEntity entity) {
		// Every UnlessEntity uses this one texture; the entity passed in is never read.
		return new ResourceLocation("bliss:textures/entities/unless.png");
	}
}
