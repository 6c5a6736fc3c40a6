package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WatcherOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof Mob _mob) {
			Level world = _mob.m_9236_();
			Player player = world.m_45930_(_mob, 64);

			// 1. Si ya no hay objetivo, salimos limpios
			if (player == null)
				return;

			// 2. MIRAR SUAVEMENTE (Lento)
			// Valores: Objetivo, Velocidad Yaw (Rotación H), Velocidad Pitch (Rotación V)
			// Puedes bajar estos números si lo quieres aun más lento (ej: 10.0F, 10.0F)
			_mob.m_21563_().m_24960_(player, 30.0F, 30.0F);

			// 3. DETECCIÓN HUMANA (Si lo miras, desaparece)
			Vec3 viewVector = player.m_20252_(1.0F).m_82541_();
			// Dirección desde los ojos del jugador hasta los ojos del alien
			Vec3 directionToAlien = new Vec3(_mob.m_20185_() - player.m_20185_(), _mob.m_20188_() - player.m_20188_(), _mob.m_20189_() - player.m_20189_()).m_82541_();

			// A dot product above 0.95 means within about 18 degrees of the centre of the player's
			// view.
			double dotProduct = viewVector.m_82526_(directionToAlien);

			// Si miras con precisión (0.95) y tienes línea de visión clara
			if (dotProduct > 0.95 && player.m_142582_(_mob)) {
				if (!_mob.m_9236_().m_5776_()) {
					_mob.m_146870_();
				}
			}
		}
	}
}
