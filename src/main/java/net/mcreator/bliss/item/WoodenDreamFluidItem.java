/*
 * Bucket item holding WOODEN_DREAM_FLUID from BlissModFluids, with properties
 * m_41495_(Items.f_42446_) and m_41487_(1). Each stack gets a FluidBucketWrapper as its capability
 * provider, so Forge fluid-handler code can work with the bucket's contents.
 */
package net.mcreator.bliss.item;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModFluids;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

public class WoodenDreamFluidItem extends BucketItem {
	public WoodenDreamFluidItem() {
		super(BlissModFluids.WOODEN_DREAM_FLUID, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1));
	}

	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
		return new FluidBucketWrapper(stack);
	}
}
