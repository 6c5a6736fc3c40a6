// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.SingleRedirectModifier;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
	private final String name;
	private final ArgumentType<T> type;

	public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect, SingleRedirectModifier<S> modifier) {
		super(command, requirement, redirect, modifier);
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object parse(StringReader reader) {
		int start = reader.getCursor();
		try {
			return type.parse(reader);
		} catch (CommandSyntaxException e) {
			reader.setCursor(start);
			// Failure rewinds and gives null; Brigadier's parse throws instead and records the
			// value in the context builder.
			return null;
		}
	}
}
