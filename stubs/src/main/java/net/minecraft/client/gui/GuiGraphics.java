// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui), written for the bliss mod; not the real library.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiGraphics {
	public int m_280182_() {
		return Minecraft.m_91087_().m_91268_().m_85445_();
	}

	public int m_280206_() {
		return Minecraft.m_91087_().m_91268_().m_85446_();
	}

	/**
	 * Draws nothing here, unlike Minecraft's fill and text calls.
	 */
	public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
	}

	public void m_280137_(Font font, String text, int x, int y, int color) {
	}
}
