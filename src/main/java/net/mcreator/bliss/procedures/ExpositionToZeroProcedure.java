/*
 * Sets CottonedExposure to 0 in the PLAYER_VARIABLES capability and marks it for sync; an entity
 * without the capability is left as it is.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.network.BlissModVariables;
import net.minecraft.world.entity.Entity;

public class ExpositionToZeroProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.getCapability(BlissModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			capability.CottonedExposure = 0;
			capability.markSyncDirty();
		});
	}
}
