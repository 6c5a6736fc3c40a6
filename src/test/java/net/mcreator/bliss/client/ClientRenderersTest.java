package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.entity.LoidEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

class ClientRenderersTest {
	@Test
	void everyEntityTypeHasARendererWithItsBakedModel() {
		Host host = Host.start();
		for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
			if (!id.m_135827_().equals("bliss"))
				continue;
			EntityRenderer<?> renderer = host.renderers.get(ForgeRegistries.ENTITY_TYPES.getValue(id));
			assertNotNull(renderer, id.toString());
			if (renderer instanceof LivingEntityRenderer<?, ?> living)
				assertNotNull(living.m_7200_(), id.toString());
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Test
	void loidIsDrawnByItsReplacementRendererInstead() {
		Host host = Host.start();
		LoidEntity loid = new LoidEntity(BlissModEntities.LOID.get(), Minecraft.m_91087_().f_91073_);
		LivingEntityRenderer own = (LivingEntityRenderer) host.renderers.get(BlissModEntities.LOID.get());
		MultiBufferSource buffers = type -> new VertexConsumer() {
		};
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(loid, own, 0.5F, new PoseStack(), buffers, 0)));
	}
}
