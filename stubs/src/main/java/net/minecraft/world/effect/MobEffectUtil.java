// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect), written for the bliss mod; not the real library.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectUtil {
	public static boolean m_19584_(LivingEntity entity) {
		// Checks haste only; the library also counts conduit power.
		return entity.m_21023_(MobEffects.f_19598_);
	}

	public static int m_19586_(LivingEntity entity) {
		return m_19584_(entity) ? entity.m_21124_(MobEffects.f_19598_).m_19564_() : 0;
	}
}
