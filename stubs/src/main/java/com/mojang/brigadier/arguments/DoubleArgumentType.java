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

	/**
	 * No range check; Brigadier's doubleArg(min, max) overloads set bounds that its parse
	 * enforces.
	 */
	public Double parse(StringReader reader) throws CommandSyntaxException {
		return reader.readDouble();
	}
}
