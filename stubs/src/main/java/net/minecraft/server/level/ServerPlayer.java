// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	/** Where what the mod sends this player goes: the host prints it. */
	public Consumer<String> messageSink = s -> {
	};

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	public MinecraftServer m_20194_() {
		return server;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	public void m_213846_(Component message) {
		messageSink.accept("[chat] " + message.getString());
	}

	public void m_5661_(Component message, boolean actionBar) {
		messageSink.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
	}

	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(this, server);
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		ServerLevel from = m_284548_();
		if (from != level) {
			if (from != null)
				from.removeEntity(this);
			level.m_7967_(this);
		}
		m_6034_(x, y, z);
		if (from != level)
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from == null ? null : from.m_46472_(), level.m_46472_()));
	}
}
