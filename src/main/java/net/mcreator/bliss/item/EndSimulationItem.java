/*
 * A plain item whose right-click keeps the default use result and also runs
 * EndSimulationRightclickedProcedure for the player.
 */
package net.mcreator.bliss.item;

import net.mcreator.bliss.procedures.EndSimulationRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EndSimulationItem extends Item {
	public EndSimulationItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.m_7203_(world, entity, hand);
		// Nothing here checks the side, so the procedure runs on whichever side handles the use;
		// the result computed first is returned unchanged.
		EndSimulationRightclickedProcedure.execute(entity);
		return ar;
	}
}
