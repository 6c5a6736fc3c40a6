// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameType = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType m_9290_() {
		return gameType;
	}

	public GameType getGameModeForPlayer() {
		return m_9290_();
	}

	public boolean m_143473_(GameType type) {
		if (type == gameType)
			return false;
		gameType = type;
		player.m_150110_().f_35937_ = type == GameType.CREATIVE;
		return true;
	}
}
