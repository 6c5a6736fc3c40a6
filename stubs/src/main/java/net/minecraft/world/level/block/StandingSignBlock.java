// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StandingSignBlock extends Block implements EntityBlock {
	public static final IntegerProperty f_56987_ = IntegerProperty.m_61631_("rotation", 0, 15);

	/**
	 * Takes no WoodType, unlike the game's constructor, which needs one with the properties.
	 */
	public StandingSignBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new SignBlockEntity(pos, state);
	}
}
