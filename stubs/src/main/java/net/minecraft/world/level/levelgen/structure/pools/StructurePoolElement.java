// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure.pools), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class StructurePoolElement {
	/**
	 * Gives no jigsaw blocks and a one-block box below, where Minecraft's elements read these from
	 * templates.
	 */
	public List<StructureTemplate.StructureBlockInfo> m_213638_(StructureTemplateManager templates, BlockPos pos, Rotation rotation, RandomSource random) {
		return List.of();
	}

	public BoundingBox m_214015_(StructureTemplateManager templates, BlockPos pos, Rotation rotation) {
		return new BoundingBox(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}

	public int m_210540_() {
		return 0;
	}
}
