// Stand-in for Minecraft 1.20.1 (net.minecraft.server.players), written for the bliss mod; not the real library.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();

	public List<ServerPlayer> m_11314_() {
		return players;
	}

	public List<ServerPlayer> getPlayers() {
		return m_11314_();
	}

	public ServerPlayer m_11259_(UUID uuid) {
		for (ServerPlayer player : players)
			if (player.m_20148_().equals(uuid))
				return player;
		return null;
	}

	/**
	 * Brings the player back at its respawn point (its bed, or the world spawn) with full health, posting
	 * Forge's clone and respawn events; the stand-in keeps the same player object as both old and new.
	 */
	public ServerPlayer respawn(ServerPlayer player) {
		boolean wasDeath = !player.m_6084_();
		ServerLevel level = player.m_20194_().m_129880_(player.m_8963_());
		BlockPos bed = player.m_8961_();
		if (level == null || bed == null) {
			level = player.m_20194_().m_129783_();
			bed = null;
		}
		Vec3 at = bed != null ? Player.m_36130_(level, bed, player.m_8962_(), player.m_8964_(), true).orElse(null) : null;
		if (at == null)
			at = Vec3.m_82539_(level.m_220360_());
		if (player.m_9236_() != null)
			player.m_9236_().removeEntity(player);
		player.unsetRemoved();
		player.f_20919_ = 0;
		player.m_5796_();
		player.m_21153_(player.m_21233_());
		player.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, player.m_8962_(), 0);
		level.m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, player, wasDeath));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
		return player;
	}

	public void m_240416_(Component message, boolean overlay) {
		for (ServerPlayer player : players)
			player.m_5661_(message, overlay);
	}
}
