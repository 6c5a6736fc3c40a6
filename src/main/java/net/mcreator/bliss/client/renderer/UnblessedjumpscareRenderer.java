/*
 * Renders UnblessedjumpscareEntity with Modelemptyunlbessin2, whose root part comes from the layer
 * baked for Modelemptyunlbessin2.LAYER_LOCATION, casting a 0.5 shadow.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelemptyunlbessin2;
import net.mcreator.bliss.entity.UnblessedjumpscareEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnblessedjumpscareRenderer extends MobRenderer<UnblessedjumpscareEntity, Modelemptyunlbessin2<UnblessedjumpscareEntity>> {
	public UnblessedjumpscareRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelemptyunlbessin2<UnblessedjumpscareEntity>(context.m_174023_(Modelemptyunlbessin2.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(UnblessedjumpscareEntity entity) {
		// A fixed texture for every entity of this type; this file is used by no other renderer in
		// this package, and a new location is built per call.
		return new ResourceLocation("bliss:textures/entities/emptyunblessingtexture.png");
	}
}
