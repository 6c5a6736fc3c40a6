// Stand-in for Minecraft 1.20.1 (net.minecraft.server.network), written for the bliss mod; not the real library.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;
	public boolean disconnected;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * Only title, sound and stop-sound packets do anything here and the rest are dropped, while
	 * Minecraft sends every packet to the client.
	 */
	public void m_9829_(Packet<?> packet) {
		if (packet instanceof ClientboundSetTitleTextPacket title)
			player.messageSink.accept("[title] " + title.getText().getString());
		else if (packet instanceof ClientboundSoundPacket sound)
			Minecraft.m_91087_().receive(player, () -> sound.handle(Minecraft.m_91087_().f_91073_));
		else if (packet instanceof ClientboundStopSoundPacket stop)
			Minecraft.m_91087_().receive(player, () -> stop.handle(Minecraft.m_91087_().m_91106_()));
	}

	public void m_9942_(Component reason) {
		if (!disconnected)
			player.messageSink.accept("[disconnected] " + reason.getString());
		disconnected = true;
	}

	/** A chat line from the player: Forge's chat event, then, unless cancelled, the line to every player. */
	public void handleChat(String text) {
		if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text))))
			player.m_20194_().m_6846_().m_240416_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + text), false);
	}

	public void teleport(double x, double y, double z, float yaw, float pitch) {
		player.m_7678_(x, y, z, yaw, pitch);
	}
}
