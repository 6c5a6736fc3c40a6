/*
 * On every tick in a level where MaddieRule.is holds, TheManRework.visited is called for the
 * player. Every fifth tick, a grounded player at EXIT_MIN_Y or higher is sent to Blight when the
 * block beneath them matches.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * In Maddie's level, standing on the pillar-top block at Y 140 or higher
 * hands the player over to Blight.
 */
@Mod.EventBusSubscriber
public class BrickPillars {

	static final int EXIT_MIN_Y = 140;

	@SubscribeEvent
	public static void onPillarsTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer p) || !(p.m_9236_() instanceof ServerLevel level)) return;
		if (!MaddieRule.is(level)) return;
		TheManRework.visited(p);
		if (p.f_19797_ % 5 != 0 || p.m_20186_() < EXIT_MIN_Y || !p.m_20096_()) return;
		// Sampled 0.2 below the feet, so this is the block being stood on.
		BlockPos below = BlockPos.m_274561_(p.m_20185_(), p.m_20186_() - 0.2, p.m_20189_());
		if (!level.m_8055_(below).m_60713_(Blocks.f_50386_)) return;
		Blight.arrive(p);
	}


}
