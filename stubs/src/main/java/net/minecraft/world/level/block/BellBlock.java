// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BellBlock extends Block {
	public BellBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	public boolean m_152188_(Entity entity, Level level, BlockPos pos, Direction direction) {
		// Never rings here, unlike the game's, which can ring and return true.
		return false;
	}
}
