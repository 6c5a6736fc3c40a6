// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written for the bliss mod; not the real library.
package com.mojang.serialization;

public interface Codec<A> {
	Codec<String> STRING = new Codec<>() {
	};

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(name, this);
	}
}
