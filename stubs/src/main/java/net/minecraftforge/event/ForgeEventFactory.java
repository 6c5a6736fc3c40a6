// Stand-in for Forge 47 (net.minecraftforge.event), written for the bliss mod; not the real library.
package net.minecraftforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ForgeEventFactory {
	/** The player's speed on the block, as Forge asks it of its break speed event: -1 where the event is cancelled. */
	public static float getBreakSpeed(Player player, BlockState state, float original, BlockPos pos) {
		// Ignores pos and returns original unchanged, unlike Forge, which returns the speed that
		// handlers set on the event.
		return MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, state)) ? -1 : original;
	}
}
