// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SeaPickleBlock extends Block {
	public static final IntegerProperty f_56074_ = IntegerProperty.m_61631_("pickles", 1, 4);

	public SeaPickleBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
