// Stand-in for Minecraft 1.20.1 (net.minecraft.commands), written for the bliss mod; not the real library.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final CommandSource source;
	private final Vec3 position;
	private final Vec2 rotation;
	private final ServerLevel level;
	private final int permission;
	private final String textName;
	private final Component displayName;
	private final MinecraftServer server;
	private final Entity entity;
	private final boolean silent;

	public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, Entity entity) {
		this(source, position, rotation, level, permission, textName, displayName, server, entity, false);
	}

	private CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
		this.source = source;
		this.position = position;
		this.rotation = rotation;
		this.level = level;
		this.permission = permission;
		this.textName = textName;
		this.displayName = displayName;
		this.server = server;
		this.entity = entity;
		this.silent = silent;
	}

	public CommandSourceStack(Entity entity, MinecraftServer server) {
		this(entity instanceof ServerPlayer player ? player::m_213846_ : CommandSource.f_80164_, entity != null ? entity.m_20182_() : Vec3.f_82478_, new Vec2(0, 0),
				entity != null && entity.m_9236_() instanceof ServerLevel l ? l : server.m_129783_(), 4, "", null, server, entity);
	}

	public CommandSourceStack m_81327_(ServerLevel level) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public CommandSourceStack m_81348_(Vec3 position) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public CommandSourceStack m_81325_(int permission) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public CommandSourceStack withPermission(int permission) {
		return m_81325_(permission);
	}

	public CommandSourceStack m_81324_() {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, true);
	}

	public CommandSourceStack withSuppressedOutput() {
		return m_81324_();
	}

	public Entity m_81373_() {
		return entity;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		return m_81375_();
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public ServerLevel m_81372_() {
		return level;
	}

	public Vec3 m_81371_() {
		return position;
	}

	public boolean m_6761_(int level) {
		return permission >= level;
	}

	public boolean hasPermission(int level) {
		return m_6761_(level);
	}

	public void m_288197_(Supplier<Component> message, boolean broadcast) {
		// broadcast is ignored here, unlike Minecraft, which also relays the message to operators
		// when it is true.
		if (!silent)
			source.m_213846_(message.get());
	}

	public void m_81352_(Component message) {
		// Sent as given, unlike Minecraft, which colours failure messages red.
		if (!silent)
			source.m_213846_(message);
	}

	public void sendFailure(Component message) {
		m_81352_(message);
	}
}
