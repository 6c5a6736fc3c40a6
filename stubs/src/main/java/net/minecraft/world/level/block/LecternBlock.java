// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class LecternBlock extends Block {
	public static final DirectionProperty f_54465_ = BlockStateProperties.f_61374_;
	public static final BooleanProperty f_54467_ = BlockStateProperties.f_61440_;

	public LecternBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
