package net.mcreator.bliss.procedures;

import net.minecraft.world.entity.Entity;

/**
 * Read-only check: nothing in this class sets or clears "black_screen_active".
 */
public class BlackDisplayOverlayIngameProcedure {
    public static boolean execute(Entity entity) {
        // Medida de seguridad: si no hay entidad, no mostramos nada
        if (entity == null) return false;

        // Leemos el dato directamente de los datos persistentes del jugador.
        // Si está en 'true', esto devolverá true y saldrá la ventana negra.
        // Si está en 'false' (o no existe), devolverá false.
        return entity.getPersistentData().m_128471_("black_screen_active");
    }
}
