// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory), written for the bliss mod; not the real library.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The menu a chest or a barrel opens. */
public class ChestMenu extends AbstractContainerMenu {
	public ChestMenu(int containerId) {
		super(null, containerId);
	}

	public boolean m_6875_(Player player) {
		// Always true here; the game asks the chest's container whether the player may still use
		// it.
		return true;
	}

	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
