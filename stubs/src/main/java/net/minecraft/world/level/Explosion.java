// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
	private final Entity source;

	public Explosion(Entity source) {
		this.source = source;
	}

	public Entity getExploder() {
		return source;
	}
}
