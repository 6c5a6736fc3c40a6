/*
 * Renders CowDisguiseEntity with the library's CowModel baked from ModelLayers.f_171284_, picking
 * one of two textures from the entity's enraged flag, and answers true from m_5936_ for every
 * entity.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.entity.CowDisguiseEntity;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CowDisguiseRenderer extends MobRenderer<CowDisguiseEntity, CowModel<CowDisguiseEntity>> {
	public CowDisguiseRenderer(EntityRendererProvider.Context context) {
		super(context, new CowModel(context.m_174023_(ModelLayers.f_171284_)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(CowDisguiseEntity entity) {
		// isEnraged() is read on every call, so the texture changes as soon as the flag does: true
		// gives redblacketc.png, false gives unblessingtexture.png.
		if (entity.isEnraged()) {
			return new ResourceLocation("bliss:textures/entities/redblacketc.png");
		} else
			return new ResourceLocation("bliss:textures/entities/unblessingtexture.png");
	}

	@Override
	protected boolean m_5936_(CowDisguiseEntity entity) {
		return true;
	}
}
