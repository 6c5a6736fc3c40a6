// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

/** /gamerule RULE [VALUE]: tells or sets one of the game rules registered so far, the mod's among them. */
public class GameRuleCommand {
	private static final ArgumentType<GameRules.Key<?>> RULE = reader -> {
		String name = reader.readUnquotedString();
		GameRules.Key<?> key = GameRules.key(name);
		if (key == null)
			throw new CommandSyntaxException("Unknown game rule " + name);
		return key;
	};

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("gamerule").requires(s -> s.m_6761_(2)).then(Commands.m_82129_("rule", RULE).executes(ctx -> {
			GameRules.Value<?> value = rule(ctx.getSource(), ctx.getArgument("rule", GameRules.Key.class));
			ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + ctx.getArgument("rule", GameRules.Key.class) + " is currently set to: " + value), false);
			// Both forms return 1 here, while Minecraft returns the rule's value as a number, 1 or
			// 0 for a boolean rule, and parses the value by the rule's type.
			return 1;
		}).then(Commands.m_82129_("value", StringArgumentType.word()).executes(ctx -> {
			GameRules.Key<?> key = ctx.getArgument("rule", GameRules.Key.class);
			GameRules.Value<?> value = rule(ctx.getSource(), key);
			if (!value.set(StringArgumentType.getString(ctx, "value"), ctx.getSource().m_81377_()))
				throw new CommandSyntaxException("Invalid value for " + key + ": " + StringArgumentType.getString(ctx, "value"));
			ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + key + " is now set to: " + value), true);
			return 1;
		}))));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static GameRules.Value<?> rule(CommandSourceStack source, GameRules.Key key) {
		return source.m_81377_().m_129900_().m_46170_(key);
	}
}
