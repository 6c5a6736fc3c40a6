// Stand-in for Forge 47 (net.minecraftforge.event.entity), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
	private final Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> added = new HashMap<>();

	public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
		added.computeIfAbsent(entityType, t -> new HashMap<>()).put(attribute, value);
	}
}
