// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.SheepFurLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

public class SheepRenderer extends MobRenderer<Sheep, SheepModel<Sheep>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/sheep/sheep.png");

	public SheepRenderer(EntityRendererProvider.Context context) {
		super(context, new SheepModel<>(context.m_174023_(ModelLayers.f_171177_)), 0.7F);
		this.m_115326_(new SheepFurLayer(this, context.m_174027_()));
	}

	public ResourceLocation m_5478_(Sheep entity) {
		return TEXTURE;
	}
}
