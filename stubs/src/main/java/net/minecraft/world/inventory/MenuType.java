// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory), written for the bliss mod; not the real library.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	private final IContainerFactory<T> factory;

	public MenuType(IContainerFactory<T> factory) {
		this.factory = factory;
	}

	public T m_39985_(int windowId, Inventory inventory) {
		return factory.create(windowId, inventory, null);
	}
}
