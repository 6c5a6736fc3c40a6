// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.LecternMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
	private ItemStack book = ItemStack.f_41583_;

	public LecternBlockEntity(BlockPos pos, BlockState state) {
		super(null, pos, state);
	}

	/**
	 * Stores it as given; the real one also resolves its contents and resets the page.
	 */
	public void m_59536_(ItemStack book) {
		this.book = book;
	}

	public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
		return new LecternMenu(containerId, book, 0);
	}
}
