// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.RailShape;

public class RailBlock extends Block {
	public static final EnumProperty<RailShape> f_55392_ = EnumProperty.m_61587_("shape", RailShape.class);

	public RailBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
