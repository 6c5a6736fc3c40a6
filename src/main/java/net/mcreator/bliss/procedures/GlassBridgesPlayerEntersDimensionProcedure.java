/*
 * Static hook that receives an Entity; its body performs no action on it.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class GlassBridgesPlayerEntersDimensionProcedure {
	public static void execute(Entity entity) {
	}
}
