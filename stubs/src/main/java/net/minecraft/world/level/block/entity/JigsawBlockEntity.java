// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class JigsawBlockEntity extends BlockEntity {
	private ResourceLocation name;
	private ResourceLocation target;
	private ResourceKey<StructureTemplatePool> pool;
	private JointType joint = JointType.ROLLABLE;

	public JigsawBlockEntity(BlockPos pos, BlockState state) {
		super(null, pos, state);
	}

	public void m_59435_(ResourceLocation name) {
		this.name = name;
	}

	public void m_59438_(ResourceLocation target) {
		this.target = target;
	}

	public void m_222763_(ResourceKey<StructureTemplatePool> pool) {
		this.pool = pool;
	}

	public void m_59424_(JointType joint) {
		this.joint = joint;
	}

	/**
	 * Empty here; the real method generates the structure from the pool up to the given depth.
	 */
	public void m_59420_(ServerLevel level, int maxDepth, boolean keepJigsaws) {
	}

	public enum JointType {
		ROLLABLE, ALIGNED;

		public static Optional<JointType> m_59457_(String name) {
			return Arrays.stream(values()).filter(j -> j.name().equalsIgnoreCase(name)).findFirst();
		}
	}
}
