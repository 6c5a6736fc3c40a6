package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.client.gui.DisclaimerScreen;
import net.mcreator.bliss.init.BlissModMenus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

class ClientScreensTest {
	@Test
	void theDisclaimerMenuOpensItsScreen() {
		Host.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			MenuScreens.m_96201_(BlissModMenus.DISCLAIMER.get(), mc, 1, Component.m_237113_("Disclaimer"));
			assertInstanceOf(DisclaimerScreen.class, mc.f_91080_).m_88315_(new GuiGraphics(), 0, 0, 0);
		} finally {
			mc.m_91152_(null);
		}
	}

	@Test
	void eachOverlayDrawsOnlyWhileItsProcedureIsTrue() {
		Host.start();
		Minecraft mc = Minecraft.m_91087_();
		CompoundTag data = mc.f_91074_.getPersistentData();
		List<Integer> fills = new ArrayList<>();
		GuiGraphics graphics = new GuiGraphics() {
			@Override
			public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
				fills.add(color);
			}
		};
		try {
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.m_91268_(), graphics, 0));
			assertEquals(List.of(), fills);
			data.m_128379_("black_screen_active", true);
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.m_91268_(), graphics, 0));
			assertEquals(List.of(0xFF000000), fills);
			fills.clear();
			data.m_128379_("black_screen_active", false);
			data.m_128379_("crucified_active", true);
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.m_91268_(), graphics, 0));
			assertEquals(List.of(0x80FFFFFF), fills);
		} finally {
			data.m_128473_("black_screen_active");
			data.m_128473_("crucified_active");
		}
	}

	@Test
	void programmerArtIsSelectedOnlyInTheSimulation() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			host.run("goto bliss:simulation");
			host.tick(1);
			assertTrue(mc.m_91099_().m_10523_().contains("programmer_art"));
		} finally {
			host.run("goto minecraft:overworld 0 64 0");
		}
		host.tick(1);
		assertFalse(mc.m_91099_().m_10523_().contains("programmer_art"));
		assertTrue(mc.m_91099_().m_10523_().contains("vanilla"));
	}
}
