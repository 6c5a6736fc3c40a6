// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** /tp [PLAYER] X Y Z: moves the player (the source's own where none is named) there, in the source's dimension. */
public class TeleportCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// There are no rotation, facing or to-an-entity forms here, and only one player moves,
		// while Minecraft's /tp moves every selected entity.
		for (String name : new String[] { "tp", "teleport" })
			dispatcher.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2))
					.then(location(ctx -> ctx.getSource().m_81375_()))
					.then(Commands.m_82129_("targets", EntityArgument.m_91466_()).then(location(ctx -> EntityArgument.m_91474_(ctx, "targets")))));
	}

	private static RequiredArgumentBuilder<CommandSourceStack, Double> location(Target target) {
		// Only plain numbers are accepted here, while Minecraft also takes ~ and ^ and centres a
		// whole x or z on its block.
		return Commands.m_82129_("x", DoubleArgumentType.doubleArg()).then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
				.then(Commands.m_82129_("z", DoubleArgumentType.doubleArg()).executes(ctx -> {
					ServerPlayer player = target.get(ctx);
					double x = DoubleArgumentType.getDouble(ctx, "x"), y = DoubleArgumentType.getDouble(ctx, "y"), z = DoubleArgumentType.getDouble(ctx, "z");
					player.m_8999_(ctx.getSource().m_81372_(), x, y, z, player.m_146908_(), player.m_146909_());
					ctx.getSource().m_288197_(() -> Component.m_237113_("Teleported " + player.m_7755_().getString() + " to " + x + ", " + y + ", " + z), true);
					return 1;
				})));
	}

	private interface Target {
		ServerPlayer get(CommandContext<CommandSourceStack> context) throws CommandSyntaxException;
	}
}
