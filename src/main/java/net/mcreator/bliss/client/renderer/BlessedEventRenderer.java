/*
 * Renders BlessedEventEntity with a plain Modelblessed and the same blessed_texture.png that
 * BlessedRenderer uses, but without BlessedRenderer's AnimatedModel wrapper; m_5936_ answers true
 * for every entity.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.BlessedEventEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlessedEventRenderer extends MobRenderer<BlessedEventEntity, Modelblessed<BlessedEventEntity>> {
	public BlessedEventRenderer(EntityRendererProvider.Context context) {
		// The model is built directly, so only Modelblessed's own m_6973_ shapes the pose of these
		// entities.
		super(context, new Modelblessed<BlessedEventEntity>(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(BlessedEventEntity entity) {
		return new ResourceLocation("bliss:textures/entities/blessed_texture.png");
	}

	@Override
	protected boolean m_5936_(BlessedEventEntity entity) {
		return true;
	}
}
