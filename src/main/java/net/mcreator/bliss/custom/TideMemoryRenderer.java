/*
 * Draws tide memories with a humanoid model and no shadow, shrinks the KID form, and picks the
 * skin per form each time an entity is rendered.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Humanoid renderer; the COPY and ECHO forms wear the local player's skin. */
public class TideMemoryRenderer extends HumanoidMobRenderer<TideMemoryEntity, HumanoidModel<TideMemoryEntity>> {
	private static final ResourceLocation TEXTURE =
			new ResourceLocation("bliss", "textures/entities/tide_memory.png");

	public TideMemoryRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.0f);
	}

	@Override
	protected void m_7546_(TideMemoryEntity entity, PoseStack poseStack, float partialTick) {
		// KID is scaled to 62% on every axis.
		if (entity.variant() == TideMemoryEntity.KID) poseStack.m_85841_(0.62f, 0.62f, 0.62f);
	}

	@Override
	public ResourceLocation m_5478_(TideMemoryEntity entity) {
		// Reads the viewing client's own player, so each viewer sees their own skin; with no local
		// player it falls back to TEXTURE.
		if ((entity.variant() == TideMemoryEntity.COPY || entity.variant() == TideMemoryEntity.ECHO)
				&& Minecraft.m_91087_().f_91074_ != null)
			return Minecraft.m_91087_().f_91074_.m_108560_(); // the copy and the echo are you
		return TEXTURE;
	}
}
