/*
 * An item with default properties and no behaviour of its own.
 */
package net.mcreator.bliss.item;

import net.minecraft.world.item.Item;

public class TrueEndSimulationItem extends Item {
	public TrueEndSimulationItem() {
		super(new Item.Properties());
	}
}
