// Stand-in for Minecraft 1.20.1 (net.minecraft.world), written for the bliss mod; not the real library.
package net.minecraft.world;

public enum Difficulty {
	PEACEFUL,
	EASY,
	NORMAL,
	HARD
}
