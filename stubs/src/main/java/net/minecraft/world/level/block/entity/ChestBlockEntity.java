// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
	public ChestBlockEntity(BlockPos pos, BlockState state) {
		super(pos, state);
	}

	/**
	 * Empty; the real one lowers the chest's opener count.
	 */
	public void m_59640_(Player player) {
	}
}
