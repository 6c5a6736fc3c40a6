// Stand-in for Minecraft 1.20.1 (net.minecraft.client.player), written for the bliss mod; not the real library.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
	}
}
