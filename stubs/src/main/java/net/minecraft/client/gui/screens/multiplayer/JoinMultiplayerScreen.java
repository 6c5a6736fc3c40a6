// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.multiplayer), written for the bliss mod; not the real library.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
	/**
	 * Drops lastScreen, which Minecraft keeps to return to when this screen closes.
	 */
	public JoinMultiplayerScreen(Screen lastScreen) {
		super(Component.m_237119_());
	}
}
