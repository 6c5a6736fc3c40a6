// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends HumanoidMobRenderer<Zombie, ZombieModel<Zombie>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/zombie/zombie.png");

	public ZombieRenderer(EntityRendererProvider.Context context) {
		// No armour layer here, unlike Minecraft's.
		super(context, new ZombieModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
	}

	public ResourceLocation m_5478_(Zombie entity) {
		return TEXTURE;
	}
}
