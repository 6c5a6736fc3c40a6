// Stand-in for Forge 47 (net.minecraftforge.eventbus), written for the bliss mod; not the real library.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
	HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
