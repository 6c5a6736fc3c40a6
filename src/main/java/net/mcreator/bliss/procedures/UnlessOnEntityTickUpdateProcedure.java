/*
 * Accepts an entity and ignores it, with no effect on any state.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class UnlessOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {}
}
