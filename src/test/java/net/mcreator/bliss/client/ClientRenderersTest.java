/*
 * Checks how the mod's entities are drawn on the client. Every entity type in the bliss namespace
 * must have an entry in the host's renderers map, and a LivingEntityRenderer must also return a
 * non-null m_7200_(). A Loid spawned from its egg must be drawn by a LoidAnimatedRenderer within
 * one tick. LoidDrawn is registered on the Forge event bus only around that tick and records every
 * renderer a pre-render event reports for a Loid.
 */
package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.LoidAnimatedRenderer;
import net.mcreator.bliss.entity.LoidEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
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

	/** Notes which renderers the frame draws a Loid with. */
	public static class LoidDrawn {
		/**
		 * Keeps each renderer in the order reported, with repeats if a Loid is drawn more than
		 * once in the frame.
		 */
		final List<Object> renderers = new ArrayList<>();

		@SubscribeEvent
		public void drawn(RenderLivingEvent.Pre<?, ?> event) {
			if (event.getEntity() instanceof LoidEntity)
				renderers.add(event.getRenderer());
		}
	}

	@Test
	void loidIsDrawnByItsReplacementRendererInstead() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		host.run("hold bliss:loid_spawn_egg");
		host.run("use 3 -61 0");
		LoidDrawn drawn = new LoidDrawn();
		// Registered only around the tick and unregistered in finally, so draws from later tests
		// are never recorded.
		MinecraftForge.EVENT_BUS.register(drawn);
		try {
			host.tick(1);
		} finally {
			MinecraftForge.EVENT_BUS.unregister(drawn);
			// Discards every Loid within 8 blocks of the player so the hatched one does not linger
			// into other tests.
			host.player.m_284548_().m_45976_(LoidEntity.class, host.player.m_20191_().m_82400_(8)).forEach(e -> e.m_146870_());
		}
		// anyMatch passes if at least one recorded draw used LoidAnimatedRenderer; the full list
		// is printed on failure.
		assertTrue(drawn.renderers.stream().anyMatch(LoidAnimatedRenderer.class::isInstance), drawn.renderers.toString());
	}
}
