// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui), written for the bliss mod; not the real library.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
	/**
	 * Width is always 0 and nothing is drawn, unlike Minecraft's.
	 */
	public int m_92895_(String text) {
		return 0;
	}

	public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode mode, int background, int light) {
		return 0;
	}

	public enum DisplayMode {
		SEE_THROUGH
	}
}
