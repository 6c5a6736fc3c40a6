// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, SpiderModel<T>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/spider.png");

	public SpiderRenderer(EntityRendererProvider.Context context) {
		// No glowing eyes layer here, unlike Minecraft's.
		super(context, new SpiderModel<>(context.m_174023_(ModelLayers.f_171245_)), 0.8F);
	}

	public ResourceLocation m_5478_(T entity) {
		return TEXTURE;
	}
}
