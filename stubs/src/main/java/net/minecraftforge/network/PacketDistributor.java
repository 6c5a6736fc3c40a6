// Stand-in for Forge 47 (net.minecraftforge.network), written for the bliss mod; not the real library.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget((ServerPlayer) input.get());
	}

	public static class PacketTarget {
		private final ServerPlayer player;

		PacketTarget(ServerPlayer player) {
			this.player = player;
		}

		/** The client that plays the target player handles the packet on its next tick. */
		public void send(Runnable packet) {
			Minecraft.m_91087_().receive(player, packet);
		}
	}
}
