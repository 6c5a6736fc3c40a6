// Stand-in for Minecraft 1.20.1 (net.minecraft.commands), written for the bliss mod; not the real library.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final Entity entity;
	private final MinecraftServer server;

	public CommandSourceStack(Entity entity, MinecraftServer server) {
		this.entity = entity;
		this.server = server;
	}

	public Entity m_81373_() {
		return entity;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public ServerLevel m_81372_() {
		return entity != null && entity.m_9236_() instanceof ServerLevel level ? level : server.m_129783_();
	}

	public boolean m_6761_(int level) {
		return true;
	}

	public void m_288197_(Supplier<Component> message, boolean broadcast) {
		tell(message.get());
	}

	public void m_81352_(Component message) {
		tell(message);
	}

	private void tell(Component message) {
		if (entity instanceof ServerPlayer player)
			player.m_213846_(message);
	}
}
