/*
 * Holds helpers that zero or raise a player's CottonedExposure, flag the variables for sync and
 * copy the value into the "CottonedExposureSync" persistent tag; execute itself does nothing.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.network.BlissModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CottonedOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
	}

	// Pone a cero la exposición del jugador y la sincroniza.
	private static void resetExposure(Player player, BlissModVariables.PlayerVariables vars) {
		vars.CottonedExposure = 0;
		vars.markSyncDirty();
		player.getPersistentData().m_128347_("CottonedExposureSync", 0);
	}

	private static void raiseExposure(Player player, BlissModVariables.PlayerVariables vars) {
		vars.CottonedExposure += 1;
		vars.markSyncDirty();
		// Example: exposure 4 becomes 5, and 5 is written both to the variable and to the NBT
		// copy.
		player.getPersistentData().m_128347_("CottonedExposureSync", vars.CottonedExposure);
	}
}
