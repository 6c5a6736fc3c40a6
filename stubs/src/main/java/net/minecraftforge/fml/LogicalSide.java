// Stand-in for Forge 47 (net.minecraftforge.fml), written for the bliss mod; not the real library.
package net.minecraftforge.fml;

public enum LogicalSide {
	CLIENT, SERVER;

	public boolean isServer() {
		return this == SERVER;
	}
}
