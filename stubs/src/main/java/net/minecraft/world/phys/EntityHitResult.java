// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys), written for the bliss mod; not the real library.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
	private final Entity entity;

	public EntityHitResult(Entity entity, Vec3 location) {
		super(location);
		this.entity = entity;
	}

	public Entity m_82443_() {
		return entity;
	}

	public Type m_6662_() {
		return Type.ENTITY;
	}
}
