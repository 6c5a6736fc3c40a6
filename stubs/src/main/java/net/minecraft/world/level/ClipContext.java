// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;

	public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
	}

	public Vec3 m_45702_() {
		return from;
	}

	public Vec3 m_45693_() {
		return to;
	}

	/** Whether a ray at that place in the block meets it: its collision box for a collider clip, anything but a fluid otherwise. */
	public boolean hits(BlockState state, BlockGetter level, BlockPos pos, Vec3 at) {
		// Checks only height against the shape's top and ignores the fluid and entity arguments;
		// Minecraft tests full shapes.
		if (block == Block.COLLIDER)
			return at.f_82480_ - pos.m_123342_() < state.m_60812_(level, pos).m_83297_(Direction.Axis.Y);
		return !state.m_60795_() && !(state.m_60734_() instanceof LiquidBlock);
	}

	public enum Block {
		COLLIDER, VISUAL
	}

	public enum Fluid {
		NONE
	}
}
