// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.systems), written for the bliss mod; not the real library.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
	private static final float[] shaderFogColor = new float[] { 0.0F, 0.0F, 0.0F, 0.0F };

	public static void assertOnRenderThread() {
	}

	public static void bindTexture(int texture) {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void depthMask(boolean mask) {
	}

	public static void setShader(Supplier<ShaderInstance> shader) {
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
	}

	public static float[] getShaderFogColor() {
		return shaderFogColor;
	}
}
