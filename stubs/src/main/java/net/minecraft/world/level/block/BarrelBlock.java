// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class BarrelBlock extends Block {
	public static final DirectionProperty f_49042_ = BlockStateProperties.f_61372_;

	public BarrelBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
