// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player), written for the bliss mod; not the real library.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
	public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
	public int f_35977_;
	public final Player f_35978_;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	public static int m_36059_() {
		return 9;
	}

	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < f_35974_.size() ? f_35974_.get(slot) : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < f_35974_.size())
			f_35974_.set(slot, stack);
	}

	/** The stack moved into the first empty slot, leaving the one given empty; false where no slot is empty. */
	public boolean m_36054_(ItemStack stack) {
		// Only empty slots are used here; Minecraft first tops up matching stacks.
		for (int i = 0; i < f_35974_.size(); i++)
			if (f_35974_.get(i).m_41619_()) {
				f_35974_.set(i, stack.m_41777_());
				stack.m_41774_(stack.m_41613_());
				return true;
			}
		return false;
	}
}
