/*
 * Sends each non-null ticked entity to BlessingKeeper.tick and ignores null entities.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.BlessingKeeper;
import net.minecraft.world.entity.Entity;

public class BlessingOnEntityTickUpdateProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        BlessingKeeper.tick(entity);
    }
}
