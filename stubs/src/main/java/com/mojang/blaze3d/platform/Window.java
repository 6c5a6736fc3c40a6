// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.platform), written for the bliss mod; not the real library.
package com.mojang.blaze3d.platform;

public final class Window {
	private int width = 854;
	private int height = 480;

	public void m_166447_(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int m_85445_() {
		return width;
	}

	public int m_85446_() {
		return height;
	}
}
