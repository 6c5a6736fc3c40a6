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
	 * A new player takes the dead one's place at its respawn point (its bed, or the world spawn), as the game
	 * makes one, posting Forge's clone event and then its respawn event.
	 */
	public ServerPlayer respawn(ServerPlayer old) {
		// This is always treated as a death, while Minecraft's respawn also takes whether the
		// player came back from the End and tells the player when the bed is gone.
		ServerLevel level = old.f_8924_.m_129880_(old.m_8963_());
		BlockPos bed = level == null ? null : old.m_8961_();
		if (bed == null)
			level = old.f_8924_.m_129783_();
		Vec3 at = bed == null ? null : Player.m_36130_(level, bed, old.m_8962_(), old.m_8964_(), true).orElse(null);
		if (at == null)
			at = Vec3.m_82539_(level.m_220360_());
		ServerPlayer player = new ServerPlayer(old.f_8924_, level, old.m_36316_().getName());
		player.restoreFrom(old);
		player.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, old.m_8962_(), 0);
		if (old.m_9236_() != null)
			old.m_9236_().removeEntity(old);
		players.set(players.indexOf(old), player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
		level.m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
		return player;
	}

	public void m_240416_(Component message, boolean overlay) {
		for (ServerPlayer player : players)
			player.m_5661_(message, overlay);
	}
}
