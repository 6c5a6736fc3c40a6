// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
	protected M f_115290_;
	protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

	public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.f_115290_ = model;
		this.f_114477_ = shadowRadius;
	}

	public final boolean m_115326_(RenderLayer<T, M> layer) {
		return f_115291_.add(layer);
	}

	public M m_7200_() {
		return f_115290_;
	}

	public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
		if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTicks, pose, buffer, light)))
			return;
		float age = entity.f_19797_ + partialTicks;
		pose.m_85836_();
		m_7523_(entity, pose, age, yaw, partialTicks);
		m_7546_(entity, pose, partialTicks);
		// Limb swing, head yaw and pitch are always zero here; Minecraft works them out from the
		// entity's motion and look.
		f_115290_.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
		if (m_5933_(entity))
			f_115290_.m_7695_(pose, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
		for (RenderLayer<T, M> layer : f_115291_)
			layer.m_6494_(pose, buffer, light, entity, 0.0F, 0.0F, partialTicks, age, 0.0F, 0.0F);
		pose.m_85849_();
		MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTicks, pose, buffer, light));
	}

	/**
	 * Ignores both arguments and always gives one fixed overlay; Minecraft's varies with hurt time
	 * and white flash.
	 */
	public static int m_115338_(LivingEntity entity, float whiteOverlay) {
		return OverlayTexture.f_118083_;
	}

	protected boolean m_5933_(T entity) {
		return !entity.m_20145_();
	}

	protected void m_7523_(T entity, PoseStack pose, float ageInTicks, float yaw, float partialTicks) {
	}

	protected void m_7546_(T entity, PoseStack pose, float partialTicks) {
	}

	protected float m_6441_(T entity) {
		return 90.0F;
	}

	protected boolean m_5936_(T entity) {
		return false;
	}
}
