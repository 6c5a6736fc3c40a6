// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material), written for the bliss mod; not the real library.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Fluid {
	protected final StateDefinition<Fluid, FluidState> f_76144_;
	private FluidState defaultState;

	protected Fluid() {
		StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
		m_7180_(builder);
		f_76144_ = builder.m_61101_(FluidState::new);
		m_76142_(f_76144_.m_61090_());
	}

	protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
	}

	protected final void m_76142_(FluidState state) {
		defaultState = state;
	}

	public final FluidState m_76145_() {
		return defaultState;
	}

	/** The block standing for the fluid in the world; none for a fluid without one. */
	protected BlockState m_5804_(FluidState state) {
		return Blocks.f_50016_.m_49966_();
	}

	/**
	 * Fixed at zero and false here, whereas Minecraft leaves amount and the source check to each
	 * fluid type.
	 */
	public int m_7430_(FluidState state) {
		return 0;
	}

	public boolean m_7444_(FluidState state) {
		return false;
	}
}
