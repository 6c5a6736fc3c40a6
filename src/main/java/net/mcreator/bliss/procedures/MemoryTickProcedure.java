package net.mcreator.bliss.procedures;

import net.mcreator.bliss.entity.MemoryEntity;
import net.mcreator.bliss.init.BlissCustomGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Drives one Memory mob per tick. While hidden it vanishes each time the nearest player looks
 * straight at it. After VANISHES_BEFORE_TURN such vanishes it is revealed instead, plays a 70-tick
 * turn, then chases only while watched.
 */
public class MemoryTickProcedure {

    // ─────────────────────────────────────────────────────────────────────
    //  TOGGLE DE PRUEBA (sin uso en la lógica actual)
    // ─────────────────────────────────────────────────────────────────────
    public static final boolean TEST_ALWAYS_TURN = false;

    // Ronda de parpadeos: cuántas veces aparece y desaparece (cambiando de
    // lugar) antes de voltearse a mirarte.
    public static final int VANISHES_BEFORE_TURN = 4;

    // —— Tuning revelado ————————————————————————————————————————————————
    // Velocidad de movimiento una vez revelado. Solo avanza mientras lo
    // estás mirando.
    private static final double REVEALED_SPEED    = 0.22;
    // Qué tanto lo tiene que mirar para que siga avanzando. Un poco más
    // flojo que el puro "mirada directa" para que cuando mirás rápido no se
    // corte al instante.
    private static final double REVEALED_VIEW_DOT = 0.55;
    // Tiempo continuo sin ser visto antes de desaparecer.
    // 200 ticks ≈ 10 segundos.
    private static final int    ESCAPE_TICKS      = 200;
    // Por si se aleja demasiado, también desaparece.
    private static final double ESCAPE_DISTANCE   = 48.0;
    // Distancia a la que "alcanza" al jugador y lo jumpscarea.
    private static final double CONTACT_DISTANCE  = 1.6;
    // Daño al tocarte (sin uso por ahora).
    private static final float  CONTACT_DAMAGE    = 0.0f;

    /**
     * Key of the sub-tag in the player's persistent data. The vanish count and turned flag live
     * here, so they follow the player across every Memory, not one mob.
     */
    private static final String PERSIST = "PlayerPersisted";

    public static void execute(Entity entity) {
        if (entity == null || !entity.m_6084_())
            return;

        // Only server-side Mob instances run. The target is re-picked every tick within 64 blocks,
        // so it can change between ticks.
        if (entity instanceof Mob mob && entity.m_9236_() instanceof ServerLevel level) {
            Player player = level.m_45930_(mob, 64.0);
            if (player == null)
                return;
            // El modo espectador, ignorarlo si la gamerule así lo indica
            boolean ignoreSpectator = BlissCustomGameRules.getBoolean(level, BlissCustomGameRules.DO_ENTITIES_IGNORE_SPECTATOR,false);
            if (player.m_5833_() && ignoreSpectator)
            	return;

            // Per-mob state kept here: spawn_grace_timer, memory_unseen and memory_away_yaw.
            CompoundTag nbt = mob.getPersistentData();

            // Ya revelado: otro comportamiento
            if (entity instanceof MemoryEntity me && me.isRevealed()) {
                tickRevealed(me, player, level, nbt);
                return;
            }

            // ── OCULTO ──────────────────────────────────────────────
            // Período de gracia de 3 segundos tras el spawn
            int graceTimer = nbt.m_128451_("spawn_grace_timer");
            // An absent tag reads 0, so a fresh mob counts 0..59: 60 ticks (3 s at 20 ticks/s) in
            // which no look is counted.
            if (graceTimer < 60) {
                nbt.m_128405_("spawn_grace_timer", graceTimer + 1);
                // Mirar hacia alejado del jugador durante la gracia
                Vec3 awayVec = new Vec3(mob.m_20185_() - player.m_20185_(), 0,
                        mob.m_20189_() - player.m_20189_()).m_82541_();
                // The look target is 5 blocks further along the player-to-mob line at eye height,
                // so the head faces away from the player.
                BlockPos targetLook = BlockPos.m_274561_(
                        mob.m_20185_() + awayVec.f_82479_ * 5.0,
                        mob.m_20188_(),
                        mob.m_20189_() + awayVec.f_82481_ * 5.0);
                mob.m_21563_().m_24950_(targetLook.m_123341_(), targetLook.m_123342_(),
                        targetLook.m_123343_(), 10F, 10F);
                return;
            }

            // Repeated on every hidden tick so it keeps its back turned while the player moves
            // around it.
            Vec3 awayVec = new Vec3(mob.m_20185_() - player.m_20185_(), 0,
                    mob.m_20189_() - player.m_20189_()).m_82541_();
            BlockPos targetLook = BlockPos.m_274561_(
                    mob.m_20185_() + awayVec.f_82479_ * 5.0,
                    mob.m_20188_(),
                    mob.m_20189_() + awayVec.f_82481_ * 5.0);
            mob.m_21563_().m_24950_(targetLook.m_123341_(), targetLook.m_123342_(),
                    targetLook.m_123343_(), 10F, 10F);

            Vec3 lookVec = player.m_20252_(1.0F).m_82541_();
            Vec3 toMob = new Vec3(mob.m_20185_() - player.m_20185_(),
                    mob.m_20188_() - player.m_20188_(),
                    mob.m_20189_() - player.m_20189_()).m_82541_();
            // The view must be within about 23° of the mob (cos 23° ≈ 0.92) and also pass the
            // sight check. A glance past it does not count.
            boolean isPlayerLookingDirectly = lookVec.m_82526_(toMob) > 0.92
                    && player.m_142582_(mob);

            if (isPlayerLookingDirectly) {
                // The count is per player, so with VANISHES_BEFORE_TURN = 4 the fifth Memory
                // looked at is the one that reveals.
                if (entity instanceof MemoryEntity me && shouldTurnNow(player)) {
                    // Ya parpadeó suficiente: lo despierta.
                    reveal(me, player, level, nbt);
                    return;
                }
                // Momento del parpadeo: lleva la cuenta y desaparece.
                data(player).m_128405_("memory_vanishes",
                        data(player).m_128451_("memory_vanishes") + 1);
                // The counter was raised first and lives on the player, so it outlasts this mob.
                entity.m_146870_();
            }
            // Quien NO lo mira puede acercarse libremente.
        }
    }

