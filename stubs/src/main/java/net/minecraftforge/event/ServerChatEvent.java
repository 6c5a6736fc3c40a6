// Stand-in for Forge 47 (net.minecraftforge.event), written for the bliss mod; not the real library.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ServerChatEvent extends Event {
	private final ServerPlayer player;
	private final Component message;

	public ServerChatEvent(ServerPlayer player, Component message) {
		this.player = player;
		this.message = message;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public Component getMessage() {
		return message;
	}
}
