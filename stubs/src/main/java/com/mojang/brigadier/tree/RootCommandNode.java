// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super(null, s -> true, null, null);
	}

	public String getName() {
		return "";
	}

	public Object parse(StringReader reader) {
		return null;
	}
}
