/*
 * Accepts an entity when called and performs no action with it.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class DefigurationPlayerCollidesWithThisEntityProcedure {
	public static void execute(Entity entity) {

	}
}
