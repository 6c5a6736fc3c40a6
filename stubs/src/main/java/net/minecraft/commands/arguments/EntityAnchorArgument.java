// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments), written for the bliss mod; not the real library.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
	public enum Anchor {
		FEET, EYES
	}
}
