// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.synth), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

/** 2D simplex noise over a permutation shuffled by the given random source; values lie in about -1..1. */
public class SimplexNoise {
	private static final int[][] GRADIENTS = { { 1, 1 }, { -1, 1 }, { 1, -1 }, { -1, -1 }, { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	private static final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0);
	private static final double G2 = (3.0 - Math.sqrt(3.0)) / 6.0;
	private final int[] p = new int[512];

	/**
	 * Draws no random coordinate offsets and shuffles differently, so values do not match
	 * Minecraft's for the same seed.
	 */
	public SimplexNoise(RandomSource random) {
		for (int i = 0; i < 256; i++)
			p[i] = i;
		for (int i = 255; i > 0; i--) {
			int j = random.m_188503_(i + 1), t = p[i];
			p[i] = p[j];
			p[j] = t;
		}
		System.arraycopy(p, 0, p, 256, 256);
	}

	private double corner(int gradient, double x, double y) {
		double t = 0.5 - x * x - y * y;
		int[] g = GRADIENTS[gradient & 7];
		return t < 0 ? 0 : t * t * t * t * (g[0] * x + g[1] * y);
	}

	public double m_75464_(double x, double y) {
		double s = (x + y) * F2;
		int i = (int) Math.floor(x + s), j = (int) Math.floor(y + s);
		double t = (i + j) * G2;
		double x0 = x - (i - t), y0 = y - (j - t);
		int i1 = x0 > y0 ? 1 : 0, j1 = 1 - i1;
		int ii = i & 255, jj = j & 255;
		double n = corner(p[ii + p[jj]], x0, y0)
				+ corner(p[ii + i1 + p[jj + j1]], x0 - i1 + G2, y0 - j1 + G2)
				+ corner(p[ii + 1 + p[jj + 1]], x0 - 1 + 2 * G2, y0 - 1 + 2 * G2);
		return 70.0 * n;
	}

	/**
	 * Always zero here, where Minecraft computes 3D simplex noise.
	 */
	public double m_75467_(double x, double y, double z) {
		return 0.0;
	}
}
