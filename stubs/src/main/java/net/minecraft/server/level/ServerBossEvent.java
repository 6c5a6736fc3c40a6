// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
	private final Set<ServerPlayer> players = new HashSet<>();

	public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
		super(UUID.randomUUID(), name, color, overlay);
	}

	/**
	 * This only records the player, while Minecraft also sends the bar to that player.
	 */
	public void m_6543_(ServerPlayer player) {
		players.add(player);
	}

	public void m_6539_(ServerPlayer player) {
		players.remove(player);
	}

	public void m_7706_() {
		players.clear();
	}
}
