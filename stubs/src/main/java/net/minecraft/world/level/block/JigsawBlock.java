// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JigsawBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class JigsawBlock extends Block implements EntityBlock {
	public static final EnumProperty<FrontAndTop> f_54222_ = EnumProperty.m_61587_("orientation", FrontAndTop.class);

	public JigsawBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new JigsawBlockEntity(pos, state);
	}

	public static boolean m_54245_(StructureTemplate.StructureBlockInfo info, StructureTemplate.StructureBlockInfo other) {
		// Always false here; the game matches opposite facings, equal tops unless rollable, and
		// target to name.
		return false;
	}

	public static Direction m_54250_(BlockState state) {
		return state.m_61143_(f_54222_).m_122625_();
	}
}
