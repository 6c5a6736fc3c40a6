// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk), written for the bliss mod; not the real library.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
	public LevelChunk(Level level, ChunkPos pos, Map<BlockPos, BlockState> states, Map<BlockPos, BlockEntity> blockEntities) {
		super(pos, level, states, blockEntities);
	}

	public Map<BlockPos, BlockEntity> m_62954_() {
		Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
		blockEntities.forEach((pos, entity) -> {
			if (new ChunkPos(pos).equals(f_187604_))
				inChunk.put(pos, entity);
		});
		return inChunk;
	}

	/**
	 * Builds new sections from the shared state map on every call, unlike Minecraft, which returns
	 * the chunk's stored section array.
	 */
	public LevelChunkSection[] m_7103_() {
		LevelChunkSection[] sections = new LevelChunkSection[(m_151558_() - m_141937_()) >> 4];
		for (int i = 0; i < sections.length; i++)
			sections[i] = new LevelChunkSection();
		states.forEach((pos, state) -> {
			int index = (pos.m_123342_() - m_141937_()) >> 4;
			if (new ChunkPos(pos).equals(f_187604_) && index >= 0 && index < sections.length)
				sections[index].set(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
		});
		return sections;
	}
}
