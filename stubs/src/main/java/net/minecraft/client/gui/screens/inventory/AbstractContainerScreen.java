// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.inventory), written for the bliss mod; not the real library.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	/**
	 * Ignores the menu and inventory, unlike Minecraft, which keeps them for the screen's slots
	 * and labels.
	 */
	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
	}

	protected abstract void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

	protected void m_7027_(GuiGraphics graphics, int mouseX, int mouseY) {
	}
}
