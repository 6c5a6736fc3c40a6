/*
 * Supplies decorative blocks that show literal, untranslated names. Pipe gives a thin or wide,
 * valved box aligned with the block's axis. GrayCommandBlock is a directional block with a fixed
 * name that faces its placer when set down.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Decorative blocks with their own names and shapes. */
public final class CoreDecorBlocks {

	private CoreDecorBlocks() {
	}

	/** A pipe section along its axis, optionally with a valve. */
	public static class Pipe extends RotatedPillarBlock {
		/**
		 * A 6-unit-thick core centred in the 16-unit block, running the full length of the Y axis.
		 */
		private static final VoxelShape Y = Block.m_49796_(5, 0, 5, 11, 16, 11);
		private static final VoxelShape X = Block.m_49796_(0, 5, 5, 16, 11, 11);
		private static final VoxelShape Z = Block.m_49796_(5, 5, 0, 11, 11, 16);
		// The valve variants are wider than the plain pipe.
		private static final VoxelShape VY = Block.m_49796_(1, 0, 1, 15, 16, 15);
		private static final VoxelShape VX = Block.m_49796_(0, 1, 1, 16, 15, 15);
		private static final VoxelShape VZ = Block.m_49796_(1, 1, 0, 15, 15, 16);

		private final String name;
		private final boolean valve;

		public Pipe(BlockBehaviour.Properties properties, String name, boolean valve) {
			super(properties);
			this.name = name;
			this.valve = valve;
		}

		@Override
		public MutableComponent m_49954_() {
			// A literal string, so the name is shown as given in every language.
			return Component.m_237113_(name);
		}

		@Override
		public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			// Picks the box by the pillar's axis; X and Z swap to their own boxes, and Y is the
			// default.
			return switch (state.m_61143_(f_55923_)) {
				case X -> valve ? VX : X;
				case Z -> valve ? VZ : Z;
				default -> valve ? VY : Y;
			};
		}
	}

	/** A directional block named "Command Block", placed facing the placer. */
	public static class GrayCommandBlock extends DirectionalBlock {

		public GrayCommandBlock(BlockBehaviour.Properties properties) {
			super(properties);
			// Facing north until placement picks a direction.
			this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52588_, Direction.NORTH));
		}

		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			// Without this, the facing property would not exist on the block's states and the
			// defaults above would fail.
			builder.m_61104_(new Property[]{f_52588_});
		}

		@Override
		public net.minecraft.world.level.block.state.BlockState m_5573_(BlockPlaceContext context) {
			// Faces the opposite way to the direction the player is looking, so the front points
			// back at them.
			return this.m_49966_().m_61124_(f_52588_, context.m_7820_().m_122424_());
		}

		@Override
		public MutableComponent m_49954_() {
			return Component.m_237113_("Command Block");
		}
	}
}
