/*
 * Tick procedure with an empty body; calling it has no effect.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class WitnessOnEntityTickUpdateProcedure {

	public static void execute(Entity entity) {

	}
}
