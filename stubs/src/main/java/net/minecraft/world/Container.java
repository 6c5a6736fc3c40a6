// Stand-in for Minecraft 1.20.1 (net.minecraft.world), written for the bliss mod; not the real library.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int m_6643_();

	ItemStack m_8020_(int slot);

	void m_6836_(int slot, ItemStack stack);
}
