/*
 * Runs a three-phase stalking routine for a mob, with the phase and timer kept as doubles in the
 * mob's own persistent data. Phase 0 waits to be noticed, phase 1 stands and turns while counting
 * looked-at ticks, and phase 2 chases until it resets to 0. The player is the nearest one within
 * 32 blocks, chosen fresh each tick, so the state belongs to the mob and not to any one player.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class NeanOnEntityTickUpdateProcedure {
    public static void execute(Entity entity) {
        if (CorruptBehaviors.silenced(entity)) return;
        if (entity == null) return;

        if (entity.m_6084_()) {
            if (entity == null || !(entity.m_9236_() instanceof ServerLevel level)) return;

            Player player = level.m_45930_(entity, 32.0d);
            if (player == null || !(entity instanceof Mob mob)) return;

            double phase = entity.getPersistentData().m_128459_("observer_phase");
            double lookTimer = entity.getPersistentData().m_128459_("look_timer");

            double distance = entity.m_20270_(player);
            Vec3 playerLook = player.m_20252_(1.0f);
            Vec3 toEntity = new Vec3(entity.m_20185_() - player.m_20185_(),
                    entity.m_20186_() - player.m_20186_(),
                    entity.m_20189_() - player.m_20189_()).m_82541_();

            // Dot product of the direction to the mob and the player's look. With unit vectors, a
            // value over 0.85 means the mob is within about 32 degrees of where the player faces.
            boolean jugadorLoMira = toEntity.m_82526_(playerLook) > 0.85;

            // VERIFICACIÓN DE ALCANCE VISUAL (Respeto absoluto por los bloques)
            boolean tieneLineaDeVista = mob.m_21574_().m_148306_(player);

            if (phase == 0) {
                // Solo pasa a fase 1 si tiene línea de vista y el jugador lo mira o está cerca
                if (tieneLineaDeVista && (jugadorLoMira || distance < 12.0)) {
                    entity.getPersistentData().m_128347_("observer_phase", 1.0);
                }
            } else if (phase == 1) {
                mob.m_21573_().m_26573_();

                // Se queda quieto y gira hacia el jugador
                double dx = player.m_20185_() - entity.m_20185_();
                double dy = (player.m_20186_() + player.m_20192_()) - entity.m_20186_();
                double dz = player.m_20189_() - entity.m_20189_();
                // atan2 gives the angle from +x, and subtracting 90 turns it into yaw. A player
                // due +z gives 90 - 90 = 0; a player due +x gives -90.
                float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90F;
                entity.m_146922_(yaw);
                entity.m_5616_(yaw);

                // Contador de observación (solo cuenta mientras el jugador lo mira)
                if (jugadorLoMira) lookTimer += 1.0;

                // Pasa al ataque
                if (lookTimer > 100.0 || distance < 5.0) {
                    entity.getPersistentData().m_128347_("observer_phase", 2.0);
                }
                // The timer grows only on looked-at ticks and is not cleared in phase 1, so
                // glances add up. After 101 of them, or once the player is within 5 blocks, the
                // attack starts.
                entity.getPersistentData().m_128347_("look_timer", lookTimer);

            } else if (phase == 2) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, false));

                mob.m_21573_().m_5624_(player, 1.2D);

                if (distance > 2.0) {
                    double speedBoost = 0.05;
                    // Beyond 2 blocks, each tick adds 0.05 of velocity toward the player on top of
                    // pathing.
                    Vec3 boost = new Vec3(
                            player.m_20185_() - entity.m_20185_(),
                            (player.m_20186_() + player.m_20192_() * 0.5) - entity.m_20186_(),
                            player.m_20189_() - entity.m_20189_()).m_82541_().m_82490_(speedBoost);
                    entity.m_20256_(entity.m_20184_().m_82549_(boost));
                }

                if (distance < 1.8) mob.m_7327_(player);

                // Escape / Reset
                if (!player.m_20069_() || distance > 35.0) {
                    // A reset makes the mob earn line of sight and 101 looks again, and it removes
                    // the effect that was refreshed each tick.
                    entity.getPersistentData().m_128347_("observer_phase", 0.0);
                    entity.getPersistentData().m_128347_("look_timer", 0.0);
                    player.m_21195_(MobEffects.f_19604_);
                }
            }
        }
    }
}