    // El memory acaba de "despertar" tras los parpadeos configurados.
    private static void reveal(MemoryEntity me, Player player, ServerLevel level, CompoundTag nbt) {
        // setTransform(0) restarts the turn, and memory_away_yaw is its start angle. tickTransform
        // reads both on every later tick.
        me.setRevealed(true);
        me.setTransform(0);
        // From here shouldTurnNow is false for this player, so no other Memory reveals for them.
        data(player).m_128379_("memory_turned", true);
        nbt.m_128405_("memory_unseen", 0);
        // Recordar la dirección original — punto de partida del giro.
        nbt.m_128350_("memory_away_yaw", me.f_20883_);

        AttributeInstance speed = me.m_21051_(Attributes.f_22279_);
        if (speed != null)
            speed.m_22100_(REVEALED_SPEED);

        if (player instanceof ServerPlayer sp)
            sp.f_8906_.m_9829_(new ClientboundStopSoundPacket((ResourceLocation) null, (SoundSource) null));
    }

    // Animación de despertar. Durante todo este tiempo queda EN PIE e
    // INMÓVIL, y va cambiando poco a poco de orientación.
    private static void tickTransform(MemoryEntity me, Player player, CompoundTag nbt, int t) {
        // Called with t from 1 to 70. Navigation is stopped every tick so it stays in place
        // through the turn.
        me.setTransform(t);
        me.m_21573_().m_26573_();

        // Entre el escondite y la posición de ataque hay bastante ángulo:
        // lo vamos rotando de a poco hasta calzar de frente al jugador.
        float away = nbt.m_128457_("memory_away_yaw");
        double dx = player.m_20185_() - me.m_20185_();
        double dz = player.m_20189_() - me.m_20189_();
        // Yaw que apunta de frente al jugador.
        float face  = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90F;
        // Wrapped to -180..180 so the head takes the short way. For example, away 170 and face
        // -170 give a turn of 20, not -340.
        float turn  = Mth.m_14177_(face - away);

        // Pitch hacia los ojos del jugador.
        float pitch = (float) (-(Math.atan2(player.m_20188_() - me.m_20188_(),
                Math.sqrt(dx * dx + dz * dz)) * (180D / Math.PI)));

        // Head phase: smoothstep of t/25 reaches 1 at t=25 and holds to t=59. For example, t=10
        // gives h=0.4, which smooths to 0.352 of the turn.
        if (t < 60) {
            // Fase 1 (t < 60): la cabeza gira con smoothstep (completo en t=25).
            // El cuerpo no se mueve.
            float h = Math.min(1F, t / 25F);
            h = h * h * (3F - 2F * h);   // smoothstep
            me.m_146922_(away);              // cuerpo quieto
            me.m_5618_(away);
            me.m_5616_(away + turn * h);     // cabeza gira
            me.m_146926_(pitch * h);         // pitch progresivo
        } else {
            // Fase 2 (t 60–70): el cuerpo termina de girar hacia el jugador.
            float b = (float) (t - 60) / 10F;
            // Body phase: b runs from 0.1 at t=61 to 1.0 at t=70, ending on the yaw the head
            // already holds.
            float yaw = away + turn * b;
            me.m_146922_(yaw);
            me.m_5618_(yaw);
            me.m_5616_(away + turn);
            me.m_146926_(pitch);
        }

        // Sonidos durante el giro.
        BlockPos pos = me.m_20183_();
        Level level = me.m_9236_();
        // Pitch falls with t: 0.6 at t=25, 0.548 at 38, 0.5 at 50.
        if (t == 25 || t == 38 || t == 50) {
            level.m_5594_(null, pos, SoundEvents.f_11708_,
                    SoundSource.HOSTILE, 1.2F, 0.7F - t * 0.004F);
        }
        // El grito al terminar el giro de la cabeza.
        if (t == 60) {
            level.m_5594_(null, pos, SoundEvents.f_12323_,
                    SoundSource.HOSTILE, 1.4F, 0.45F);
        }

        // At t=70 the exact current direction replaces the eased yaw, which covers a player who
        // moved during the turn.
        if (t >= 70)
            facePlayer(me, player);   // ya de frente para la persecución
    }

