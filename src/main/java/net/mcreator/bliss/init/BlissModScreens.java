/*
 * During client setup, hands the disclaimer menu type and the DisclaimerScreen constructor to
 * MenuScreens, and declares a callback type for pushing a named element's state into a screen.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.client.gui.DisclaimerScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class BlissModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork defers the call to the main thread, after the parallel setup work has
		// finished.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(BlissModMenus.DISCLAIMER.get(), DisclaimerScreen::new);
		});
	}

	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
