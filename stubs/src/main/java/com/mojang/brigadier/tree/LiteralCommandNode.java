// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.SingleRedirectModifier;
import com.mojang.brigadier.StringReader;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect, SingleRedirectModifier<S> modifier) {
		super(command, requirement, redirect, modifier);
		this.literal = literal;
	}

	public String getName() {
		return literal;
	}

	public Object parse(StringReader reader) {
		int start = reader.getCursor();
		// Brigadier matches the literal's characters directly, then needs a space or the end after
		// them.
		if (reader.readUnquotedString().equals(literal))
			return literal;
		reader.setCursor(start);
		return null;
	}
}
