// Stand-in for Forge 47 (net.minecraftforge.network), written for the bliss mod; not the real library.
package net.minecraftforge.network;

public class PlayMessages {
	public static class SpawnEntity {
	}
}
