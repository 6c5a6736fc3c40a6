// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.properties), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum StairsShape implements StringRepresentable {
	/**
	 * Only one of the real enum's five shapes.
	 */
	STRAIGHT;

	public String m_7912_() {
		return name().toLowerCase(Locale.ROOT);
	}
}
