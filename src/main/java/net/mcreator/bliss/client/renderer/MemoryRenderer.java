package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.bliss.custom.CorruptSkin;
import net.mcreator.bliss.custom.ModelMemoryCorrupt;
import net.mcreator.bliss.entity.MemoryEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

// Renders the memory with the nearest player's skin. Once revealed it flickers into the corrupt
// model and texture, more often as the transformation goes on, with a small shake on corrupt
// frames; after the transformation it stays corrupt.
public class MemoryRenderer extends MobRenderer<MemoryEntity, EntityModel<MemoryEntity>> {

	/**
	 * Field initializers run after the super constructor, so this holds the humanoid model passed
	 * to super. Render swaps f_115290_ each frame, and without this copy the plain model would be
	 * lost after the first corrupt frame.
	 */
	private final EntityModel<MemoryEntity> normalModel = this.f_115290_;
	/**
	 * Built once from its own layer definition, not baked from the context, and shared by every
	 * memory this renderer draws.
	 */
	private final ModelMemoryCorrupt<MemoryEntity> corruptModel = new ModelMemoryCorrupt<>(
			ModelMemoryCorrupt.createBodyLayer().m_171564_());

	// whether the current frame uses the corrupt model; m_5478_ reads it to pick the texture
	private boolean corruptFrame;

	public MemoryRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
	}

	@Override
	public void m_7392_(MemoryEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		// only corrupt when a corrupt texture exists for this skin
		boolean canCorrupt = entity.isRevealed() && CorruptSkin.get(playerSkin(entity)) != null;
		// Includes partial ticks, so the 25 and 60 thresholds are crossed smoothly between ticks.
		float t = entity.transformTicks(partialTicks);
		float deform = 1f;
		boolean shake = false;
		// From tick 60 on, and whenever t is outside the window, every frame is corrupt if a
		// corrupt texture exists.
		corruptFrame = canCorrupt;
		if (canCorrupt && t < MemoryEntity.GLITCH_END) {
			if (t < MemoryEntity.HEAD_TURN_END) {
				corruptFrame = false; // plain form for the first ticks
			} else {
				// g: 0 -> 1 over the remaining 35 ticks; corrupt frames grow more frequent
				float g = (t - MemoryEntity.HEAD_TURN_END) / 35f;
				// per-tick roll hashed from entity id and tick
				long seed = mix(entity.m_19879_() * 341873128712L + (long) t);
				// Top 16 bits of the hash scaled to 0..1. The chance of a corrupt frame rises from
				// 0.2 at t=25 to 0.6 at t=42.5 (g=0.5) and 1.0 at t=60.
				float roll = (seed >>> 16 & 0xFFFFL) / 65535f;
				corruptFrame = roll < 0.2f + 0.8f * g;
				// Deform eases in quadratically: g=0.5 gives 0.25. Everywhere else it stays 1.
				deform = g * g;
				shake = corruptFrame;
			}
		}
		// Set on every frame, because the corrupt model is shared and still holds the last
		// entity's value.
		this.corruptModel.setDeform(deform);
		this.f_115290_ = corruptFrame ? this.corruptModel : this.normalModel;
		if (shake) {
			// small random sideways jolt applied on the pose stack
			long s = mix((long) (t * 3f) + entity.m_19879_());
			// Each offset lies in -0.04..0.04. (long) (t * 3f) changes three times per tick, so
			// the jolt moves faster than the roll.
			float jx = ((s >>> 8 & 0xFFL) / 255f - 0.5f) * 0.08f;
			float jz = ((s >>> 24 & 0xFFL) / 255f - 0.5f) * 0.08f;
			// Pushed and popped around the draw so the jolt does not carry over to whatever
			// renders next.
			poseStack.m_85836_();
			poseStack.m_85837_(jx, 0, jz);
			super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
			poseStack.m_85849_();
		} else {
			super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
		}
	}

	@Override
	public ResourceLocation m_5478_(MemoryEntity entity) {
		ResourceLocation skin = playerSkin(entity);
		// Only valid during the render call that set corruptFrame. The skin is looked up again,
		// and if it has no corrupt texture the plain skin is used.
		if (this.corruptFrame) {
			ResourceLocation corrupt = CorruptSkin.get(skin);
			if (corrupt != null)
				return corrupt;
		}
		return skin;
	}

	// SplitMix64 finalizer: spreads a seed into well-mixed bits
	private static long mix(long z) {
		z = (z ^ z >>> 30) * -4658895280553007687L;
		z = (z ^ z >>> 27) * -7723592293110705685L;
		return z ^ z >>> 31;
	}

	/**
	 * Uses the skin of the player returned for a 64.0 radius. With none, or one that is not an
	 * AbstractClientPlayer, it uses a default skin chosen from the entity's UUID, which stays the
	 * same for that entity.
	 */
	private static ResourceLocation playerSkin(MemoryEntity entity) {
		Player player = entity.m_9236_().m_45930_(entity, 64.0);
		if (player instanceof AbstractClientPlayer clientPlayer)
			return clientPlayer.m_108560_();
		return DefaultPlayerSkin.m_118627_(entity.m_20148_());
	}
}
