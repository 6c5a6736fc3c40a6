// Stand-in for Forge 47 (net.minecraftforge.network), written for the bliss mod; not the real library.
package net.minecraftforge.network;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
	public static class Context {
	}
}
