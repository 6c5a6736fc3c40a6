// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens), written for the bliss mod; not the real library.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
	public TitleScreen() {
		super(Component.m_237119_());
	}
}
