/*
 * Defines a plain item with default properties and no added behaviour.
 */
package net.mcreator.bliss.item;

import net.minecraft.world.item.Item;

public class AirItem extends Item {
	public AirItem() {
		super(new Item.Properties());
	}
}
