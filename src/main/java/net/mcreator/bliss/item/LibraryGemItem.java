/*
 * Plain item whose only setting is Rarity.UNCOMMON, passed through m_41497_.
 */
package net.mcreator.bliss.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class LibraryGemItem extends Item {
	public LibraryGemItem() {
		super(new Item.Properties().m_41497_(Rarity.UNCOMMON));
	}
}
