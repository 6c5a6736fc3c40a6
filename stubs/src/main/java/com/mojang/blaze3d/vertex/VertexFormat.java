// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.vertex), written for the bliss mod; not the real library.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public enum Mode {
		QUADS
	}
}
