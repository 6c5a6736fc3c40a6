// Stand-in for Minecraft 1.20.1 (net.minecraft.util), written for the bliss mod; not the real library.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource m_216327_() {
		return new Seeded(new Random());
	}

	static RandomSource m_216335_(long seed) {
		return new Seeded(new Random(seed));
	}

	Random random();

	default boolean m_188499_() {
		return random().nextBoolean();
	}

	default double m_188500_() {
		return random().nextDouble();
	}

	default float m_188501_() {
		return random().nextFloat();
	}

	default int m_188503_(int bound) {
		return random().nextInt(bound);
	}

	default double nextDouble() {
		return m_188500_();
	}

	default float nextFloat() {
		return m_188501_();
	}

	default int nextInt(int bound) {
		return m_188503_(bound);
	}

	default long m_188505_() {
		return random().nextLong();
	}

	record Seeded(Random random) implements RandomSource {
	}
}
