package net.mcreator.bliss.custom;

import net.mcreator.bliss.BlissMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client half: a container screen or a book open in the Library counts as reading. Sent on
 * change, and repeated every 40 ticks while in the Library.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class LibraryReadingClient {

	/**
	 * Last value sent to the server.
	 */
	private static boolean sent;
	/**
	 * Ticks since the last send while in the Library.
	 */
	private static int resend;

	@SubscribeEvent
	public static void onLibraryReadingTick(TickEvent.ClientTickEvent event) {
		Minecraft mc = Minecraft.getInstance();
		if (event.phase != TickEvent.Phase.END || mc.player == null || mc.level == null)
			return;
		boolean inLibrary = mc.level.dimension() == LibraryCaretaker.LIBRARY;
		Screen screen = mc.screen;
		// Every container screen counts, including the player's own inventory.
		boolean reading = inLibrary && (screen instanceof AbstractContainerScreen<?> || screen instanceof BookViewScreen || screen instanceof BookEditScreen);
		// Repeated periodically in the Library so a lost message does not leave the server out of step.
		if (reading != sent || (inLibrary && ++resend >= 40)) {
			// Any send restarts the 40-tick repeat.
			resend = 0;
			sent = reading;
			if (inLibrary || !reading)
				BlissMod.PACKET_HANDLER.sendToServer(new LibraryCaretaker.ReadingMessage(reading));
		}
	}
}
