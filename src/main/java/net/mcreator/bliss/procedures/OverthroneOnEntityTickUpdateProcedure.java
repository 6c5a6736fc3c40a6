package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class OverthroneOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
	}

	/**
	 * The comparison uses squared distance, so 4.0 means 2 blocks.
	 */
	private static void relocateFromBed(Mob overthrone, ServerLevel level, BlockPos bedPos) {
		// Si el Overthrone está a más de 2 bloques de la cama (distancia al cuadrado > 4), lo reposicionamos junto a ella.
		if (overthrone.m_20275_(bedPos.m_123341_(), bedPos.m_123342_(), bedPos.m_123343_()) > 4.0) {
			// Sides are tried in this fixed order. If none has free space at feet and head over a
			// solid floor, nothing moves.
			BlockPos[] neighbors = {bedPos.m_122012_(), bedPos.m_122019_(), bedPos.m_122029_(), bedPos.m_122024_()};
			for (BlockPos targetPos : neighbors) {
				// Se mueve al primer hueco libre con suelo sólido y suena
				if (level.m_8055_(targetPos).m_60795_() && level.m_8055_(targetPos.m_7494_()).m_60795_() && level.m_8055_(targetPos.m_7495_()).m_280296_()) {
					// The +0.5 centres it on the block.
					overthrone.m_6021_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5);
					level.m_5594_(null, targetPos, SoundEvents.f_11916_, SoundSource.HOSTILE, 0.2F, 0.5F);
					break;
				}
			}
		}
	}
}
