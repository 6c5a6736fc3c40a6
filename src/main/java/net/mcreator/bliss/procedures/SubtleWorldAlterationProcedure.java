package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SubtleWorldAlterationProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		// Server-side only, at the END phase of each player tick.
		if (event.phase == TickEvent.Phase.END && player != null && player.m_9236_() instanceof ServerLevel serverLevel) {
			// 60% chance every 4 seconds (80 ticks)
			if (serverLevel.m_46467_() % 80 == 0 && Math.random() < 0.6) {
				// Only trigger within the mod's dimensions
				String dimId = serverLevel.m_46472_().m_135782_().toString();
				// Any id containing "bliss" already passes. The other two substrings matter only
				// for ids in other namespaces.
				if (dimId.contains("stone_dream") || dimId.contains("simulation") || dimId.contains("bliss")) {
					executeAlteration(player, serverLevel);
				}
			}
		}
	}

	/**
	 * Changes at most one block per call: every branch that alters a block returns.
	 */
	private static void executeAlteration(Player player, ServerLevel level) {
		Vec3 playerPos = player.m_20182_();
		Vec3 playerLook = player.m_20252_(1.0F).m_82541_();
		
		BlockPos playerBlockPos = player.m_20183_();
		
		// Scan blocks behind the player
		for (int dx = -8; dx <= 8; dx++) {
			for (int dy = -1; dy <= 3; dy++) {
				for (int dz = -8; dz <= 8; dz++) {
					BlockPos scanPos = playerBlockPos.m_7918_(dx, dy, dz);
					// Measured to the block's minimum corner, not its centre.
					Vec3 toBlock = new Vec3(scanPos.m_123341_() - playerPos.f_82479_, scanPos.m_123342_() - playerPos.f_82480_, scanPos.m_123343_() - playerPos.f_82481_).m_82541_();
					
					// Alter blocks behind us! Dot product < -0.35 implies it's at least ~110 degrees away from our looking angle (behind the player's back edge)
					if (playerLook.m_82526_(toBlock) < -0.35) {
						BlockState state = level.m_8055_(scanPos);
						
						// 1. Doors: toggle open/closed
						if (state.m_60734_() instanceof DoorBlock && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER) {
							boolean isOpen = state.m_61143_(DoorBlock.f_52727_);
							level.m_7731_(scanPos, state.m_61124_(DoorBlock.f_52727_, !isOpen), 3);
							return; // Done one alteration per execution, keeping it very subtle
						}
						
						// 2. Trapdoors: toggle open/closed
						if (state.m_60734_() instanceof TrapDoorBlock) {
							boolean isOpen = state.m_61143_(TrapDoorBlock.f_57514_);
							level.m_7731_(scanPos, state.m_61124_(TrapDoorBlock.f_57514_, !isOpen), 3);
							return;
						}
						
						// 3. Torches: remove
						if (state.m_60734_() instanceof TorchBlock || state.m_60734_() instanceof WallTorchBlock 
								|| state.m_60734_() instanceof RedstoneTorchBlock || state.m_60734_() instanceof RedstoneWallTorchBlock) {
							// 40% chance to actually break a torch behind you
							if (Math.random() < 0.4) {
								level.m_7731_(scanPos, Blocks.f_50016_.m_49966_(), 3);
								return;
							}
						}
						// 4. Occasionally swap one specific block for another
						if (state.m_60713_(Blocks.f_50222_) && Math.random() < 0.2) {
							level.m_7731_(scanPos, Blocks.f_50223_.m_49966_(), 3);
							return;
						}
					}
				}
			}
		}
	}
}
