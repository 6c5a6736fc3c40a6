// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material), written for the bliss mod; not the real library.
package net.minecraft.world.level.material;

public class Fluids {
	public static final Fluid f_76191_ = new Fluid();
	public static final FlowingFluid WATER = new FlowingFluid() {
		public boolean m_7444_(FluidState state) {
			return true;
		}
	};
}
