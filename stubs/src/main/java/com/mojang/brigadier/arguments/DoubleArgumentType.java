// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
	private DoubleArgumentType() {
	}

	public static DoubleArgumentType doubleArg() {
		return new DoubleArgumentType();
	}

	public static double getDouble(CommandContext<?> context, String name) {
		return context.getArgument(name, Double.class);
	}

	public Double parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		String s = reader.readUnquotedString();
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			reader.setCursor(start);
			throw new CommandSyntaxException("Invalid double '" + s + "'");
		}
	}
}
