// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.layers), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
	private final RenderLayerParent<T, M> renderer;

	public RenderLayer(RenderLayerParent<T, M> renderer) {
		this.renderer = renderer;
	}

	protected static <T extends LivingEntity> void m_117359_(EntityModel<T> parent, EntityModel<T> model, ResourceLocation texture, PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks, float red, float green, float blue) {
		// parent and partialTicks are never read here, unlike Minecraft, which copies the parent
		// model's properties into model and calls prepareMobModel before setupAnim.
		if (entity.m_20145_())
			return;
		model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		model.m_7695_(pose, buffer.m_6299_(RenderType.m_110458_(texture)), light, LivingEntityRenderer.m_115338_(entity, 0.0F), red, green, blue, 1.0F);
	}

	public M m_117386_() {
		return renderer.m_7200_();
	}

	protected ResourceLocation m_117347_(T entity) {
		return renderer.m_5478_(entity);
	}

	public abstract void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch);
}
