// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material), written for the bliss mod; not the real library.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
	public static final Fluid f_76191_ = new Fluid();
	/**
	 * One water fluid, while Minecraft splits still and flowing water.
	 */
	public static final FlowingFluid WATER = new FlowingFluid() {
		public boolean m_7444_(FluidState state) {
			return true;
		}

		protected BlockState m_5804_(FluidState state) {
			return Blocks.f_49990_.m_49966_();
		}
	};
}
