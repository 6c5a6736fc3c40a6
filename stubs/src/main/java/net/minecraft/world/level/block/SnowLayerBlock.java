// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SnowLayerBlock extends Block {
	public static final IntegerProperty f_56581_ = IntegerProperty.m_61631_("layers", 1, 8);

	public SnowLayerBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/** A layer of snow leaves no collision; each one more stands two sixteenths higher. */
	@Override
	public double collisionHeight(BlockState state) {
		return (state.m_61143_(f_56581_) - 1) * 2 / 16.0;
	}
}
