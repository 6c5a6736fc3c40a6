// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DoubleHighBlockItem extends BlockItem {
	public DoubleHighBlockItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	/** The upper half goes above the lower one. */
	@Override
	protected void placeBlock(Level level, BlockPos pos, BlockState state) {
		super.placeBlock(level, pos, state);
		// The upper half is set here by the item itself; in the game the block's own placing code
		// adds it.
		if (state.m_61138_(BlockStateProperties.f_61401_))
			level.m_7731_(pos.m_7494_(), state.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), 11);
	}
}
