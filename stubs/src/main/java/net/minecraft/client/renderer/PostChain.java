// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

public class PostChain {
	private final String name;

	/**
	 * Loads no passes and only keeps the name.
	 */
	public PostChain(String name) {
		this.name = name;
	}

	public String m_110022_() {
		return name;
	}
}
