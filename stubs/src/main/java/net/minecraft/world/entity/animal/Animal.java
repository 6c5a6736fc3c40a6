// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.animal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Animal extends AgeableMob {
	public Animal(EntityType<? extends Animal> type, Level level) {
		super(type, level);
	}

	/** Whether it eats the item: the game's food for its kind. */
	public boolean m_6898_(ItemStack stack) {
		return false;
	}

	protected static boolean isAny(ItemStack stack, String... ids) {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		return key != null && List.of(ids).contains(key.m_135815_());
	}
}
