// Stand-in for Minecraft 1.20.1 (net.minecraft), written for the bliss mod; not the real library.
package net.minecraft;

/**
 * Only six of Minecraft's colour and style constants.
 */
public enum ChatFormatting {
	BLUE,
	DARK_GRAY,
	DARK_RED,
	GRAY,
	ITALIC,
	RED
}
