/*
 * Client renderers for the two good-ending entities: Core draws the bliss_core block model in
 * place of an entity model, animated from the entity's tick count, hit count and open state, and
 * Spike reuses arrow rendering with its own texture.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;

public final class GoodEndingRenderers {
	private GoodEndingRenderers() {}

	public static class Core extends EntityRenderer<BlissCoreEntity> {
		private final BlockRenderDispatcher blocks;

		public Core(EntityRendererProvider.Context context) {
			super(context);
			blocks = context.m_234597_();
		}

		/**
		 * fracture is hits/10, so at 10 hits a closed core scales to 0.75*0.65≈0.49 and an open
		 * one to 0.95*0.65≈0.62, plus a sine pulse of ±0.03 that gets faster as fracture rises.
		 */
		public void m_7392_(BlissCoreEntity core, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
			float t = core.f_19797_ + partialTicks, fracture = core.hits() / 10.0f;
			float scale = (core.open() ? 0.95f : 0.75f) * (1.0f - fracture * 0.35f) + Mth.m_14031_(t * (0.2f + fracture)) * 0.03f;
			pose.m_85836_();
			pose.m_85837_(0.0, 0.5, 0.0);
			pose.m_252781_(Axis.f_252436_.m_252977_(t * (core.open() ? 1.0f : 3.0f)));
			pose.m_252781_(Axis.f_252529_.m_252977_(t * 1.7f));
			// Past five hits, one 3-tick window in every 21 ticks adds a sideways shake of up to
			// 0.08.
			if(fracture > 0.5f && (int) (t / 3.0f) % 7 == 0) pose.m_85837_(Mth.m_14031_(t * 9.0f) * 0.08, 0.0, 0.0);
			pose.m_85841_(scale, scale, scale);
			// Shifts the unit cube so it is centred on the pivot before the block is drawn at full
			// brightness.
			pose.m_85837_(-0.5, -0.5, -0.5);
			blocks.m_110912_(GoodEndingContent.BLISS_CORE_BLOCK.get().m_49966_(), pose, buffer, 0xF000F0, OverlayTexture.f_118083_);
			pose.m_85849_();
		}

		public ResourceLocation m_5478_(BlissCoreEntity core) { return TextureAtlas.f_118259_; }
	}

	public static class Spike extends ArrowRenderer<BlueSpikeEntity> {
		private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/blue_spike.png");

		public Spike(EntityRendererProvider.Context context) { super(context); }

		public ResourceLocation m_5478_(BlueSpikeEntity spike) { return TEXTURE; }
	}
}
