// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class LadderBlock extends Block {
	public static final DirectionProperty f_54337_ = BlockStateProperties.f_61374_;

	public LadderBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
