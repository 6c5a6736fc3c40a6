// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.texture), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
	public int m_117963_() {
		// Always 0 in this stub, unlike Minecraft, which allocates a GL texture id on first call.
		return 0;
	}
}
