package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.Blesser;
import net.mcreator.bliss.custom.BlueContent;
import net.mcreator.bliss.network.BlissModVariables;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

class ClientTickTest {
	@Test
	void theRemnantAndTheBlueOverworldPullTheirFogsIn() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			host.run("goto minecraft:overworld 0 64 0");
			host.tick(1);
			assertEquals(192F, RenderSystem.getShaderFogEnd());
			host.run("goto bliss:remnant 0 64 0");
			host.tick(1);
			assertEquals(72F, RenderSystem.getShaderFogEnd());
			host.run("goto bliss:blue_overworld 0 64 0");
			host.tick(1);
			assertSame(BlueContent.BLUE_OVERWORLD, mc.f_91073_.m_46472_());
			assertEquals(40F, RenderSystem.getShaderFogEnd());
			float[] colour = RenderSystem.getShaderFogColor();
			assertTrue(colour[2] > colour[0] && colour[2] > colour[1], "blue fog");
		} finally {
			host.run("goto minecraft:overworld 0 64 0");
			host.tick(1);
		}
	}

	@Test
	void theBlessersCinematicReachesTheClient() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		host.run("goto minecraft:overworld 0 64 0");
		host.tick(1);
		host.run("/blissblesser catch");
		host.tick(1);
		assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
		host.tick(180);
		assertInstanceOf(Blesser.BlesserEntity.class, mc.getCameraEntity());
		assertNotNull(mc.f_91063_.m_109149_());
		host.tick(160);
		assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
		assertSame(mc.f_91074_, mc.getCameraEntity());
		assertNull(mc.f_91063_.m_109149_());
		host.run("goto minecraft:overworld 0 64 0");
		host.tick(1);
	}

	@Test
	void thePlayerVariablesReachTheClientsCopyAfterAChangeOfDimension() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		BlissModVariables.PlayerVariables server = host.player.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null);
		try {
			server.CottonedExposure = 7;
			host.run("goto bliss:library 0 64 0");
			host.tick(1);
			assertEquals(7, mc.f_91074_.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null).CottonedExposure);
		} finally {
			server.CottonedExposure = 0;
			host.run("goto minecraft:overworld 0 64 0");
			host.tick(1);
		}
		assertEquals(0, mc.f_91074_.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null).CottonedExposure);
	}
}
