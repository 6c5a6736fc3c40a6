// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.player), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
		// No render layers are added, unlike Minecraft, which adds armour, held-item, arrow, cape
		// and other layers in this constructor.
		super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5F);
	}

	public void m_7392_(AbstractClientPlayer entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
		if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(entity, this, partialTicks, pose, buffer, light)))
			return;
		super.m_7392_(entity, yaw, partialTicks, pose, buffer, light);
		MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(entity, this, partialTicks, pose, buffer, light));
	}

	public ResourceLocation m_5478_(AbstractClientPlayer entity) {
		return entity.m_108560_();
	}
}
