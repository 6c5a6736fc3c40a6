// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.animal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
	public Chicken(EntityType<? extends Chicken> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean m_6898_(ItemStack stack) {
		// Minecraft's chicken also eats other seeds.
		return isAny(stack, "wheat_seeds");
	}
}
