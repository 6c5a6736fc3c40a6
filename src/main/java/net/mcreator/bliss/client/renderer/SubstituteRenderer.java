/*
 * Draws the Substitute entity with Modelsubstitute geometry, one fixed texture and a 0.5 shadow
 * radius, and it reports true from m_5936_.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelsubstitute;
import net.mcreator.bliss.entity.SubstituteEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SubstituteRenderer extends MobRenderer<SubstituteEntity, Modelsubstitute<SubstituteEntity>> {

	public SubstituteRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelsubstitute(context.m_174023_(Modelsubstitute.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(SubstituteEntity entity) {
		return new ResourceLocation("bliss:textures/entities/substitutetexture.png");
	}

	@Override
	protected boolean m_5936_(SubstituteEntity entity) {
		// This is true for every Substitute, regardless of its state.
		return true;
	}

}
