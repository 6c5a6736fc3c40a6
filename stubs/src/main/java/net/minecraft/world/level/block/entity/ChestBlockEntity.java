// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
	private final ItemStack[] items = new ItemStack[27];

	public ChestBlockEntity(BlockPos pos, BlockState state) {
		super(null, pos, state);
	}

	public int m_6643_() {
		return items.length;
	}

	public ItemStack m_8020_(int slot) {
		return items[slot] != null ? items[slot] : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public void m_59640_(Player player) {
	}
}
