/*
 * Container screen for DisclaimerMenu that draws only what its parent class and m_280273_ produce.
 * Both of its own drawing hooks are left empty.
 */
package net.mcreator.bliss.client.gui;

import net.mcreator.bliss.world.inventory.DisclaimerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DisclaimerScreen extends AbstractContainerScreen<DisclaimerMenu> {
	public DisclaimerScreen(DisclaimerMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
	}

	@Override
	protected void m_7027_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}
}
