// Stand-in for Forge 47 (net.minecraftforge.event.entity), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/**
 * Each add rebuilds the stored supplier at once; Forge applies gathered builders afterwards.
 */
public class EntityAttributeModificationEvent extends Event {
	public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
		AttributeSupplier supplier = DefaultAttributes.SUPPLIERS.get(entityType);
		DefaultAttributes.SUPPLIERS.put(entityType, (supplier == null ? new AttributeSupplier.Builder() : new AttributeSupplier.Builder(supplier)).m_22268_(attribute, value).m_22265_());
	}
}
