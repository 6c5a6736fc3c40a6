// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
	private final int minX, minY, minZ, maxX, maxY, maxZ;

	/**
	 * Keeps the corners as given, where Minecraft's constructor swaps inverted bounds.
	 */
	public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public static BoundingBox m_71044_() {
		return new BoundingBox(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public int m_162395_() {
		return minX;
	}

	public int m_162396_() {
		return minY;
	}

	public int m_162398_() {
		return minZ;
	}

	public int m_162399_() {
		return maxX;
	}

	public int m_162400_() {
		return maxY;
	}

	public int m_162401_() {
		return maxZ;
	}

	public int m_71057_() {
		return maxY - minY + 1;
	}
}
