// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public class EndermanRenderer extends MobRenderer<EnderMan, EndermanModel<EnderMan>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/enderman/enderman.png");

	public EndermanRenderer(EntityRendererProvider.Context context) {
		// No eyes or carried-block layers here, unlike Minecraft's.
		super(context, new EndermanModel<>(context.m_174023_(ModelLayers.f_171142_)), 0.5F);
	}

	public ResourceLocation m_5478_(EnderMan entity) {
		return TEXTURE;
	}
}
