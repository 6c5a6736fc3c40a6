// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.FillBucketEvent;

public class BucketItem extends Item {
	private final Supplier<? extends Fluid> fluid;

	public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	/** Forge's bucket event; the stand-in neither fills nor empties the bucket. */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (MinecraftForge.EVENT_BUS.post(new FillBucketEvent(player, level)))
			return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
		return InteractionResultHolder.m_19098_(stack);
	}
}
