// Stand-in for Minecraft 1.20.1 (net.minecraft.util), written for the bliss mod; not the real library.
package net.minecraft.util;

public class Mth {
	/**
	 * Exact Math.sin, where the library reads a lookup table, as it does for cos; results can
	 * differ slightly.
	 */
	public static float m_14031_(float value) {
		return (float) Math.sin(value);
	}

	public static float m_14089_(float value) {
		return (float) Math.cos(value);
	}

	public static float m_14179_(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static float m_14036_(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double m_14008_(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int m_14045_(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static int m_14107_(double value) {
		return (int) Math.floor(value);
	}

	public static float m_14177_(float degrees) {
		float d = degrees % 360.0F;
		if (d >= 180.0F)
			d -= 360.0F;
		if (d < -180.0F)
			d += 360.0F;
		return d;
	}

	/**
	 * Exact Math.atan2, where the library uses its own approximation.
	 */
	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}

	public static float m_14154_(float value) {
		return Math.abs(value);
	}
}
