// Stand-in for Forge 47 (net.minecraftforge.event.entity.living), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
	public LivingEvent(LivingEntity entity) {
		super(entity);
	}

	public LivingEntity getEntity() {
		return (LivingEntity) super.getEntity();
	}
}
