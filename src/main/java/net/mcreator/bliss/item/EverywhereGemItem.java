/*
 * Plain item whose only setting is Rarity.EPIC, passed through m_41497_.
 */
package net.mcreator.bliss.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class EverywhereGemItem extends Item {
	public EverywhereGemItem() {
		super(new Item.Properties().m_41497_(Rarity.EPIC));
	}
}
