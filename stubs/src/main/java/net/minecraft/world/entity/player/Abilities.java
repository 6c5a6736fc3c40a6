// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player), written for the bliss mod; not the real library.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean f_35937_;
	public boolean flying;
}
