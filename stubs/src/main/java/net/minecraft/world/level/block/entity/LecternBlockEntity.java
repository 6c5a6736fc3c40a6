// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
	private ItemStack book;

	public LecternBlockEntity(BlockPos pos, BlockState state) {
		super(null, pos, state);
	}

	public void m_59536_(ItemStack book) {
		this.book = book;
	}
}
