// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat), written for the bliss mod; not the real library.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final StringBuilder text;

	MutableComponent(String text) {
		this.text = new StringBuilder(text);
	}

	public MutableComponent m_7220_(Component sibling) {
		text.append(sibling.getString());
		return this;
	}

	/**
	 * Formatting is ignored in this stub, while Minecraft applies it to the component's style.
	 */
	public MutableComponent m_130940_(ChatFormatting format) {
		return this;
	}

	public MutableComponent withStyle(ChatFormatting format) {
		return m_130940_(format);
	}

	public MutableComponent m_130944_(ChatFormatting... formats) {
		return this;
	}

	public String getString() {
		return text.toString();
	}

	public String toString() {
		return getString();
	}
}
