// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.vertex), written for the bliss mod; not the real library.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
	}

	/**
	 * No vertices are ever recorded; the buffer is always empty.
	 */
	public RenderedBuffer m_231175_() {
		return new RenderedBuffer();
	}

	public static class RenderedBuffer {
	}
}
