/*
 * Each server tick, turns the entity eye-to-eye toward the nearest player within 32 blocks. A
 * FakeBlissEntity that gets closer than 3 blocks is passed to BlueTakeover.startFakeBliss.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.BlueTakeover;
import net.mcreator.bliss.entity.FakeBlissEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class UnblissOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity != null && entity.m_9236_() instanceof ServerLevel serverLevel) {

			Player player = serverLevel.m_45930_(entity, 32.0);

			if (player == null)
				return;

			// --- ORIENTACIÓN ---
			double dx = player.m_20185_() - entity.m_20185_();
			// Uses eye heights on both sides, so pitch aims eye to eye rather than foot to foot.
			double dy = player.m_20186_() + player.m_20192_() - (entity.m_20186_() + entity.m_20192_());
			double dz = player.m_20189_() - entity.m_20189_();
			double distanceSq = dx * dx + dz * dz;

			float yaw = (float) (Math.atan2(dz, dx) * 57.2957795130823209) - 90F;
			float pitch = (float) -(Math.atan2(dy, Math.sqrt(distanceSq)) * 57.2957795130823209);

			entity.m_146922_(yaw);
			entity.m_146926_(pitch);
			entity.m_5616_(yaw);
			// Yaw and pitch are written again after the head rotation, so both end on the same
			// computed values.
			entity.m_146922_(yaw);
			entity.m_146926_(pitch);

			// Si está cerca para chocar, dispara el Blue Takeover
			if (entity.m_20270_(player) < 3.0 && entity instanceof FakeBlissEntity fakeBliss) {
				// Called on every tick the entity stays within 3 blocks, not only the first.
				BlueTakeover.startFakeBliss(fakeBliss);
			}
		}
	}
}
