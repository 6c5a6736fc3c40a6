// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/** /weather clear|rain|thunder: every level shares the weather. */
public class WeatherCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("weather").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("clear").executes(ctx -> set(ctx.getSource(), false, false, "clear")))
				.then(Commands.m_82127_("rain").executes(ctx -> set(ctx.getSource(), true, false, "rain")))
				.then(Commands.m_82127_("thunder").executes(ctx -> set(ctx.getSource(), true, true, "rain & thunder"))));
	}

	private static int set(CommandSourceStack source, boolean raining, boolean thundering, String name) {
		// Every level gets a fixed 6000-tick spell here, while Minecraft sets only the overworld's
		// weather, for a duration given or random.
		for (ServerLevel level : source.m_81377_().m_129785_())
			level.m_8606_(raining ? 0 : 6000, raining ? 6000 : 0, raining, thundering);
		source.m_288197_(() -> Component.m_237113_("Set the weather to " + name), true);
		return 1;
	}
}
