package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Renderer for the memory spider: tips the model onto its side while it lies down, and while
 * it rises it flickers between its own texture and the nearest player's corrupted skin.
 */
public class MemorySpiderRenderer extends MobRenderer<MemorySpiderEntity, ModelMemorySpider> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/memory_spider.png");
	/** How far the model is lowered when fully lying. */
	private static final double HANG_HEIGHT = 0.875;

	public MemorySpiderRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelMemorySpider(ModelMemorySpider.createBodyLayer().m_171564_()), 1f);
	}

	@Override
	protected void m_7523_(MemorySpiderEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
		super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
		// The model tilts 90 degrees times lying and drops by HANG_HEIGHT times lying. For
		// example, 0.5 gives 45 degrees and 0.4375 down.
		float lying = entity.lyingAmount(partialTicks);
		if (lying > 0.0F) {
			// Tip the model around the Z axis and lower it as it lies down.
			poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F * lying));
			poseStack.m_85837_(0.0D, -HANG_HEIGHT * lying, 0.0D);
		}
	}

	@Override
	public ResourceLocation m_5478_(MemorySpiderEntity entity) {
		// A negative value means the spider is not rising.
		float rise = entity.riseTicks(0.0F);
		if (rise >= 0.0F && rise < MemorySpiderEntity.RISE_FACE_END) {
			// During the first 20 rise ticks the skin shows at random, less often as the rise goes on.
			float wave = rise / MemorySpiderEntity.RISE_FACE_END;
			// Hashes the entity id with the whole rise tick. The choice stays fixed within a tick
			// and differs between spiders.
			long h = mix(entity.m_19879_() * 341873128712L + (long) rise);
			float threshold = ((h >>> 16) & 0xFFFFL) / 65535.0F;
			// The skin shows when the hash is at least wave squared. At rise 10 that is 0.25,
			// about 75%; at rise 19 it is 0.9025, about 10%.
			if (threshold >= wave * wave) {
				Player victim = entity.m_9236_().m_45930_(entity, 64);
				// Only client players have a skin to corrupt; otherwise the spider's own texture
				// is used.
				if (victim instanceof AbstractClientPlayer clientVictim) {
					ResourceLocation corrupt = CorruptSkin.get(clientVictim.m_108560_());
					if (corrupt != null) return corrupt;
				}
			}
		}
		return TEXTURE;
	}

	/**
	 * Bit mixer, so consecutive ticks give unrelated thresholds.
	 */
	private static long mix(long z) {
		z = (z ^ (z >>> 30)) * -4658895280553007687L;
		z = (z ^ (z >>> 27)) * -7723592293110705685L;
		return z ^ (z >>> 31);
	}
}
