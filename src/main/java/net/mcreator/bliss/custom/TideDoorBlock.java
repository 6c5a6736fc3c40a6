package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A sea door: walking through it switches between the low tide dimension and the current one. */
public class TideDoorBlock extends SeaDoorBlock {
	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		if (level.m_5776_() || !(entity instanceof ServerPlayer player)) return;
		// Cooldown is set before teleporting so arriving on a door does not send the player
		// straight back.
		if (player.m_20092_()) return; // still on portal cooldown
		player.m_20091_();
		level.m_5594_(null, pos, SoundEvents.f_12537_, SoundSource.BLOCKS, 1.0f, 0.8f);
		if (level.m_46472_() == LowTideContent.LOW_TIDE) LowTide.leave(player);
		else LowTide.arrive(player, pos);
	}
}
