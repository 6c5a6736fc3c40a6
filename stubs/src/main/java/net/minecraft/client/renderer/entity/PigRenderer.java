// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public class PigRenderer extends MobRenderer<Pig, PigModel<Pig>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/pig/pig.png");

	public PigRenderer(EntityRendererProvider.Context context) {
		// No saddle layer here, unlike Minecraft's.
		super(context, new PigModel<>(context.m_174023_(ModelLayers.f_171205_)), 0.7F);
	}

	public ResourceLocation m_5478_(Pig entity) {
		return TEXTURE;
	}
}
