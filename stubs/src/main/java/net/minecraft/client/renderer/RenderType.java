// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Factories ignore the texture; Minecraft's keep one type per texture.
 */
public class RenderType {
	public static RenderType m_110458_(ResourceLocation texture) {
		return new RenderType();
	}

	public static RenderType m_110473_(ResourceLocation texture) {
		return new RenderType();
	}

	public static RenderType m_110488_(ResourceLocation texture) {
		return new RenderType();
	}

	public static RenderType m_110466_() {
		return new RenderType();
	}

	public static RenderType m_110504_() {
		return new RenderType();
	}
}
