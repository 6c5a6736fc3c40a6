// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.animal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
	private boolean sheared;
	private DyeColor color = DyeColor.WHITE;

	public Sheep(EntityType<? extends Sheep> type, Level level) {
		super(type, level);
	}

	public static float[] m_29829_(DyeColor color) {
		// White for every color here; Minecraft's varies by color.
		return new float[] { 1.0F, 1.0F, 1.0F };
	}

	public boolean m_29875_() {
		return sheared;
	}

	public DyeColor m_29874_() {
		return color;
	}

	@Override
	public boolean m_6898_(ItemStack stack) {
		return isAny(stack, "wheat");
	}
}
