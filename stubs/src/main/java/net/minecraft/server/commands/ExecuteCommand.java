// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;

/** /execute in DIMENSION ... and run COMMAND: the rest of the line runs in that dimension. */
public class ExecuteCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		LiteralCommandNode<CommandSourceStack> execute = dispatcher.register(Commands.m_82127_("execute").requires(s -> s.m_6761_(2)));
		// Only in and run are supported here, while Minecraft's execute also has as, at,
		// positioned, if, unless, store and more.
		dispatcher.register(Commands.m_82127_("execute")
				.then(Commands.m_82127_("in").then(Commands.m_82129_("dimension", DimensionArgument.m_88805_())
						.redirect(execute, ctx -> ctx.getSource().m_81327_(DimensionArgument.m_88808_(ctx, "dimension")))))
				.then(Commands.m_82127_("run").redirect(dispatcher.getRoot())));
	}
}
