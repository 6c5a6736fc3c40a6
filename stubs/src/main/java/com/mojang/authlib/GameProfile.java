// Stand-in for Mojang's authlib (com.mojang.authlib), written for the bliss mod; not the real library.
package com.mojang.authlib;

import java.util.UUID;

/**
 * Unlike authlib's class, offers no getter for its id.
 */
public class GameProfile {
	private final UUID id;
	private final String name;

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
