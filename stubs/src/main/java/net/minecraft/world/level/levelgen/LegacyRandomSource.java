// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
	private final Random random;

	public LegacyRandomSource(long seed) {
		this.random = new Random(seed);
	}

	public Random random() {
		return random;
	}
}
