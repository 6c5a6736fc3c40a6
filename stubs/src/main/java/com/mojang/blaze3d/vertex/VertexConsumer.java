// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.vertex), written for the bliss mod; not the real library.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Every call ignores its arguments; the game's interface leaves these abstract.
 */
public interface VertexConsumer {
	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		return this;
	}

	default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
		return this;
	}

	default VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	default VertexConsumer m_86008_(int overlay) {
		return this;
	}

	default VertexConsumer m_85969_(int light) {
		return this;
	}

	default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
		return this;
	}

	default void m_5752_() {
	}
}
