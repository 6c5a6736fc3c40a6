// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.layers), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

public class SheepFurLayer extends RenderLayer<Sheep, SheepModel<Sheep>> {
	private static final ResourceLocation SHEEP_FUR_LOCATION = new ResourceLocation("textures/entity/sheep/sheep_fur.png");
	private final SheepFurModel<Sheep> model;

	public SheepFurLayer(RenderLayerParent<Sheep, SheepModel<Sheep>> renderer, EntityModelSet models) {
		super(renderer);
		this.model = new SheepFurModel<>(models.m_171103_(ModelLayers.f_171178_));
	}

	public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, Sheep entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		// The fur is always drawn white, sheared or not, unlike Minecraft, which skips a sheared
		// sheep and tints the fur by its wool colour.
		m_117359_(m_117386_(), model, SHEEP_FUR_LOCATION, pose, buffer, light, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, 1.0F, 1.0F, 1.0F);
	}
}
