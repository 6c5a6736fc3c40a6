// Stand-in for Forge 47 (net.minecraftforge.common.util), written for the bliss mod; not the real library.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps only level, position and replaced state; Forge's BlockSnapshot also records placement
 * flags and block entity data.
 */
public class BlockSnapshot {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState replaced;

	public BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState replaced) {
		this.level = level;
		this.pos = pos;
		this.replaced = replaced;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getReplacedBlock() {
		return replaced;
	}

	public BlockState getCurrentBlock() {
		return level.m_8055_(pos);
	}
}
