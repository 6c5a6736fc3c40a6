// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, CreeperModel<Creeper>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/creeper/creeper.png");

	public CreeperRenderer(EntityRendererProvider.Context context) {
		// No charged layer, swelling or flash here, unlike Minecraft's.
		super(context, new CreeperModel<>(context.m_174023_(ModelLayers.f_171285_)), 0.5F);
	}

	public ResourceLocation m_5478_(Creeper entity) {
		return TEXTURE;
	}
}
