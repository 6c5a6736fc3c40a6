// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.sensing), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
	private final Mob mob;

	public Sensing(Mob mob) {
		this.mob = mob;
	}

	public boolean m_148306_(Entity entity) {
		// Not cached per tick, unlike Minecraft.
		return mob.m_142582_(entity);
	}
}
