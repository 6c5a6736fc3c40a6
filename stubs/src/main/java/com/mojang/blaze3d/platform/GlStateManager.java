// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.platform), written for the bliss mod; not the real library.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	/**
	 * Always 0 here; the game's class asks OpenGL.
	 */
	public static int _getInteger(int name) {
		return 0;
	}

	public static int _getTexLevelParameter(int target, int level, int name) {
		return 0;
	}

	public static void _bindTexture(int texture) {
	}
}
