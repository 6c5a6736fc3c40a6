// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk), written for the bliss mod; not the real library.
package net.minecraft.world.level.chunk;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess implements BlockGetter {
	protected final ChunkPos f_187604_;
	protected final Map<BlockPos, BlockState> states;
	protected final Map<BlockPos, BlockEntity> blockEntities;
	private final LevelHeightAccessor heights;

	protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heights, Map<BlockPos, BlockState> states, Map<BlockPos, BlockEntity> blockEntities) {
		this.f_187604_ = pos;
		this.heights = heights;
		this.states = states;
		this.blockEntities = blockEntities;
	}

	public ChunkPos m_7697_() {
		return f_187604_;
	}

	public int m_141937_() {
		return heights.m_141937_();
	}

	public int m_151558_() {
		return heights.m_151558_();
	}

	public BlockState m_8055_(BlockPos pos) {
		return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
	}

	/** Sets the state; a block entity is made for a new block that has one, and kept while the block stays. */
	public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
		BlockPos at = pos.m_7949_();
		BlockState old = m_8055_(at);
		if (state.m_60795_())
			states.remove(at);
		else
			states.put(at, state);
		if (old.m_60734_() != state.m_60734_() || !blockEntities.containsKey(at)) {
			blockEntities.remove(at);
			if (state.m_60734_() instanceof EntityBlock block) {
				BlockEntity entity = block.m_142194_(at, state);
				if (entity != null)
					blockEntities.put(at, entity);
			}
		}
		return old;
	}

	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void m_142169_(BlockEntity entity) {
		blockEntities.put(entity.m_58899_(), entity);
	}

	public void m_5604_(CompoundTag tag) {
	}

	public int m_62098_() {
		int top = m_141937_();
		for (BlockPos pos : states.keySet())
			if (new ChunkPos(pos).equals(f_187604_))
				top = Math.max(top, pos.m_123342_() & ~15);
		return top;
	}

	/**
	 * Always empty here, where a real chunk reports its structure starts.
	 */
	public Map<Structure, StructureStart> m_6633_() {
		return Map.of();
	}
}
