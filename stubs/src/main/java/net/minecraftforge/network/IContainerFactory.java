// Stand-in for Forge 47 (net.minecraftforge.network), written for the bliss mod; not the real library.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Forge's version also extends MenuType.MenuSupplier; this one does not.
 */
public interface IContainerFactory<T extends AbstractContainerMenu> {
	T create(int windowId, Inventory inv, FriendlyByteBuf data);
}
