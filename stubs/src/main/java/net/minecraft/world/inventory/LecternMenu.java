// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory), written for the bliss mod; not the real library.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LecternMenu extends AbstractContainerMenu {
	private final ItemStack book;
	private int page;

	public LecternMenu(int containerId, ItemStack book, int page) {
		super(null, containerId);
		this.book = book;
		this.page = page;
	}

	public ItemStack m_39835_() {
		return book;
	}

	public int m_39836_() {
		return page;
	}

	/** The reader turns to a page of the book, if it has one (its pages are strings). */
	public boolean turnTo(int page) {
		if (page < 0 || !book.m_41782_() || page >= book.m_41783_().m_128437_("pages", 8).size())
			return false;
		this.page = page;
		return true;
	}

	public boolean m_6875_(Player player) {
		// Always true here; the game's menu asks its lectern whether the player may still use it.
		return true;
	}

	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