    // Ya despierto: lo persigue.
    private static void tickRevealed(MemoryEntity me, Player player, ServerLevel level, CompoundTag nbt) {
        // Termina el giro: ya de frente, recién ahí empieza a perseguir.
        if (me.getTransform() < 70) {
            // The turn runs ticks 1..70 after the reveal. The chase below starts only once the
            // stored value reaches 70.
            tickTransform(me, player, nbt, me.getTransform() + 1);
            return;
        }
        facePlayer(me, player);
        double dist = me.m_20270_(player);

        // Le llegó, lo jumpscarea y desaparece.
        if (dist < CONTACT_DISTANCE) {
            // Efectos de susto. La ceguera bloquea la pantalla muy poco rato
            // — suficiente para el grito, poco y no molesta después.
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false));
            // The first effect lasts 120 ticks (6 s) and this one 30 ticks (1.5 s). Both are
            // created non-ambient and hidden.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false));
            // El grito de susto (mismo sonido del despertar).
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12323_,
                    SoundSource.HOSTILE, 1.4F, 0.45F);
            // Contact removes this mob. No damage is applied here.
            me.m_146870_();
            return;
        }

        Vec3 look = player.m_20252_(1F).m_82541_();
        Vec3 toMob = new Vec3(me.m_20185_() - player.m_20185_(), me.m_20188_() - player.m_20188_(),
                me.m_20189_() - player.m_20189_()).m_82541_();
        // Un poco más flojo que la mirada directa, así girar rápido no lo
        // congela al instante.
        boolean watched = look.m_82526_(toMob) > REVEALED_VIEW_DOT && player.m_142582_(me);

        // Any watched tick resets the count, so ESCAPE_TICKS means 200 consecutive unseen ticks.
        if (watched) {
            nbt.m_128405_("memory_unseen", 0);
            // Camina hacia el jugador (ruta renovada cada 5 ticks).
            if (me.f_19797_ % 5 == 0)
                me.m_21573_().m_5624_(player, 1.0D);
        } else {
            // Sin ser visto se detiene y cuenta el tiempo.
            me.m_21573_().m_26573_();
            // Desaparece tras mucho rato sin ser visto o si se aleja mucho.
            int unseen = nbt.m_128451_("memory_unseen") + 1;
            nbt.m_128405_("memory_unseen", unseen);
            // The distance test runs only while unwatched, so a watched Memory beyond 48 blocks
            // stays.
            if (unseen >= ESCAPE_TICKS || dist > ESCAPE_DISTANCE) {
                me.m_146870_();
            }
        }
    }

    // Apunta siempre el cuerpo/cabeza al jugador.
    private static void facePlayer(Mob mob, Player player) {
        double dx = player.m_20185_() - mob.m_20185_();
        double dz = player.m_20189_() - mob.m_20189_();
        // atan2 minus 90 turns the math angle into a yaw where 0 faces +Z. For example, a player
        // due +Z gives atan2(1,0)=90, so the yaw is 0.
        float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90F;
        mob.m_146922_(yaw);
        mob.m_5616_(yaw);
        mob.m_5618_(yaw);

        // ── PITCH: hacia los ojos del jugador ───────────
        double dy = player.m_20188_() - mob.m_20188_();
        // Negated because pitch is positive looking down, so a target above gives a negative
        // pitch.
        mob.m_146926_((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180D / Math.PI)));
    }

    // ── HELPERS PERSISTENTES ────────────────────────────────────────────
    public static CompoundTag data(Player p) {
        // The sub-tag is created on first use, so callers always get a tag stored in the player's
        // data.
        CompoundTag root = p.getPersistentData();
        if (!root.m_128441_(PERSIST))
            root.m_128365_(PERSIST, new CompoundTag());
        return root.m_128469_(PERSIST);
    }

    public static boolean hasTurned(Player p) {
        return data(p).m_128471_("memory_turned");
    }

    // ¿Toca revelarlo ahora? Solo cuando TODAVÍA no se despertó y ya
    // parpadeó la cantidad de veces configurada. (Ya despierto no se vuelve
    // a revelar nunca más.)
    public static boolean shouldTurnNow(Player p) {
        // Absent keys read false and 0, so a new player starts unturned with zero vanishes.
        CompoundTag d = data(p);
        return !d.m_128471_("memory_turned")
                && d.m_128451_("memory_vanishes") >= VANISHES_BEFORE_TURN;
    }
}
