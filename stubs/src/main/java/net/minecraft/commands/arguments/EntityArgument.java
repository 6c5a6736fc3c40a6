// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments), written for the bliss mod; not the real library.
package net.minecraft.commands.arguments;

import java.util.Comparator;
import java.util.Optional;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.phys.Vec3;

public class EntityArgument implements ArgumentType<String> {
	public static EntityArgument m_91466_() {
		return new EntityArgument();
	}

	public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		String target = context.getArgument(name, String.class);
		CommandSourceStack source = context.getSource();
		// Only @s, @p and an exact player name resolve here, unlike Minecraft's selector parser,
		// which takes every selector kind with bracketed options.
		if (target.equals("@s"))
			return source.m_81375_();
		if (target.equals("@p")) {
			Vec3 at = source.m_81371_();
			Optional<ServerPlayer> nearest = source.m_81377_().m_6846_().m_11314_().stream().filter(EntitySelector.f_20406_)
					.min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(at)));
			if (nearest.isPresent())
				return nearest.get();
		}
		for (ServerPlayer player : context.getSource().m_81377_().m_6846_().m_11314_())
			if (player.m_7755_().getString().equals(target))
				return player;
		throw new CommandSyntaxException("No player was found");
	}

	public String parse(StringReader reader) throws CommandSyntaxException {
		String s = reader.readUnquotedString();
		if (s.isEmpty())
			throw new CommandSyntaxException("Expected a player");
		return s;
	}
}
