/*
 * A block that, when placed in the Overworld on the server, calls LowTide.startTide at its own
 * position. It does so if the state it replaced held water or any of its six neighbours holds
 * water. Its display name comes from LowTideContent.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlueSpongeBlock extends Block {

	public BlueSpongeBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public MutableComponent m_49954_() {
		return LowTideContent.spongeName();
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.m_6807_(state, level, pos, oldState, movedByPiston);
		// Returns early on the client and in any other dimension, so only a server-side Overworld
		// placement can start a tide.
		if (!(level instanceof ServerLevel serverLevel) || level.m_46472_() != Level.f_46428_) {
			return;
		}
		if (oldState.m_60819_().m_205070_(FluidTags.f_13131_) || touchesWater(level, pos)) {
			LowTide.startTide(serverLevel, pos);
		}
	}

	/**
	 * Checks all six neighbours and stops at the first water fluid it finds; false when none hold
	 * water.
	 */
	private static boolean touchesWater(Level level, BlockPos pos) {
		for (Direction side : Direction.values()) {
			if (level.m_6425_(pos.m_121945_(side)).m_205070_(FluidTags.f_13131_)) {
				return true;
			}
		}
		return false;
	}
}
