package net.mcreator.bliss.procedures;

import net.mcreator.bliss.network.BlissModVariables;
import net.minecraft.world.entity.Entity;

public class PlayerCottonedOverlayDisplayOverlayIngameProcedure {
	/**
	 * A null entity never shows the overlay. Without the capability, a new PlayerVariables object
	 * is read.
	 */
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		
		// --- Crucified state always shows the overlay ---
		if (entity.getPersistentData().m_128471_("crucified_active")) {
			// The crucified flag takes priority over exposure.
			return true;
		}

		// --- Otherwise show it once cotton exposure reaches 500 ---
		return (entity.getCapability(BlissModVariables.PLAYER_VARIABLES).orElseGet(BlissModVariables.PlayerVariables::new).CottonedExposure >= 500);
	}
}
