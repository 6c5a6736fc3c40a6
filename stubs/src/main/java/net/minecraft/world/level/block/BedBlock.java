// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
	public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;
	public static final EnumProperty<BedPart> f_49440_ = BlockStateProperties.f_61391_;
	public static final BooleanProperty f_49441_ = BooleanProperty.m_61465_("occupied");

	public BedBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
