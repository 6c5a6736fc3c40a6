// Stand-in for Minecraft 1.20.1 (net.minecraft.commands), written for the bliss mod; not the real library.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.EffectCommands;
import net.minecraft.server.commands.ExecuteCommand;
import net.minecraft.server.commands.FillBiomeCommand;
import net.minecraft.server.commands.GameRuleCommand;
import net.minecraft.server.commands.PlaceCommand;
import net.minecraft.server.commands.TeleportCommand;
import net.minecraft.server.commands.TimeCommand;
import net.minecraft.server.commands.WeatherCommand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		// Only these eight commands are registered, unlike Minecraft, which registers every
		// vanilla command here.
		ExecuteCommand.register(dispatcher);
		TeleportCommand.register(dispatcher);
		GameRuleCommand.register(dispatcher);
		TimeCommand.register(dispatcher);
		WeatherCommand.register(dispatcher);
		FillBiomeCommand.register(dispatcher);
		PlaceCommand.register(dispatcher);
		EffectCommands.register(dispatcher);
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return m_82127_(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() {
		return dispatcher;
	}

	public int m_230957_(CommandSourceStack source, String command) {
		// Handlers get an unparsed context and the text with any leading slash, unlike Forge,
		// which strips the slash first and posts the dispatcher's parse of it.
		CommandEvent event = new CommandEvent(new ParseResults<>(new CommandContextBuilder<>(source), new StringReader(command)));
		if (MinecraftForge.EVENT_BUS.post(event))
			return 0;
		String input = event.getParseResults().getReader().getString();
		try {
			return dispatcher.execute(input.startsWith("/") ? input.substring(1) : input, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getMessage()));
		} catch (RuntimeException e) {
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
		}
		return 0;
	}

	public int performPrefixedCommand(CommandSourceStack source, String command) {
		return m_230957_(source, command);
	}
}
