// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SweetBerryBushBlock extends Block {
	public static final IntegerProperty f_57244_ = IntegerProperty.m_61631_("age", 0, 3);

	public SweetBerryBushBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
