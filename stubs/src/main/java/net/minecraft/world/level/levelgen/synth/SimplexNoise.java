// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.synth), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

public class SimplexNoise {
	public SimplexNoise(RandomSource random) {
	}

	public double m_75464_(double x, double y) {
		return 0.0;
	}

	public double m_75467_(double x, double y, double z) {
		return 0.0;
	}
}
