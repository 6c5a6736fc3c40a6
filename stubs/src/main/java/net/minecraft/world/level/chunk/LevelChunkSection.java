// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk), written for the bliss mod; not the real library.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	private final Map<Integer, BlockState> states = new HashMap<>();

	void set(int x, int y, int z, BlockState state) {
		states.put((y << 8) | (z << 4) | x, state);
	}

	public BlockState m_62982_(int x, int y, int z) {
		return states.getOrDefault((y << 8) | (z << 4) | x, Blocks.f_50016_.m_49966_());
	}

	/**
	 * Empty only when nothing was set, even air, whereas Minecraft's check counts only non-air
	 * blocks.
	 */
	public boolean m_188008_() {
		return states.isEmpty();
	}

	public boolean m_63002_(Predicate<BlockState> predicate) {
		return states.values().stream().anyMatch(predicate);
	}
}
