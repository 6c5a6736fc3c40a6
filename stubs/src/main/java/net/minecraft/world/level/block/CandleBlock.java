// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CandleBlock extends Block {
	public static final BooleanProperty f_152791_ = BlockStateProperties.f_61443_;

	public CandleBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
