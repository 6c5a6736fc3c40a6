/*
 * Holds an empty per-tick entry point and a helper that decides whether a living entity is a
 * visible target in front of a mob.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ThronedOnEntityTickUpdateProcedure {
	public static void execute(Entity entity, LevelAccessor world) {
	}

	// Detecta si una entidad está en el cono de visión del mob
	private static boolean isTargetInView(Entity entity, Player player, Mob mob, LivingEntity e) {
		if (e == entity || e == player)
			return false;
		if (!mob.m_142582_(e))
			return false;
		Vec3 mobLook = mob.m_20154_();
		Vec3 toEntity = new Vec3(e.m_20185_() - mob.m_20185_(), e.m_20188_() - mob.m_20188_(), e.m_20189_() - mob.m_20189_()).m_82541_();
		// A positive dot product puts the target within 90 degrees of mobLook.
		return mobLook.m_82526_(toEntity) > 0.0;
	}
}
