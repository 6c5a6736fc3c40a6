/*
 * Places the mod's IRON_FLUID in the world as a liquid block. The fluid is reached through a
 * supplier, so it is fetched only when needed.
 */
package net.mcreator.bliss.block;

import net.mcreator.bliss.init.BlissModFluids;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

public class IronFluidBlock extends LiquidBlock {
	public IronFluidBlock() {
		// PushReaction.DESTROY makes a piston break this block rather than move it.
		super(() -> BlissModFluids.IRON_FLUID.get(), BlockBehaviour.Properties.m_284310_().m_60978_(100f).m_60910_().m_222994_().m_278788_().m_278166_(PushReaction.DESTROY).m_280170_());
	}
}
