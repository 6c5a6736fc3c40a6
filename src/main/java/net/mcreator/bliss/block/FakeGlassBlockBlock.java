/*
 * Unmineable block with a fixed sound set: hardness -1 makes it unbreakable, and resistance
 * 3600000 keeps explosions from destroying it.
 */
package net.mcreator.bliss.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FakeGlassBlockBlock extends Block {
	public FakeGlassBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56744_).m_60913_(-1.0F, 3600000.0F));
	}

	/**
	 * It blocks all light, since 15 is returned for every state.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
