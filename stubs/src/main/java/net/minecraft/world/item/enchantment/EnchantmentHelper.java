// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.enchantment), written for the bliss mod; not the real library.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

/**
 * Always zero or false; Minecraft reads the actual enchantments.
 */
public class EnchantmentHelper {
	public static float m_44833_(ItemStack stack, MobType type) {
		return 0;
	}

	public static int m_44926_(LivingEntity entity) {
		return 0;
	}

	public static boolean m_44934_(LivingEntity entity) {
		return false;
	}
}
