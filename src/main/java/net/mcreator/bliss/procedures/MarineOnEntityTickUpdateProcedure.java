/*
 * Drives a three-phase scare for a mob, stored as flags and counters in its persistent data, so
 * the phase survives across ticks. Normally it stands still, watching the nearest player within 64
 * blocks. If that player looks almost straight at it with line of sight from beyond 12 blocks, it
 * becomes triggered; closer, it vanishes. Triggered, it darkens the player for 40 ticks, then
 * teleports behind them. After lingering for about 60 more ticks, it disappears.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.mcreator.bliss.custom.MarineLastLight;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MarineOnEntityTickUpdateProcedure {

    public static void execute(final Entity entity) {
        // ⛔ PARED TOTAL: Si es corrupto o se está usando la última luz
        if (CorruptBehaviors.silenced(entity) || MarineLastLight.busy(entity))
            return;

        if (entity == null)
            return;

        if (!entity.isAlive() || !(entity instanceof Mob marine))
            return;

        final Level level = marine.level();
        if (!(level instanceof ServerLevel serverLevel))
            return;

        Player player = serverLevel.getNearestPlayer(marine, 64.0D);
        if (player == null) return;

        marine.lookAt(EntityAnchorArgument.Anchor.EYES, player.getEyePosition());
        // Navigation is stopped on every call, so the mob never walks on its own.
        marine.getNavigation().stop();

        // Missing keys read as false or 0, so a fresh mob starts in the detection phase.
        boolean yaSeActivo = marine.getPersistentData().getBoolean("is_triggered");
        boolean yaAparecioAtras = marine.getPersistentData().getBoolean("has_teleported");
        double teleportTimer = marine.getPersistentData().getDouble("teleport_timer");
        double stayTimer = marine.getPersistentData().getDouble("stay_timer");

        // ✅ FASE DE PERMANENCIA PACÍFICA (60 ticks / 3 seg)
        if (yaAparecioAtras) {
            stayTimer++;
            marine.getPersistentData().putDouble("stay_timer", stayTimer);
            marine.setDeltaMovement(0, 0, 0); // Se queda inmóvil

            // The check uses greater-than, so removal happens on the 61st call after the teleport.
            if (stayTimer > 60) {
                serverLevel.sendParticles(ParticleTypes.CLOUD, marine.getX(), marine.getY() + 1.0, marine.getZ(), 10, 0.1, 0.1, 0.1, 0.05);
                if (!level.isClientSide()) marine.discard();
            }
            return;
        }

        // ⏳ FASE DE TELETRANSPORTACIÓN (40 ticks / 2 seg)
        if (yaSeActivo) {
            teleportTimer++;
            marine.getPersistentData().putDouble("teleport_timer", teleportTimer);

            // Darkness lasts 30 ticks and is reapplied each call, so it stays on for the whole
            // 40-tick wait.
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 30, 0, false, false));

            // The counter is first incremented on the call after triggering, so the teleport fires
            // on the 40th triggered call; setting has_teleported routes later calls to the
            // lingering phase.
            if (teleportTimer >= 40) {
                Vec3 lookDir = player.getLookAngle();
                double distDetras = 1.5;
                // The offset is 1.5 blocks against the horizontal look direction; for a player
                // facing +Z (look 0,0,1), posZ is the player's Z minus 1.5.
                double posX = player.getX() - (lookDir.x * distDetras);
                double posZ = player.getZ() - (lookDir.z * distDetras);

                marine.setPos(posX, player.getY(), posZ);
                marine.getPersistentData().putBoolean("has_teleported", true);
                
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0, false, false));
                player.displayClientMessage(Component.literal("§9why"), false);
            }
            return;
        }

        // 🔍 DETECCIÓN NORMAL
        Vec3 playerLook = player.getViewVector(1.0F).normalize();
        // Both ends use eye height, so this is the unit vector from the player's eyes to the mob's
        // eyes.
        Vec3 toMarine = new Vec3(marine.getX() - player.getX(), (marine.getY() + marine.getEyeHeight()) - (player.getY() + player.getEyeHeight()), marine.getZ() - player.getZ()).normalize();

        // A dot product above 0.98 means the two directions are within about 11.5 degrees of each
        // other.
        if (playerLook.dot(toMarine) > 0.98D && player.hasLineOfSight(marine)) {
            if (marine.distanceTo(player) > 12.0) {
                marine.getPersistentData().putBoolean("is_triggered", true);
            } else {
                serverLevel.sendParticles(ParticleTypes.CLOUD, marine.getX(), marine.getY() + 1.0, marine.getZ(), 15, 0.2, 0.2, 0.2, 0.05);
                if (!level.isClientSide()) marine.discard();
            }
        }
    }
}
