package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

/**
 * Procedimiento desactivado.
 */
public class InvaderOnEntityTickUpdateProcedure {
    /**
     * Has no body, so calling it changes nothing.
     */
    public static void execute(Entity entity) {
        // No se ejecuta nada aquí.
    }
}
