/*
 * Breakable block with hardness 1.25 and resistance 10 that drops itself only when mined with a
 * suitable tool, set by the final property call.
 */
package net.mcreator.bliss.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FakeIronBlockBlock extends Block {
	public FakeIronBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1.25f, 10f).m_60999_());
	}

	/**
	 * It lets no light through at any position.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
