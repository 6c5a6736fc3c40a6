/*
 * Drives the Cheater mob with two living-tick handlers: one makes it flee from nearby Debuggers,
 * and the other occasionally draws a neon line toward a nearby player with a sound at the player.
 * Both share a world-time deadline in the entity's persistent data. The fear handler pushes the
 * deadline 60 ticks ahead whenever a Debugger is in range, and while it lies in the future the
 * pursuit handler does nothing. Both act only on server levels, at fixed tick intervals, and skip
 * Cheaters that CorruptBehaviors reports as silenced.
 */
package net.mcreator.bliss.custom;

import java.util.List;

import net.mcreator.bliss.entity.CheaterEntity;
import net.mcreator.bliss.entity.DebuggerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class F1ndTh3mGrudge {
    public static final int TRACER_ONE_IN = 15; // probabilidad 1 de N por chequeo de mostrar el rastro
    public static final double RANGE = 28.0; // rango del barrido de objetivos
    private static final DustParticleOptions NEON = new DustParticleOptions(new Vector3f(0.31F, 1F, 0.47F), 0.8F);
    // huida del Cheater ante el Debugger: rangos y marca de huida
    public static final double FEAR_RANGE = 16.0; // radio de amenaza del Debugger
    public static final double PANIC_RANGE = 4.0; // más cerca que esto = teletransporte
    private static final String FLEE_UNTIL = "bliss_flee_until"; // tiempo de mundo hasta el que huye

    /**
     * An absent key reads as 0 from NBT, so a Cheater that was never scared is not fleeing.
     */
    public static boolean fleeing(Entity entity) {
        return entity.getPersistentData().m_128454_(FLEE_UNTIL) > entity.m_9236_().m_46467_();
    }

    @SubscribeEvent
    public static void onCheaterFear(LivingEvent.LivingTickEvent event) {
        // Runs on every 5th tick of the Cheater's age.
        if (!(event.getEntity() instanceof CheaterEntity cheater) || cheater.f_19797_ % 5 != 0
            || !(cheater.m_9236_() instanceof ServerLevel level) || CorruptBehaviors.silenced(cheater))
            return;
        // Debugger más cercano = objetivo del pánico
        List<DebuggerEntity> near = level.m_6443_(DebuggerEntity.class, cheater.m_20191_().m_82400_(FEAR_RANGE),
            Entity::m_6084_);
        if (near.isEmpty()) return;
        DebuggerEntity debugger = near.get(0);
        // Squared distances are compared, which picks the same nearest Debugger without square
        // roots.
        for (DebuggerEntity other : near)
            if (other.m_20280_(cheater) < debugger.m_20280_(cheater)) debugger = other;
        // This is read before the deadline is overwritten; otherwise it would always be false and
        // the alarm sound would never play.
        boolean first = !fleeing(cheater);
        // Refreshed every 5 ticks while a Debugger is near, so fleeing ends 60 ticks after the
        // last sighting.
        cheater.getPersistentData().m_128356_(FLEE_UNTIL, level.m_46467_() + 60L);
        cheater.m_21563_().m_24960_(debugger, 30, 30); // mira al Debugger mientras huye
        if (first)
            level.m_5594_(null, cheater.m_20183_(), SoundEvents.f_12320_, SoundSource.HOSTILE, 1.0F, 1.6F);
        // Teletransporte de pánico a 16-24 bloques (SoulEntity.findSpot)
        if (cheater.m_20270_(debugger) < PANIC_RANGE) {
            BlockPos away = SoulEntity.findSpot(level, cheater.m_20183_(), 16, 24, level.m_213780_());
            if (away != null) {
                level.m_5594_(null, cheater.m_20183_(), SoundEvents.f_11914_, SoundSource.HOSTILE, 1.0F, 0.1F);
                // The 0.5 offsets place it at the centre of the found block column.
                cheater.m_6021_(away.m_123341_() + 0.5, away.m_123342_(), away.m_123343_() + 0.5);
                cheater.m_21573_().m_26573_();
                return;
            }
        }
        // A random position is picked with arguments 16 and 7, using the Debugger's position; if
        // none is found, it does not move this round.
        Vec3 away = DefaultRandomPos.m_148407_(cheater, 16, 7, debugger.m_20182_());
        if (away != null) cheater.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.6D);
    }

    @SubscribeEvent
    public static void onCheaterTick(LivingEvent.LivingTickEvent event) {
        // Checked every 20 ticks and skipped entirely while fleeing.
        if (!(event.getEntity() instanceof CheaterEntity cheater) || cheater.f_19797_ % 20 != 0
            || !(cheater.m_9236_() instanceof ServerLevel level) || CorruptBehaviors.silenced(cheater)
            || fleeing(cheater)) return; // huyendo no persigue
        Player player = level.m_5788_(cheater.m_20185_(), cheater.m_20186_(), cheater.m_20189_(), RANGE,
            EntitySelector.f_20406_);
        // Also returns when m_142582_ is true for the Cheater, and otherwise proceeds on a 1-in-15
        // roll, about 6.7% of checks.
        if (player == null || player.m_142582_(cheater) || level.m_213780_().m_188503_(TRACER_ONE_IN) != 0) return;
        // Rastro neón en línea recta hacia el objetivo, con sonido junto a él
        tracer(level, cheater.m_146892_(), player.m_20182_().m_82520_(0, 1, 0));
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12215_.m_203334_(), SoundSource.HOSTILE, 0.6F, 2.0F);
    }

    /** Partículas de polvo verde neón en línea recta, muestreo proporcional a la distancia. */
    static void tracer(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 step = to.m_82546_(from);
        // Takes three samples per block, capped at 80. At distance 10 that gives n = 30 and 31
        // particles. At zero distance n = 0, and Math.max(1, n) avoids dividing by zero, leaving
        // one particle at from.
        int n = (int) Math.min(80.0D, step.m_82553_() * 3.0D);
        for (int i = 0; i <= n; i++) {
            Vec3 point = from.m_82549_(step.m_82490_((double) i / Math.max(1, n)));
            level.m_8767_(NEON, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }
}
