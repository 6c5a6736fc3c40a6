// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlockEntity extends RandomizableContainerBlockEntity {
	/**
	 * Its type stays null, unlike the real barrel's.
	 */
	public BarrelBlockEntity(BlockPos pos, BlockState state) {
		super(pos, state);
	}
}
