/*
 * Washes the screen with translucent white on the client while a procedure allows it. On each GUI
 * pre-render event, it asks PlayerCottonedOverlayDisplayOverlayIngameProcedure about the client's
 * f_91074_ player field. Only on true does it fill the whole screen.
 */
package net.mcreator.bliss.client.screens;

import net.mcreator.bliss.procedures.PlayerCottonedOverlayDisplayOverlayIngameProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class PlayerCottonedOverlayOverlay {
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		GuiGraphics g = event.getGuiGraphics();
		// The colour is ARGB: an alpha byte of 0x80 is 128 of 255, about half opaque, so the world
		// stays visible through the white.
		if (PlayerCottonedOverlayDisplayOverlayIngameProcedure.execute(Minecraft.m_91087_().f_91074_))
			g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), 0x80FFFFFF);
	}
}
