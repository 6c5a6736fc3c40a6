/*
 * Takes an entity and does nothing; its method body is empty.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class RefractorOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
	}
	
}
