// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
	public static final IntegerProperty f_153657_ = BlockStateProperties.f_61422_;

	public LightBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
