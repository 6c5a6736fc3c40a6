// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/** /time set day|noon|night|midnight|TICKS: the time of day of every level. */
public class TimeCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		var set = Commands.m_82127_("set").then(Commands.m_82129_("time", IntegerArgumentType.integer(0))
				.executes(ctx -> set(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "time"))));
		String[] names = { "day", "noon", "night", "midnight" };
		int[] times = { 1000, 6000, 13000, 18000 };
		for (int i = 0; i < names.length; i++) {
			int time = times[i];
			set.then(Commands.m_82127_(names[i]).executes(ctx -> set(ctx.getSource(), time)));
		}
		dispatcher.register(Commands.m_82127_("time").requires(s -> s.m_6761_(2)).then(set));
	}

	private static int set(CommandSourceStack source, int time) {
		for (ServerLevel level : source.m_81377_().m_129785_())
			level.m_8615_(time);
		source.m_288197_(() -> Component.m_237113_("Set the time to " + time), true);
		// The argument is returned as given, while Minecraft returns the time of day modulo 24000,
		// so 30000 gives 6000.
		return time;
	}
}
