/*
 * Liquid block for RANDOM_FLUID that runs a procedure on every entity it touches. The fluid comes
 * lazily from BlissModFluids through a supplier.
 */
package net.mcreator.bliss.block;

import net.mcreator.bliss.init.BlissModFluids;
import net.mcreator.bliss.procedures.RandomFluidMobplayerCollidesBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class RandomFluidBlock extends LiquidBlock {
	public RandomFluidBlock() {
		super(() -> BlissModFluids.RANDOM_FLUID.get(), BlockBehaviour.Properties.m_284310_().m_60978_(100f).m_60910_().m_222994_().m_278788_().m_278166_(PushReaction.DESTROY).m_280170_());
	}

	/**
	 * Calls super first so the standard liquid contact handling still happens. It then passes the
	 * entity, and nothing else, to RandomFluidMobplayerCollidesBlockProcedure.
	 */
	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
		RandomFluidMobplayerCollidesBlockProcedure.execute(entity);
	}
}
