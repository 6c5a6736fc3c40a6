// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
	public static final BooleanProperty f_51228_ = BooleanProperty.m_61465_("signal_fire");

	public CampfireBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
