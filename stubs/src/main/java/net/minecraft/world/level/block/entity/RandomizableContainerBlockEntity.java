// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity holding 27 slots, which its menu shows. */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
	private final ItemStack[] items = new ItemStack[27];

	protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state) {
		super(null, pos, state);
	}

	public int m_6643_() {
		return items.length;
	}

	/**
	 * Reads the slot without first rolling a loot table, unlike the real container.
	 */
	public ItemStack m_8020_(int slot) {
		return items[slot] != null ? items[slot] : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
		return new ChestMenu(containerId);
	}
}
