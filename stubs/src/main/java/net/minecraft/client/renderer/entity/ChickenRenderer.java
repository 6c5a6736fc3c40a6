// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

public class ChickenRenderer extends MobRenderer<Chicken, ChickenModel<Chicken>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/chicken.png");

	public ChickenRenderer(EntityRendererProvider.Context context) {
		// No wing flap here, unlike Minecraft's chicken renderer.
		super(context, new ChickenModel<>(context.m_174023_(ModelLayers.f_171277_)), 0.3F);
	}

	public ResourceLocation m_5478_(Chicken entity) {
		return TEXTURE;
	}
}
