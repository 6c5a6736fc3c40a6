// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class EndRodBlock extends DirectionalBlock {
	public EndRodBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
