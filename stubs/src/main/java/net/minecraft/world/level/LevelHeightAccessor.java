// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
	/**
	 * Fixed for every level; Minecraft's come from the dimension type.
	 */
	default int m_141937_() {
		return -64;
	}

	default int m_151558_() {
		return 320;
	}

	default int m_151568_(int sectionIndex) {
		return (m_141937_() >> 4) + sectionIndex;
	}
}
