/*
 * Fragile block with hardness 0.5 and resistance 0.1, a custom sound set and the creeper
 * note-block instrument.
 */
package net.mcreator.bliss.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class DraftBlockBlock extends Block {
	public DraftBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_279557_).m_60913_(0.5f, 0.1f).m_280658_(NoteBlockInstrument.CREEPER));
	}

	/**
	 * Returning 15 everywhere makes it fully opaque to light, despite breaking almost instantly.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
