/*
 * An epic-rarity item whose m_8096_ override answers true for any block state.
 */
package net.mcreator.bliss.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.state.BlockState;

public class CreativeWandItem extends Item {
	public CreativeWandItem() {
		super(new Item.Properties().m_41497_(Rarity.EPIC));
	}

	@Override
	public boolean m_8096_(BlockState blockstate) {
		// The state is never inspected, so every argument gives true.
		return true;
	}
}
