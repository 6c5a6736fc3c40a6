/*
 * Plain block with fixed strength values that returns the same constant from its one override.
 */
package net.mcreator.bliss.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FakeSkyBlock extends Block {
	public FakeSkyBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
	}

	/**
	 * Returns 15 whatever the state or position.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
