// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material), written for the bliss mod; not the real library.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public class FluidState extends StateHolder<Fluid, FluidState> {
	public FluidState(Fluid fluid, Map<Property<?>, Comparable<?>> values, StateDefinition<Fluid, FluidState> definition) {
		super(fluid, values, definition);
	}

	public boolean m_76178_() {
		return f_61112_ == Fluids.f_76191_;
	}

	public boolean m_76170_() {
		return f_61112_.m_7444_(this);
	}

	public BlockState m_76188_() {
		return f_61112_.m_5804_(this);
	}

	/**
	 * Knows only the water tag for water, whereas Minecraft checks the fluid's tags, so any other
	 * tag gives false here.
	 */
	public boolean m_205070_(TagKey<Fluid> tag) {
		return tag == FluidTags.f_13131_ && f_61112_ == Fluids.WATER;
	}
}
