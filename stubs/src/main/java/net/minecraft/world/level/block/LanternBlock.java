// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LanternBlock extends Block {
	public static final BooleanProperty f_153459_ = BlockStateProperties.f_61435_;
	public static final BooleanProperty HANGING = f_153459_;

	public LanternBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
