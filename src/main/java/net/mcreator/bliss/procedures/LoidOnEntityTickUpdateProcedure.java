/*
 * Each call makes a living mob face the nearest player within 64 blocks, then chase at speed 1.2
 * when that player is under 15 blocks away. Below 2 blocks on the server it also melee-attacks and
 * swings only on a hit, and beyond 15 blocks it stops pathing. Two outside checks can skip the
 * whole tick first.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.mcreator.bliss.custom.RepelionFear;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LoidOnEntityTickUpdateProcedure { 

    public static void execute(final Entity entity) {
        if (CorruptBehaviors.silenced(entity))
            return;

        if (RepelionFear.afraid(entity))
            return;

        if (entity == null)
            return; 

        if (!entity.isAlive() || !(entity instanceof Mob loid))
            return;

        final Level level = loid.level();

        // With no player within 64 blocks the method returns early, so any current navigation is
        // left running.
        Player player = level.getNearestPlayer(loid, 64.0D);
        if (player == null)
            return;

        loid.lookAt(
                EntityAnchorArgument.Anchor.EYES,
                player.getEyePosition()
        );

        // Between 15 and 64 blocks the mob still turns to look but stops moving.
        double distance = loid.distanceTo(player);

        // 🎯 RANGO DE DETECCIÓN
        if (distance < 15.0) {

            loid.getNavigation().moveTo(
                    player,
                    1.2D
            );

            // ⚔️ ATAQUE
            if (distance < 2.0 && level instanceof ServerLevel) {
                // doHurtTarget returns true only when the hit lands, so the arm swing animation
                // plays only for successful attacks.
                if (loid.doHurtTarget(player)) {
                    loid.swing(InteractionHand.MAIN_HAND);
                }
            }

        } else {
            // Se detiene si el jugador está muy lejos
            loid.getNavigation().stop();
        }
    }
}
