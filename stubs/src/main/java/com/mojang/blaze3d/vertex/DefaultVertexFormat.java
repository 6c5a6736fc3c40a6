// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.vertex), written for the bliss mod; not the real library.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat f_85817_ = new VertexFormat();
}
