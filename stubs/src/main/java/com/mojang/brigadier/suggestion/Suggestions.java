// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
	private final List<String> list;

	public Suggestions(List<String> list) {
		this.list = list;
	}
}
