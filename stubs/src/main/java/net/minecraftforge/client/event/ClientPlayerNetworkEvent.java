// Stand-in for Forge 47 (net.minecraftforge.client.event), written for the bliss mod; not the real library.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
	private final LocalPlayer player;

	public ClientPlayerNetworkEvent(LocalPlayer player) {
		this.player = player;
	}

	public LocalPlayer getPlayer() {
		return player;
	}

	public static class LoggingOut extends ClientPlayerNetworkEvent {
		public LoggingOut(LocalPlayer player) {
			super(player);
		}
	}
}
