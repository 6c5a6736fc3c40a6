// Stand-in for Forge 47 (net.minecraftforge.event.entity), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.eventbus.api.Event;

/**
 * Size keeps only new size and eye height; Forge's also carries the pose and old values.
 */
public class EntityEvent extends Event {
	private final Entity entity;

	public EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public static class EntityConstructing extends EntityEvent {
		public EntityConstructing(Entity entity) {
			super(entity);
		}
	}

	public static class Size extends EntityEvent {
		private EntityDimensions newSize;
		private float newEyeHeight;

		public Size(Entity entity, EntityDimensions size, float eyeHeight) {
			super(entity);
			this.newSize = size;
			this.newEyeHeight = eyeHeight;
		}

		public EntityDimensions getNewSize() {
			return newSize;
		}

		public void setNewSize(EntityDimensions size) {
			this.newSize = size;
		}

		public float getNewEyeHeight() {
			return newEyeHeight;
		}

		public void setNewEyeHeight(float eyeHeight) {
			this.newEyeHeight = eyeHeight;
		}
	}
}
