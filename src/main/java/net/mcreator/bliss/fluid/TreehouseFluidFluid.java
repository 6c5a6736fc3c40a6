/*
 * Builds a fluid from a source class and a flowing class that share one PROPERTIES set. That set
 * reaches the fluid type, the two fluid forms, the bucket item and the liquid block only through
 * suppliers, so their registry entries are read when Forge asks for them.
 */
package net.mcreator.bliss.fluid;

import net.mcreator.bliss.init.BlissModBlocks;
import net.mcreator.bliss.init.BlissModFluidTypes;
import net.mcreator.bliss.init.BlissModFluids;
import net.mcreator.bliss.init.BlissModItems;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.ForgeFlowingFluid;

public abstract class TreehouseFluidFluid extends ForgeFlowingFluid {
	public static final ForgeFlowingFluid.Properties PROPERTIES = new ForgeFlowingFluid.Properties(() -> BlissModFluidTypes.TREEHOUSE_FLUID_TYPE.get(), () -> BlissModFluids.TREEHOUSE_FLUID.get(), () -> BlissModFluids.FLOWING_TREEHOUSE_FLUID.get())
			.explosionResistance(100f).bucket(() -> BlissModItems.TREEHOUSE_FLUID_BUCKET.get()).block(() -> (LiquidBlock) BlissModBlocks.TREEHOUSE_FLUID.get());

	/**
	 * Private, leaving the two nested forms as the only subclasses.
	 */
	private TreehouseFluidFluid() {
		super(PROPERTIES);
	}

	public static class Source extends TreehouseFluidFluid {
		@Override
		public int m_7430_(FluidState state) {
			// Every source state reports 8.
			return 8;
		}

		@Override
		public boolean m_7444_(FluidState state) {
			return true;
		}
	}

	public static class Flowing extends TreehouseFluidFluid {
		@Override
		protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.m_7180_(builder);
			// Adds f_75948_ to the flowing states, so m_7430_ can read it back per state.
			builder.m_61104_(f_75948_);
		}

		@Override
		public int m_7430_(FluidState state) {
			return state.m_61143_(f_75948_);
		}

		@Override
		public boolean m_7444_(FluidState state) {
			return false;
		}
	}
}
