/*
 * Built through the BlissModMenus.DISCLAIMER menu type. The constructor fills the public fields
 * from the opening inventory's player and from an optional position buffer, and other code reads
 * those fields directly.
 */
package net.mcreator.bliss.world.inventory;

import net.mcreator.bliss.init.BlissModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A menu with no slots; it only carries the player, level and opening position to its screen.
 */
public class DisclaimerMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	public int x, y, z;

	/**
	 * extraData carries the position written when the menu was opened; when it is null, x, y and z
	 * keep their default of 0.
	 */
	public DisclaimerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(BlissModMenus.DISCLAIMER.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		if (extraData != null) {
			BlockPos pos = extraData.m_130135_();
			this.x = pos.m_123341_();
			this.y = pos.m_123342_();
			this.z = pos.m_123343_();
		}
	}

	/**
	 * Always true, so the menu stays open wherever the player moves.
	 */
	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	/**
	 * With no slots there is nothing to shift-click, so the move always yields the empty stack.
	 */
	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		return ItemStack.f_41583_;
	}
}
