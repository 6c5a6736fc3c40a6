/*
 * Initial-spawn entry point for the Chatter; execute takes the entity and performs no action.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class ChatterOnInitialEntitySpawnProcedure {
	public static void execute(Entity entity) {
	}
}
