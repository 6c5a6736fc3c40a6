// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** /fillbiome X1 Y1 Z1 X2 Y2 Z2 BIOME: the biome of every 4-block cell in the box, in the source's level. */
public class FillBiomeCommand {
	private static final String[] COORDINATES = { "x1", "y1", "z1", "x2", "y2", "z2" };

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		ArgumentBuilder<CommandSourceStack, ?> tail = Commands.m_82129_("biome", (ArgumentType<ResourceLocation>) reader -> new ResourceLocation(reader.readUnquotedString())).executes(ctx -> {
			int[] c = new int[6];
			for (int i = 0; i < 6; i++)
				c[i] = IntegerArgumentType.getInteger(ctx, COORDINATES[i]);
			ResourceLocation id = ctx.getArgument("biome", ResourceLocation.class);
			Holder<Biome> biome = ctx.getSource().m_81377_().biome(id);
			if (biome == null)
				throw new CommandSyntaxException("Unknown biome " + id);
			int count = 0;
			// There is no volume limit or loaded-chunk check here, while Minecraft refuses boxes
			// over its limit or in unloaded chunks.
			for (int x = Math.min(c[0], c[3]) >> 2; x <= Math.max(c[0], c[3]) >> 2; x++)
				for (int y = Math.min(c[1], c[4]) >> 2; y <= Math.max(c[1], c[4]) >> 2; y++)
					for (int z = Math.min(c[2], c[5]) >> 2; z <= Math.max(c[2], c[5]) >> 2; z++, count++)
						ctx.getSource().m_81372_().setBiome(new BlockPos(x << 2, y << 2, z << 2), biome);
			int filled = count;
			ctx.getSource().m_288197_(() -> Component.m_237113_(filled + " biome entries set between " + c[0] + ", " + c[1] + ", " + c[2] + " and " + c[3] + ", " + c[4] + ", " + c[5]), true);
			return filled;
		});
		// These are plain integers, without the ~ and ^ forms Minecraft's block positions accept
		// or its optional replace filter.
		for (int i = 5; i >= 0; i--)
			tail = Commands.m_82129_(COORDINATES[i], IntegerArgumentType.integer()).then(tail);
		dispatcher.register(Commands.m_82127_("fillbiome").requires(s -> s.m_6761_(2)).then(tail));
	}
}
