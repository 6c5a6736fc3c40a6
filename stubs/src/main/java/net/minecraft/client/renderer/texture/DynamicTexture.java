// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.texture), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	/**
	 * The image is ignored, unlike Minecraft, which keeps it and uploads it.
	 */
	public DynamicTexture(NativeImage pixels) {
	}
}
