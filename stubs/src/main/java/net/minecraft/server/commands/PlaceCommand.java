// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/** /place jigsaw POOL TARGET DEPTH X Y Z: the stand-in holds no template pools (structures are scene data), so every pool is unknown. */
public class PlaceCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Only the jigsaw form exists here, while Minecraft's /place also has feature, structure
		// and template.
		dispatcher.register(Commands.m_82127_("place").requires(s -> s.m_6761_(2)).then(Commands.m_82127_("jigsaw")
				.then(Commands.m_82129_("pool", StringArgumentType.word()).then(Commands.m_82129_("target", StringArgumentType.word())
						.then(Commands.m_82129_("max_depth", IntegerArgumentType.integer(1, 7)).then(Commands.m_82129_("x", IntegerArgumentType.integer())
								.then(Commands.m_82129_("y", IntegerArgumentType.integer()).then(Commands.m_82129_("z", IntegerArgumentType.integer()).executes(ctx -> {
									throw new CommandSyntaxException("Unknown template pool: " + StringArgumentType.getString(ctx, "pool"));
								})))))))));
	}
}
