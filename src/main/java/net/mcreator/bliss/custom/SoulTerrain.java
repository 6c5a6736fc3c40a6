/*
 * Deterministic terrain helpers. hash forwards to HiddelVoid.hash. noise blends four hashed corner
 * values with smoothstep weights, so neighbouring cells meet without seams.
 */
package net.mcreator.bliss.custom;

/**
 * Deterministic terrain helpers for the soul dimensions: the same inputs always give the same
 * values, whatever the world seed.
 */
final class SoulTerrain {

	/** Non-negative hash of a cell and a salt. */
	static long hash(long x, long z, long salt) {
		return HiddelVoid.hash(x, z, salt);
	}

	/**
	 * Value noise in -1..1: a random value at each corner of a grid of the given cell size,
	 * blended with smoothstep, so it changes gently over about one cell.
	 */
	static double noise(int x, int z, int scale, long salt) {
		// floorDiv keeps the fraction in 0..1 for negative x: for x = -3 and scale = 8, cx = -1
		// and fx = 5/8; plain division would give cx = 0 and fx = -3/8. A scale of 0 throws.
		int cx = Math.floorDiv(x, scale), cz = Math.floorDiv(z, scale);
		double fx = (x - cx * scale) / (double) scale, fz = (z - cz * scale) / (double) scale;
		// Smoothstep has zero slope at 0 and 1, so the result has no creases at cell edges; fx =
		// 0.625 becomes 0.68359375.
		fx = fx * fx * (3 - 2 * fx);
		fz = fz * fz * (3 - 2 * fz);
		double a = corner(cx, cz, salt), b = corner(cx + 1, cz, salt);
		double c = corner(cx, cz + 1, salt), d = corner(cx + 1, cz + 1, salt);
		double north = a + (b - a) * fx, south = c + (d - c) * fx;
		return north + (south - north) * fz;
	}

	private static double corner(int cx, int cz, long salt) {
		// Relies on hash being non-negative, so hash % 2001 is 0..2000, giving -1.0..1.0 in steps
		// of 0.001; for example, 1500 maps to 0.5.
		return hash(cx, cz, salt) % 2001 / 1000.0 - 1;
	}
}
