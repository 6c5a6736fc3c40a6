// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.texture), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

	public void m_118495_(ResourceLocation id, AbstractTexture texture) {
		// Only stores the texture, unlike Minecraft, which also loads it and releases a texture it
		// replaces.
		byPath.put(id, texture);
	}

	public AbstractTexture m_174786_(ResourceLocation id, AbstractTexture fallback) {
		return byPath.getOrDefault(id, fallback);
	}
}
