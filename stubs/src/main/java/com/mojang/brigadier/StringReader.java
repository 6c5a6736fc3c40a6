// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	/**
	 * Reads up to the next space; Brigadier stops at the first character that is not a letter,
	 * digit, _, -, . or +.
	 */
	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && peek() != ' ')
			cursor++;
		return string.substring(start, cursor);
	}

	public int readInt() throws CommandSyntaxException {
		return readNumber(Integer::parseInt, "integer");
	}

	public double readDouble() throws CommandSyntaxException {
		return readNumber(Double::parseDouble, "double");
	}

	private <T> T readNumber(Function<String, T> parse, String kind) throws CommandSyntaxException {
		int start = cursor;
		String s = readUnquotedString();
		try {
			return parse.apply(s);
		} catch (NumberFormatException e) {
			cursor = start;
			throw new CommandSyntaxException("Invalid " + kind + " '" + s + "'");
		}
	}
}
