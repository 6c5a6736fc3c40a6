/*
 * Defines a monster that ignores damage: its attribute builder sets one attribute to 40 and two to
 * 0, its damage override refuses every hit, and it shows the literal name J4ckB3an unless m_8077_
 * holds.
 */
package net.mcreator.bliss.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class J4ckB3anEntity extends Monster {

	public J4ckB3anEntity(EntityType<? extends J4ckB3anEntity> type, Level level) {
		super(type, level);
		m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Monster's base builder and overrides three of its attributes.
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 40.0)
				.m_22268_(Attributes.f_22279_, 0.0)
				.m_22268_(Attributes.f_22277_, 0.0);
	}

	@Override
	public Component m_7755_() {
		return this.m_8077_() ? super.m_7755_() : Component.m_237113_("J4ckB3an");
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Returns false for every source and amount, without passing anything to the superclass.
		return false;
	}

	public boolean m_6785_(double distance) {
		return false;
	}

	@Override
	public boolean m_8028_() {
		return false;
	}
}
