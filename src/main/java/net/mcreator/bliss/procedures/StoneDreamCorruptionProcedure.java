package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs only at the END phase, and only for ServerPlayer instances.
 */
@Mod.EventBusSubscriber
public class StoneDreamCorruptionProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		if (event.phase == TickEvent.Phase.END && player instanceof ServerPlayer serverPlayer) {
			ServerLevel world = serverPlayer.m_284548_();
			String dimId = world.m_46472_().m_135782_().toString();
			// Substring match: any dimension id containing "stone_dream" qualifies.
			if (!dimId.contains("stone_dream")) {
				return;
			}
			
			CompoundTag persistentData = serverPlayer.getPersistentData();
			
			// Generate/track first entry time & dimension center
			if (!persistentData.m_128441_("stone_dream_first_entry_time")) {
				persistentData.m_128356_("stone_dream_first_entry_time", world.m_46467_());
				persistentData.m_128347_("stone_dream_center_x", serverPlayer.m_20185_());
				persistentData.m_128347_("stone_dream_center_y", serverPlayer.m_20186_());
				persistentData.m_128347_("stone_dream_center_z", serverPlayer.m_20189_());
			}
			
			// Runs once every 3 seconds (60 ticks)
			if (world.m_46467_() % 60 != 0) {
				return;
			}
			
			long enterTime = persistentData.m_128454_("stone_dream_first_entry_time");
			// Clamped at 0 so that a stored time later than the current one cannot shrink the
			// radius below 6.
			long timeInDim = Math.max(0, world.m_46467_() - enterTime);
			
			// Expansion radius around center (6 blocks at start, up to 150 at max)
			// 1 block expansion per minute (1200 ticks)
			int radius = Math.min(150, 6 + (int)(timeInDim / 1200));
			
			double centerX = persistentData.m_128459_("stone_dream_center_x");
			double centerY = persistentData.m_128459_("stone_dream_center_y");
			double centerZ = persistentData.m_128459_("stone_dream_center_z");
			
			// Pick 3 random block positions per tick cycle
			BlockPos centerPos = BlockPos.m_274561_(centerX, centerY, centerZ);
			for (int i = 0; i < 3; i++) {
				// Offsets lie in (-radius, radius) horizontally and (-3, 3) vertically. The int
				// cast truncates toward zero, so the offset 0 covers twice the range of any other
				// value.
				double offsetX = (Math.random() - 0.5) * 2.0 * radius;
				double offsetY = (Math.random() - 0.5) * 6.0; // Keep vertical bounds closer
				double offsetZ = (Math.random() - 0.5) * 2.0 * radius;
				
				BlockPos pos = centerPos.m_7918_((int)offsetX, (int)offsetY, (int)offsetZ);
				
				if (world.m_46749_(pos)) {
					BlockState currentBlock = world.m_8055_(pos);
					
					// Only corrupt specific blocks
					if (currentBlock.m_60713_(Blocks.f_50069_) || currentBlock.m_60713_(Blocks.f_50222_) || currentBlock.m_60713_(Blocks.f_50652_)) {
						// A missing key reads as false. The overworld_base keys are read only when
						// this flag is true.
						boolean spreadBase = persistentData.m_128471_("has_tracked_base");
						
						// 45% chance to TRY to source an Overworld replacement block based on player mapping
						if (spreadBase && Math.random() < 0.45) {
							double baseX = persistentData.m_128459_("overworld_base_x");
							double baseY = persistentData.m_128459_("overworld_base_y");
							double baseZ = persistentData.m_128459_("overworld_base_z");
							
							// Sample target corresponding coordinates in Overworld
							ServerLevel overworld = world.m_7654_().m_129880_(Level.f_46428_);
							if (overworld != null && overworld.m_46472_() == Level.f_46428_) {
								// The unrounded offsets are added here, so the sampled position
								// can differ by a block from where pos sits relative to the
								// centre.
								BlockPos matchingPos = BlockPos.m_274561_(
									baseX + offsetX, 
									baseY + offsetY, 
									baseZ + offsetZ
								);
								
								if (overworld.m_46749_(matchingPos)) {
									BlockState desirable = overworld.m_8055_(matchingPos);
									
									// Use the sampled block unless it is air or excluded
									if (!desirable.m_60795_() && !desirable.m_60713_(Blocks.f_50752_)) {
										world.m_7731_(pos, desirable, 3);
										// Skips the fallback, so each position is written exactly
										// once.
										continue; // Successfully blended and mapped
									}
								}
							}
						}
						
						// Default: corrupt with one of two replacement blocks if sampling fails
						BlockState replacement = Math.random() < 0.5 ? Blocks.f_50223_.m_49966_() : Blocks.f_50470_.m_49966_();
						world.m_7731_(pos, replacement, 3);
					}
				}
			}
		}
	}
}
