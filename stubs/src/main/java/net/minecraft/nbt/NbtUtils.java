// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
	public static BlockState m_247651_(HolderLookup<Block> blocks, CompoundTag tag) {
		Block block = tag.m_128441_("Name") ? blocks.registry().m_7745_(new ResourceLocation(tag.m_128461_("Name"))) : null;
		if (block == null)
			return Blocks.f_50016_.m_49966_();
		BlockState state = block.m_49966_();
		CompoundTag properties = tag.m_128469_("Properties");
		for (Property<?> property : state.m_61147_())
			if (properties.m_128441_(property.toString()))
				state = withValue(state, property, properties.m_128461_(property.toString()));
		return state;
	}

	private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
		for (T v : property.m_6908_())
			if ((v instanceof StringRepresentable s ? s.m_7912_() : String.valueOf(v)).equals(value))
				return state.m_61124_(property, v);
		return state;
	}
}
