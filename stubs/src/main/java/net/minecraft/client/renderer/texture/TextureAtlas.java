// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.texture), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
	public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
}
