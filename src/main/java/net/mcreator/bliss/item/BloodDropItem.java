/*
 * A plain item built from default properties, with no behaviour of its own.
 */
package net.mcreator.bliss.item;

import net.minecraft.world.item.Item;

public class BloodDropItem extends Item {
	public BloodDropItem() {
		super(new Item.Properties());
	}
}
