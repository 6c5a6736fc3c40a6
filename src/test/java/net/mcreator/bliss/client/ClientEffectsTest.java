package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.CorruptionContent;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class ClientEffectsTest {
	@Test
	void everyDimensionTypesEffectsAreRegistered() throws Exception {
		Host host = Host.start();
		Pattern effects = Pattern.compile("\"effects\"\\s*:\\s*\"(bliss:[^\"]+)\"");
		try (Stream<Path> files = Files.list(Paths.get(getClass().getClassLoader().getResource("data/bliss/dimension_type").toURI()))) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Matcher m = effects.matcher(Files.readString(file));
				if (m.find())
					assertTrue(host.effects.containsKey(new ResourceLocation(m.group(1))), file.getFileName().toString());
			}
		}
	}

	@Test
	void fadingPullsTheFogInAndTintsIt() {
		Host.start();
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		player.m_7292_(new MobEffectInstance(CorruptionContent.FADING.get(), 1000, 0));
		try {
			ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN, FogType.NONE, new Camera(), 0, 0, 192);
			assertTrue(MinecraftForge.EVENT_BUS.post(fog));
			assertEquals(22.5F, fog.getFarPlaneDistance(), 0.01F);
			ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(new Camera(), 0, 1, 1, 1);
			MinecraftForge.EVENT_BUS.post(colour);
			assertEquals(0.448F, colour.getRed(), 0.01F);
		} finally {
			player.m_21195_(CorruptionContent.FADING.get());
		}
		ViewportEvent.RenderFog clear = new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN, FogType.NONE, new Camera(), 0, 0, 192);
		assertFalse(MinecraftForge.EVENT_BUS.post(clear));
		assertEquals(192F, clear.getFarPlaneDistance());
	}

	@Test
	void fadingRollsTheCameraAndFreezesInput() {
		Host.start();
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		Input input = new Input();
		input.f_108567_ = 1;
		input.f_108572_ = true;
		MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
		assertEquals(1, input.f_108567_);
		player.m_7292_(new MobEffectInstance(CorruptionContent.FADING.get(), 1000, 0));
		player.f_19797_ = 100;
		try {
			ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(new Camera(), 0, 0, 0, 0);
			MinecraftForge.EVENT_BUS.post(camera);
			assertNotEquals(0, camera.getRoll());
			MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
			assertEquals(0, input.f_108567_);
			assertFalse(input.f_108572_);
		} finally {
			player.m_21195_(CorruptionContent.FADING.get());
		}
	}

	@Test
	void theEndOfFadingQuitsAndErasesTheLocalSave() throws IOException {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		Path world = host.server.m_129843_(LevelResource.f_78182_).normalize();
		assertTrue(world.startsWith(host.saves), "the save folder must lie in the host's temp folder");
		Files.writeString(world.resolve("level.dat"), "");
		mc.f_91074_.m_7292_(new MobEffectInstance(CorruptionContent.FADING.get(), 4, 0));
		try {
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
			assertInstanceOf(TitleScreen.class, mc.f_91080_);
			assertTrue(Files.exists(world));
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
			assertFalse(Files.exists(world));
			assertTrue(Files.isDirectory(host.saves));
		} finally {
			host.joinClient();
			Files.createDirectories(world);
		}
	}
}
