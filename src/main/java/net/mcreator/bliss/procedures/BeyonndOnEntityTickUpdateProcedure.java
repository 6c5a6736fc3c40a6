/*
 * Tick hook with an empty body, so calling it does nothing.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

public class BeyonndOnEntityTickUpdateProcedure {
   public static void execute(Entity entity) {
   }
}
