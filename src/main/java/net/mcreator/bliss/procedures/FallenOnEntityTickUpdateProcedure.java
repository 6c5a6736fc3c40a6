/*
 * Server-side tick behaviour for a Mob that branches on the lightLevel read at its block. Above 7,
 * it takes 1 damage with a sound and particles on a 10% roll, and then either paths away from the
 * player found by m_45930_ within range 40, or gets a random horizontal value if there is no such
 * player. At 7 or below, it paths toward that player at speed 1.3 and hits for 6 when closer than
 * 2 blocks.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FallenOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		if (entity.m_6084_()) {
			if (entity instanceof Mob _fallen) {
				Level _world = _fallen.m_9236_();

				if (!_world.m_5776_()) {
					ServerLevel _level = (ServerLevel) _world;
					Player _player = _level.m_45930_(_fallen, 40);
					BlockPos pos = _fallen.m_20183_();
					int lightLevel = _level.m_46803_(pos);

					if (lightLevel > 7) {
						// Con luz: daño ocasional y huida del jugador
						double chance = Math.random();
						if (chance < 0.10) {
							// 1. Aplicar daño
							_fallen.m_6469_(_level.m_269111_().m_269549_(), 1.0f);

							// 2. Sonido de daño
							_level.m_5594_(null, pos, SoundEvents.f_12228_, SoundSource.HOSTILE, 1.0f, 1.5f);

							// 3. Partículas para confirmar el hit
							_level.m_8767_(ParticleTypes.f_123762_, _fallen.m_20185_(), _fallen.m_20186_() + 0.5, _fallen.m_20189_(), 10, 0.5, 0.5, 0.5, 0.05);
						}

						if (_player != null) {
							// fleeDir is the mob's position minus the player's, normalised and
							// scaled to 8. Only its X and Z are used, so with the player due west
							// the target is about 8 blocks east at the mob's own Y.
							Vec3 fleeDir = _fallen.m_20182_().m_82546_(_player.m_20182_()).m_82541_().m_82490_(8.0);
							_fallen.m_21573_().m_26519_(_fallen.m_20185_() + fleeDir.f_82479_, _fallen.m_20186_(), _fallen.m_20189_() + fleeDir.f_82481_, 1.5D);
						} else {
							// Each horizontal component is drawn from -0.5 to 0.5, and Y is set to
							// 0.
							_fallen.m_20334_(Math.random() - 0.5, 0, Math.random() - 0.5);
						}
					} else {
						if (_player != null) {
							_fallen.m_21573_().m_5624_(_player, 1.3);
							if (_fallen.m_20270_(_player) < 2.0) {
								// No cooldown is kept here, so the 6.0 hit repeats on every tick
								// that the mob stays within 2 blocks.
								_player.m_6469_(_level.m_269111_().m_269333_(_fallen), 6.0f);
							}
						}
					}
				}
			}
		}
	}
}
