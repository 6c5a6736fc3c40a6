// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
	int cubes;

	public static CubeListBuilder m_171558_() {
		return new CubeListBuilder();
	}

	public CubeListBuilder m_171514_(int u, int v) {
		return this;
	}

	public CubeListBuilder m_171480_() {
		return this;
	}

	/**
	 * Only counts the box, while Minecraft records its size and texture place.
	 */
	public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
		cubes++;
		return this;
	}

	public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
		cubes++;
		return this;
	}
}
