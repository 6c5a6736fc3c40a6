// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends MobRenderer<Villager, VillagerModel<Villager>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/villager/villager.png");

	public VillagerRenderer(EntityRendererProvider.Context context) {
		// No head, profession or held-item layers here, unlike Minecraft's.
		super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
	}

	public ResourceLocation m_5478_(Villager entity) {
		return TEXTURE;
	}
}
