// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	public final ServerGamePacketListenerImpl connection = f_8906_;
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
	public final ServerPlayerGameMode gameMode = f_8941_;
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private final ServerStatsCounter stats = new ServerStatsCounter();
	private ResourceKey<Level> respawnDimension = Level.f_46428_;
	private BlockPos respawnPosition;
	private float respawnAngle;
	private boolean respawnForced;
	/** Where what the mod sends this player goes: the host prints it. */
	public Consumer<String> messageSink = s -> {
	};

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.f_8924_ = server;
	}

	@Override
	public MinecraftServer m_20194_() {
		return f_8924_;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	public ServerLevel serverLevel() {
		return m_284548_();
	}

	public void m_213846_(Component message) {
		messageSink.accept("[chat] " + message.getString());
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		messageSink.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
	}

	public CommandSourceStack createCommandSourceStack() {
		return m_20203_();
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		ServerLevel from = m_284548_();
		if (from != level && MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_())))
			return;
		if (from != level) {
			if (from != null)
				from.removeEntity(this);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yaw, pitch);
		if (from != level)
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from == null ? null : from.m_46472_(), level.m_46472_()));
	}

	public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		m_8999_(level, x, y, z, yaw, pitch);
	}

	public boolean m_143403_(GameType type) {
		return f_8941_.m_143473_(type);
	}

	public boolean setGameMode(GameType type) {
		return m_143403_(type);
	}

	@Override
	public boolean m_5833_() {
		return f_8941_.m_9290_() == GameType.SPECTATOR;
	}

	@Override
	public boolean m_7500_() {
		return f_8941_.m_9290_() == GameType.CREATIVE;
	}

	public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public PlayerAdvancements m_8960_() {
		return advancements;
	}

	public ServerStatsCounter m_8951_() {
		return stats;
	}

	public ResourceKey<Level> m_8963_() {
		return respawnDimension;
	}

	public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean message) {
		respawnDimension = pos == null ? Level.f_46428_ : dimension;
		respawnPosition = pos;
		respawnAngle = angle;
		respawnForced = forced;
	}

	public BlockPos m_8961_() {
		return respawnPosition;
	}

	public float m_8962_() {
		return respawnAngle;
	}

	public boolean m_8964_() {
		return respawnForced;
	}

	public boolean m_9232_() {
		return f_8906_.disconnected;
	}
}
