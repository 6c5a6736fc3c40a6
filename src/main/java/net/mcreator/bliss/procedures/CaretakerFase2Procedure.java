/*
 * Starts the Caretaker's second stage for one player, but only while TheCaretakerSpawnProcedure
 * reports phase 1. It first starts the rage, then infects every TheCaretakerEntity in the player's
 * box grown by 128 that CorruptBehaviors does not silence, and plays two hostile sounds at the
 * player. findSpotBehind and canStandAt choose the teleport spot behind the player's view. The
 * parameterless execute does nothing.
 */
package net.mcreator.bliss.procedures;

import java.util.List;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// Franja 2: infección. Todos los Caretakers cercanos quedan infectados; solo el
// primero reaparece detrás del jugador.
public class CaretakerFase2Procedure {
	public static void execute() {
	}

	public static void execute(Player player) {
		if (player == null || !(player.m_9236_() instanceof ServerLevel level))
			return;
		// Solo actúa en la fase 1.
		if (TheCaretakerSpawnProcedure.getPhase(player) != 1)
			return;
		// La rabia empieza antes que la infección.
		TheCaretakerSpawnProcedure.startRage(player);
		// The search box is the player's block position grown by 128 in every direction, and the
		// list is collected once before the loop.
		List<TheCaretakerEntity> todos = level.m_45976_(TheCaretakerEntity.class, new AABB(player.m_20183_()).m_82400_(128));
		BlockPos puntoDetras = findSpotBehind(level, player);
		for (TheCaretakerEntity c : todos) {
			if (CorruptBehaviors.silenced(c))
				continue;
			c.setInfected(true);
			c.setTakeover(0);
			c.m_21573_().m_26573_();
			// Solo el primero se teletransporta detrás del jugador (si hay sitio).
			if (puntoDetras != null)
				c.m_6021_(puntoDetras.m_123341_() + 0.5, puntoDetras.m_123342_(), puntoDetras.m_123343_() + 0.5);
			// Particles are emitted after any teleport, so the first Caretaker shows them at its
			// new position.
			level.m_8767_(ParticleTypes.f_123745_, c.m_20185_(), c.m_20186_() + 1.2, c.m_20189_(), 60, 0.5, 1.2, 0.5, 0.08);
			// Clearing the spot here means later Caretakers stay where they are; silenced ones
			// skip this line through continue, so they never use up the spot.
			puntoDetras = null;
		}
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 1.8f, 0.55f);
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_256738_, SoundSource.HOSTILE, 1.5f, 0.4f);
	}

	// Busca detrás del jugador un sitio con dos bloques de aire sobre suelo sólido.
	private static final double POUNCE_DISTANCE = 4.0;

	private static BlockPos findSpotBehind(ServerLevel level, Player player) {
		Vec3 mirada = player.m_20252_(1);
		// Only the horizontal part of the view vector is kept; when it falls under the 0.0001
		// threshold there is no usable direction and the search returns null.
		Vec3 detras = new Vec3(mirada.f_82479_, 0, mirada.f_82481_);
		if (detras.m_82556_() < 0.0001)
			return null;
		detras = detras.m_82541_();
		// Distances 4, 3 and 2 are tried in that order, each from 2 above to 3 below the player's
		// floored Y, so the farthest and then highest fitting spot wins.
		for (double d = POUNCE_DISTANCE; d >= 2; d--) {
			// Subtracting the view direction steps against where the player looks; for example,
			// looking along +X at distance 4 gives x = floor(playerX - 4).
			int x = Mth.m_14107_(player.m_20185_() - detras.f_82479_ * d);
			int z = Mth.m_14107_(player.m_20189_() - detras.f_82481_ * d);
			for (int dy = 2; dy >= -3; dy--) {
				BlockPos spot = new BlockPos(x, Mth.m_14107_(player.m_20186_()) + dy, z);
				if (canStandAt(level, spot))
					return spot;
			}
		}
		return null;
	}

	private static boolean canStandAt(ServerLevel level, BlockPos pos) {
		// The position and the block above it must both pass the first check before the block
		// below is tested for its UP face.
		if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_())
			return false;
		BlockPos abajo = pos.m_7495_();
		return level.m_8055_(abajo).m_60783_(level, abajo, Direction.UP);
	}
}
