// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens), written for the bliss mod; not the real library.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
	protected Minecraft f_96541_;
	protected Font f_96547_;
	public int f_96543_;
	public int f_96544_;

	/**
	 * The title is dropped, where Minecraft's keeps it.
	 */
	protected Screen(Component title) {
	}

	/**
	 * Stores the size only; Minecraft's also clears widgets and calls init.
	 */
	public void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
	}

	public void m_86600_() {
	}

	public boolean m_6913_() {
		return true;
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}

	public void m_280273_(GuiGraphics graphics) {
	}

	public void m_280039_(GuiGraphics graphics) {
	}
}
