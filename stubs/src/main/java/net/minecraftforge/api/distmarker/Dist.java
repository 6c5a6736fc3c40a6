// Stand-in for Forge 47 (net.minecraftforge.api.distmarker), written for the bliss mod; not the real library.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
