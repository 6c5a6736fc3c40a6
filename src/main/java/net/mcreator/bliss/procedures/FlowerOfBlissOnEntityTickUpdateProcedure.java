/*
 * On server levels, turns the entity to face the player found by m_45930_ within range 512,
 * comparing eye heights. Once that player is closer than 5 blocks, it emits particles and calls
 * m_146870_ on the entity.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class FlowerOfBlissOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			if (entity != null && entity.m_9236_() instanceof ServerLevel _level) {
				Player _player = _level.m_45930_(entity, 512);
				if (_player != null) {
					double dx = _player.m_20185_() - entity.m_20185_();
					double dz = _player.m_20189_() - entity.m_20189_();
					double dy = _player.m_20186_() + _player.m_20192_() - (entity.m_20186_() + entity.m_20192_());
			
					// atan2(dz, dx) measures the angle from the +X axis, and subtracting 90 shifts
					// it to the yaw convention where 0 faces +Z. Pitch is negated so that looking
					// up is negative; a player straight above gives -90.
					float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90;
					float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180 / Math.PI));
			
					entity.m_146922_(yaw);
					entity.m_146926_(pitch);
					entity.m_5616_(yaw);
					entity.m_5618_(yaw);
			
					if (entity.m_20270_(_player) < 5) {
						_level.m_8767_(ParticleTypes.f_123790_, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 10, 0.2, 0.2, 0.2, 0);
						if (!entity.m_9236_().m_5776_())
							entity.m_146870_();
					}
				}
			}
		}
	}
}
