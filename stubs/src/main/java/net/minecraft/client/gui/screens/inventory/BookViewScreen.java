// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.inventory), written for the bliss mod; not the real library.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
	public BookViewScreen() {
		super(Component.m_237119_());
	}
}
