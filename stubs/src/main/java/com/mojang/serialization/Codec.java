// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written for the bliss mod; not the real library.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
	Codec<String> STRING = new Codec<>() {
		@Override
		public String read(JsonElement json) {
			return json.getAsString();
		}
	};

	/** Decodes a value from its JSON form, as the server reads data files; null where nothing is read. */
	default A read(JsonElement json) {
		return null;
	}

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(name, this);
	}
}
