// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments), written for the bliss mod; not the real library.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class DimensionArgument implements ArgumentType<ResourceLocation> {
	public static DimensionArgument m_88805_() {
		return new DimensionArgument();
	}

	public static ServerLevel m_88808_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		ResourceLocation id = context.getArgument(name, ResourceLocation.class);
		ServerLevel level = context.getSource().m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
		if (level == null)
			throw new CommandSyntaxException("Unknown dimension '" + id + "'");
		return level;
	}

	public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
		// Minecraft reads this with ResourceLocation.read instead, which also takes ':' and '/'.
		String s = reader.readUnquotedString();
		if (s.isEmpty())
			throw new CommandSyntaxException("Expected a dimension");
		return new ResourceLocation(s);
	}
}
