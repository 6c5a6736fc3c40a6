// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

public class DefaultAttributes {
	/** The game's mobs' own, then those the host's EntityAttributeCreationEvent adds. */
	public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	static {
		// Only ten entity types get suppliers here, where the game registers one for every living
		// type, so others look up null.
		SUPPLIERS.put(EntityType.f_20557_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.2).m_22265_());
		SUPPLIERS.put(EntityType.f_20510_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
		SUPPLIERS.put(EntityType.f_20520_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 8).m_22268_(Attributes.f_22279_, 0.23).m_22265_());
		SUPPLIERS.put(EntityType.f_20555_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 4).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
		SUPPLIERS.put(EntityType.f_20492_, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48).m_22265_());
		SUPPLIERS.put(EntityType.f_20501_, Monster.m_33035_().m_22268_(Attributes.f_22277_, 35).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2).m_22265_());
		SUPPLIERS.put(EntityType.f_20479_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 16).m_22268_(Attributes.f_22279_, 0.3).m_22265_());
		SUPPLIERS.put(EntityType.f_20558_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25).m_22265_());
		SUPPLIERS.put(EntityType.f_20524_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25).m_22265_());
		SUPPLIERS.put(EntityType.f_20566_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 7).m_22268_(Attributes.f_22277_, 64).m_22265_());
	}

	public static AttributeSupplier m_22297_(EntityType<?> type) {
		return SUPPLIERS.get(type);
	}
}
