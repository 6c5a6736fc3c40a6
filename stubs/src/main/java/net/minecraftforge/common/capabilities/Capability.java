// Stand-in for Forge 47 (net.minecraftforge.common.capabilities), written for the bliss mod; not the real library.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
	Capability() {
	}
}
