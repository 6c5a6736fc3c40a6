// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
	private final CommandContextBuilder<S> context;
	private final StringReader reader;

	public ParseResults(CommandContextBuilder<S> context, StringReader reader) {
		this.context = context;
		this.reader = reader;
	}

	public CommandContextBuilder<S> getContext() {
		return context;
	}

	public StringReader getReader() {
		return reader;
	}
}
