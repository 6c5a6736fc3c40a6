/*
 * Offers execute(Entity) as a static call; the method body does nothing.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class StoragePlayerEntersDimensionProcedure {
	public static void execute(Entity entity) {
	}
}
