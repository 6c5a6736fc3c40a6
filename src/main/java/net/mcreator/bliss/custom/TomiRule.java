package net.mcreator.bliss.custom;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * La mecánica de Tomi, el zorro de Snowfall.
 *
 * Tomi PERSIGUE RUIDO: moverse, saltar, romper y poner bloques suman ruido; pasado un umbral,
 * Tomi sabe dónde estás. Agachado casi no se te oye.
 *
 * En Snowfall:
 * - Rastro: huellas borradas en la nieve a tu espalda, o un aullido lejano.
 * - Se ve: quieto, atravesado por la copa; desaparece si te acercas o lo miras directamente.
 * CAZA (solo en el encuentro):
 * - Acecho: se mueve agachado hacia el último ruido que oyó.
 * - De cerca y viéndote: se agacha y salta sobre ti.
 * - De lejos y viéndote: se congela mirándote fijo y luego carga.
 * - En la carga rompe los bloques que tenga delante.
 * - Si te alcanza, te quita 14 de vida y se va.
 * - Si lo pierdes de vista o la carga dura demasiado, vuelve a acechar.
 *
 * Invocación: /blisstomi footprints | screech | glimpse | hunt | noise
 */
@Mod.EventBusSubscriber
public class TomiRule {
	/**
	 * Tag checked by onTomiLeftover. Any entity carrying it is refused when loaded back from disk,
	 * so these foxes never outlive a reload.
	 */
	static final String STILL = "bliss_tomi_still"; // no se recarga desde disco
	static final int TRACE_MAX = 2;
	static final int GLIMPSE_MAX = 2;
	static final float HIT = 14.0F;

	static final float HEAR = 30.0F; // ruido para sentirte
	/**
	 * Ticks between hunts range from 7200 to 11999, about 6 to 10 minutes at 20 ticks per second.
	 */
	static final int HUNT_MIN = 7200, HUNT_MAX = 12000;
	/**
	 * A hunt ends after 2400 ticks (120 s), whatever phase it is in.
	 */
	static final int HUNT_GIVEUP = 20 * 120;
	/**
	 * A heard position stays fresh for 200 ticks (10 s). Fresh noise makes Tomi stalk faster and
	 * pounce from farther away.
	 */
	static final int FRESH = 200; // pasos frescos
	static final int CROUCH_T = 20, LEAP_T = 12, FREEZE_T = 50, CHARGE_MAX = 400;
	static final int BREAK_HITS = 5; // golpes para reventar un bloque
	static final double CHARGE_SPEED = 2.1;

	private static final class TomiState {
		int traces, glimpses;
		long traceNext, glimpseNext, huntNext = -1;
		float noise; // ruido acumulado (caerá solo)
		double lx, ly, lz; // última posición vista
		boolean init;
		Vec3 heard;
		long heardAt = -100000;
		UUID glimpse, hunter;
		int glimpseAge, huntAge, crouch = -1, leap = -1, missT = -1, freeze = -1, charge = -1, lost, breakCd;
		Vec3 leapFrom, leapTo;
		/**
		 * Per-block hit counts for breaking during the charge, keyed by a long. They are cleared
		 * at the start of every hunt.
		 */
		final Map<Long, Integer> hits = new HashMap<>();
	}

	/**
	 * Keyed by player UUID. An entry is dropped when its player leaves Snowfall, and all entries
	 * are dropped when the server stops.
	 */
	private static final Map<UUID, TomiState> STATE = new HashMap<>();

	static TomiState state(Player p) {
		return STATE.computeIfAbsent(p.m_20148_(), k -> new TomiState());
	}

	static boolean gone(ServerLevel l) {
		return SoulCorruption.isCorruptedType(l.m_7654_(), SoulContent.FOX.get());
	}

	// ---------- el oído: ruido por movimiento y por acciones ----------

	static void hear(Player p, TomiState t, long now) {
		t.heard = p.m_20182_();
		t.heardAt = now;
	}

	/**
	 * Noise decays by 2% each tick and gains a burst from this tick's movement. Steady fast
	 * walking (2.0 per tick) levels out at 2/0.02 = 100 and passes 30 after about 18 ticks. Slow
	 * steps (0.5) level out at 25, so they alone never reach HEAR.
	 */
	static void listen(ServerPlayer sp, TomiState t, long now) {
		// The first tick only records the position, so arriving in the dimension is not counted as
		// movement.
		if (!t.init) {
			t.init = true;
			t.lx = sp.m_20185_();
			t.ly = sp.m_20186_();
			t.lz = sp.m_20189_();
			return;
		}
		double dx = sp.m_20185_() - t.lx, dy = sp.m_20186_() - t.ly, dz = sp.m_20189_() - t.lz;
		t.lx = sp.m_20185_();
		t.ly = sp.m_20186_();
		t.lz = sp.m_20189_();
		double h = Math.sqrt(dx * dx + dz * dz);
		float burst = 0;
		// While this is true, movement adds no noise at all.
		if (!sp.m_6144_()) {
			if (h > 0.2)
				burst += 2.0F;
			else if (h > 0.03)
				burst += 0.5F;
			if (dy > 0.2 && !sp.m_20096_())
				burst += 2.5F; // saltar
		}
		t.noise = t.noise * 0.98F + burst;
		if (t.noise > HEAR)
			hear(sp, t, now);
	}

	/**
	 * One-off noise from actions. A broken block (40) exceeds HEAR on its own. A placed block (25)
	 * only does so if more than 5 noise is already stored.
	 */
	static void loud(Player p, float amount) {
		if (!(p instanceof ServerPlayer sp) || !Snowfall.is(sp.m_9236_()))
			return;
		TomiState t = state(sp);
		t.noise += amount;
		if (t.noise > HEAR)
			hear(sp, t, sp.m_9236_().m_46467_());
	}

	@SubscribeEvent
	public static void onTomiBreak(BlockEvent.BreakEvent e) {
		loud(e.getPlayer(), 40.0F); // picar se oye de lejos
	}

	@SubscribeEvent
	public static void onTomiPlace(BlockEvent.EntityPlaceEvent e) {
		if (e.getEntity() instanceof Player p)
			loud(p, 25.0F);
	}

	@SubscribeEvent
	public static void onTomiTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp)
				|| !(sp.m_9236_() instanceof ServerLevel level))
			return;
		// Leaving Snowfall drops the whole state, so noise, trace counts and glimpse counts start
		// over on return. Any glimpse or hunting fox left behind there is removed.
		if (!Snowfall.is(level)) {
			TomiState t = STATE.remove(sp.m_20148_());
			if (t != null && sp.m_20194_() != null) { // aún estamos en la sesión: borrar estado y zorros
				ServerLevel sf = sp.m_20194_().m_129880_(Snowfall.SNOWFALL);
				if (sf != null) {
					vanish(sf, t.glimpse);
					vanish(sf, t.hunter);
				}
			}
			return;
		}
		TomiState t = state(sp);
		long now = level.m_46467_();
		listen(sp, t, now);
		// Spectators, and players in a level where Tomi is gone, get no new traces, glimpses or
		// hunts. Existing foxes are still ticked below, so they keep vanishing as usual.
		if (!sp.m_5833_() && !gone(level)) {
			DimensionDirector.Phase phase = DimensionDirector.phase(sp);
			// A new event waits until the current glimpse or hunt is over. Traces test tick 40 and
			// glimpses tick 70 of every 100, so the two never fire on the same tick.
			boolean active = t.hunter != null || t.glimpse != null;
			// rastro: primero huellas, luego aullido
			if (!active && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal() && t.traces < TRACE_MAX
					&& now >= t.traceNext && sp.f_19797_ % 100 == 40 && sp.m_217043_().m_188500_() < 0.30
					&& (t.traces == 0 ? footprints(level, sp) : screech(level, sp))) {
				t.traces++;
				// The next trace comes no sooner than 2400 ticks (2 min). A trace is only counted
				// when the effect actually happened.
				t.traceNext = now + 20 * 120;
			}
			// se ve atravesado por la copa
			if (!active && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
					&& t.glimpses < GLIMPSE_MAX
					&& now >= t.glimpseNext && sp.f_19797_ % 100 == 70
					&& sp.m_217043_().m_188500_() < 0.35
					&& glimpse(level, sp, t)) {
				t.glimpses++;
				// The next glimpse comes no sooner than 1200 ticks (1 min).
				t.glimpseNext = now + 20 * 60;
			}
			// cacería, solo en el encuentro
			if (phase == DimensionDirector.Phase.ENCOUNTER && !active) {
				// The first delay in the encounter is 400 to 1199 ticks. After that, startHunt
				// itself sets huntNext.
				if (t.huntNext < 0)
					t.huntNext = now + 400 + sp.m_217043_().m_188503_(800);
				else if (now >= t.huntNext)
					startHunt(level, sp, t, 28, 36);
			}
		}
		glimpseTick(level, sp, t);
		if (t.hunter != null)
			hunt(level, sp, t, now);
	}

	static boolean footprints(ServerLevel level, Player p) {
		// Yaw plus 180 degrees gives the direction behind the player. The perpendicular px, pz
		// shifts prints left and right.
		double yaw = Math.toRadians(p.m_146908_() + 180), fx = -Math.sin(yaw), fz = Math.cos(yaw);
		double px = -fz, pz = fx; // perpendicular
		int done = 0, y = Snowfall.LOOK.y + 1;
		// There are 17 sample points, from 26 down to 5.2 blocks behind. The side only alternates
		// when a print is made, so the prints zigzag.
		for (double t = 26; t >= 5; t -= 1.3) {
			double side = (done % 2 == 0) ? 0.4 : -0.4;
			BlockPos at = BlockPos.m_274561_(p.m_20185_() + fx * t + px * side, y,
					p.m_20189_() + fz * t + pz * side);
			if (level.m_8055_(at).m_60713_(Blocks.f_50125_)) {
				level.m_7731_(at, Blocks.f_50016_.m_49966_(), 2); // se borra la capa de nieve: una huella
				done++;
			}
		}
		// Fewer than five erased blocks counts as a failed trace and is not spent.
		return done > 4;
	}

	static boolean screech(ServerLevel level, Player p) {
		double a = p.m_217043_().m_188500_() * Math.PI * 2, d = 30 + p.m_217043_().m_188500_() * 12;
		level.m_6263_(null, p.m_20185_() + Math.cos(a) * d, p.m_20186_(),
				p.m_20189_() + Math.sin(a) * d, SoundEvents.f_11949_, SoundSource.HOSTILE, 3.0F, 0.8F);
		return true; // puro aullido
	}

	// ---------- se ve: quieto, atravesado por la copa ----------

	static boolean throughLeaves(ServerLevel level, Player p, Vec3 at) {
		// Samples every 0.4 blocks, skipping the first and last half block. The block erased for
		// footprints does not block the view and a leaves block is noted. Any other block that
		// fails the first test ends the ray.
		Vec3 from = p.m_146892_();
		Vec3 d = at.m_82546_(from);
		double len = d.m_82553_();
		boolean leaves = false;
		for (double t = 0.5; t < len - 0.5; t += 0.4) {
			BlockPos bp = BlockPos.m_274446_(from.m_82549_(d.m_82490_(t / len)));
			BlockState st = level.m_8055_(bp);
			if (st.m_60795_() || st.m_60713_(Blocks.f_50125_))
				continue;
			if (st.m_60713_(Blocks.f_50051_)) {
				leaves = true;
				continue;
			}
			return false;
		}
		return leaves; // cuenta solo si ha cruzado hojas
	}

	static boolean glimpse(ServerLevel level, Player p, TomiState t) {
		// Tries up to 12 spots. An unusable spot is retried, but a failed spawn stops at once.
		for (int i = 0; i < 12; i++) {
			BlockPos at = Snowfall.HALLS.openSpot(level, p, Snowfall.LOOK, 7, 16, 0, 80);
			if (at == null)
				continue;
			Vec3 mid = Vec3.m_82539_(at).m_82520_(0, 0.9, 0);
			if (!throughLeaves(level, p, mid))
				continue;
			Entity fox = still(level, Vec3.m_82539_(at), p, true);
			if (fox == null)
				return false;
			t.glimpse = fox.m_20148_();
			t.glimpseAge = 0;
			return true;
		}
		return false;
	}

	static void glimpseTick(ServerLevel level, Player p, TomiState t) {
		if (t.glimpse == null)
			return;
		Entity fox = level.m_8791_(t.glimpse);
		if (fox instanceof PlayerSoulEntity ps)
			ps.snapTo(p);
		// The fox vanishes if it is missing, after 300 ticks (15 s), when the player comes close,
		// or when the player looks straight at it.
		if (fox == null || ++t.glimpseAge > 20 * 15 || p.m_20280_(fox) < 25
				|| DoorsEmptinside.sees(p, fox.m_146892_(), 0.8)) {
			vanish(level, t.glimpse);
			t.glimpse = null;
		}
	}

	// ---------- la caza: ruido, acecho, encuentro, persecución ----------

	static void startHunt(ServerLevel level, Player p, TomiState t, int min, int max) {
		// Set before any early return, so a hunt that finds no spot still waits the full interval
		// before the next try.
		t.huntNext = level.m_46467_() + HUNT_MIN + p.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
		BlockPos at = Snowfall.HALLS.openSpot(level, p, Snowfall.LOOK, min, max, 180, 160);
		if (at == null)
			return;
		PlayerSoulEntity fox = SoulContent.FOX.get().m_20615_(level);
		if (fox == null)
			return;
		fox.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
				p.m_217043_().m_188501_() * 360.0F, 0.0F);
		fox.m_20124_(Pose.CROUCHING); // arranca agachado, acechando
		fox.getPersistentData().m_128379_("bliss_director_ok", true);
		fox.getPersistentData().m_128379_(STILL, true); // no sobrevive a una recarga
		level.m_7967_(fox);
		t.hunter = fox.m_20148_();
		t.huntAge = 0;
		// Clears phase counters that a previous hunt could have left set.
		t.charge = t.freeze = t.missT = t.leap = t.crouch = -1;
		t.hits.clear();
		// If the player was heard more than 200 ticks ago, or never, aim at a random point up to 8
		// blocks off on each horizontal axis.
		if (t.heard == null || level.m_46467_() - t.heardAt > FRESH)
			t.heard = p.m_20182_().m_82520_((p.m_217043_().m_188500_() - 0.5) * 16, 0,
					(p.m_217043_().m_188500_() - 0.5) * 16); // un soplo de olor, a ciegas
	}

	static void end(ServerLevel level, TomiState t) {
		vanish(level, t.hunter);
		t.hunter = null;
		t.charge = t.freeze = t.missT = t.leap = t.crouch = -1;
	}

	/**
	 * Exactly one phase runs per tick, checked in this order: miss, leap, freeze, charge, crouch,
	 * then stalk. huntAge grows in every phase, so HUNT_GIVEUP caps the whole hunt.
	 */
	static void hunt(ServerLevel level, ServerPlayer p, TomiState t, long now) {
		Entity e = level.m_8791_(t.hunter);
		if (!(e instanceof PlayerSoulEntity tomi) || ++t.huntAge > HUNT_GIVEUP) {
			end(level, t);
			return;
		}
		if (t.missT >= 0) { // se le fue
			tomi.snapTo(p);
			if (--t.missT <= 0)
				end(level, t);
			return;
		}
		if (t.leap >= 0) {
			leap(level, p, t, tomi);
			return;
		}
		if (t.freeze >= 0) {
			freeze(level, p, t, tomi);
			return;
		}
		if (t.charge >= 0) {
			charge(level, p, t, tomi);
			return;
		}
		tomi.m_20124_(Pose.CROUCHING); // se mueve siempre agachado
		if (t.crouch >= 0) { // se agacha antes de saltar
			tomi.m_21573_().m_26573_();
			tomi.snapTo(p);
			// Crouching lasts 20 ticks (1 s). The landing point is the player's position at this
			// moment, so moving afterwards dodges the leap.
			if (++t.crouch >= CROUCH_T) {
				t.leapFrom = tomi.m_20182_();
				t.leapTo = p.m_20182_();
				t.leap = 0;
				tomi.m_20242_(true);
				tomi.f_19794_ = true;
				level.m_5594_(null, tomi.m_20183_(), SoundEvents.f_11943_, SoundSource.HOSTILE, 1.5F, 0.7F);
			}
			return;
		}
		boolean fresh = now - t.heardAt < FRESH;
		double dist = tomi.m_20270_(p);
		boolean see = tomi.m_142582_(p);
		// Sight within 2.5 blocks starts nothing. With fresh noise the pounce range is 2.5 to 9
		// blocks, otherwise 2.5 to 5. Between 5 and 9 without fresh noise, Tomi keeps stalking.
		if (see && dist > 2.5 && ((fresh && dist < 9) || dist < 5)) {
			t.crouch = 0; // a corta distancia: se agacha a saltar
			level.m_5594_(null, tomi.m_20183_(), SoundEvents.f_11951_, SoundSource.HOSTILE, 1.0F, 0.8F);
			return;
		}
		if (see && dist >= 9 && dist < 40) { // te vio: se pasma, quieto, mirándote fijo
			t.freeze = 0;
			tomi.m_21573_().m_26573_();
			return;
		}
		// The path is recomputed every 10 ticks. Within 2 blocks of the spot Tomi cries every 60
		// ticks, a multiple of 10, so that check can pass.
		if (t.heard != null && t.huntAge % 10 == 0) {
			if (tomi.m_20182_().m_82554_(t.heard) > 2.0)
				tomi.m_21573_().m_26519_(t.heard.f_82479_, t.heard.f_82480_, t.heard.f_82481_,
						fresh ? 0.9 : 0.6);
			else if (t.huntAge % 60 == 0)
				level.m_5594_(null, tomi.m_20183_(), SoundEvents.f_11951_, SoundSource.HOSTILE, 0.8F, 0.8F);
		}
	}

	// cara a cara: quieto, mirándote fijo... y de pronto carga
	static void freeze(ServerLevel level, ServerPlayer p, TomiState t, PlayerSoulEntity tomi) {
		tomi.m_20124_(Pose.STANDING); // ahora erguido
		tomi.m_21573_().m_26573_();
		tomi.snapTo(p); // clavado, sin pestañear
		// Tomi stares for 50 ticks (2.5 s) before charging.
		if (++t.freeze < FREEZE_T)
			return;
		t.freeze = -1;
		t.charge = 0;
		t.lost = 0;
		level.m_5594_(null, tomi.m_20183_(), SoundEvents.f_11943_, SoundSource.HOSTILE, 2.0F, 0.6F);
	}

	/**
	 * Breaking is tried every tick until a hit lands, then pauses for 8 ticks. Contact under 1.6
	 * blocks deals HIT and ends the hunt. After 400 charge ticks (20 s), or 80 straight ticks (4
	 * s) unseen, Tomi drops back to stalking.
	 */
	static void charge(ServerLevel level, ServerPlayer p, TomiState t, PlayerSoulEntity tomi) {
		tomi.m_20124_(Pose.STANDING); // carga erguido
		t.charge++;
		// The target is refreshed on charge ticks 1, 5, 9 and so on.
		if (t.charge % 4 == 1) { // re-marca su destino; sin ruta, va directo
			if (!tomi.m_21573_().m_5624_(p, CHARGE_SPEED))
				tomi.m_21566_().m_6849_(p.m_20185_(), p.m_20186_(), p.m_20189_(), CHARGE_SPEED);
		}
		if (t.charge % 6 == 0)
			level.m_5594_(null, tomi.m_20183_(), SoundEvents.f_12483_, SoundSource.HOSTILE, 1.0F, 0.7F);
		// destroza lo que tenga delante
		if (t.breakCd > 0)
			t.breakCd--;
		else if (PlacedBlocks.hitAhead(level, tomi, p.m_20182_(), t.hits, BREAK_HITS))
			t.breakCd = 8;
		// ticks seguidos sin verte
		t.lost = tomi.m_142582_(p) ? 0 : t.lost + 1;
		if (tomi.m_20270_(p) < 1.6) {
			p.m_6469_(level.m_269111_().m_269333_(tomi), HIT);
			level.m_5594_(null, p.m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 1.2F, 0.6F);
			end(level, t);
		} else if (t.charge > CHARGE_MAX || t.lost > 80) { // le diste esquinazo: deja la carga
			t.charge = -1;
			// Back-dating by FRESH makes the position already stale, so stalking resumes at the
			// slower speed and the shorter pounce range.
			hear(p, t, level.m_46467_() - FRESH); // vuelve a acechar hacia tu posición
		}
	}

	static void leap(ServerLevel level, ServerPlayer p, TomiState t, PlayerSoulEntity tomi) {
		t.leap++;
		// k runs from 1/12 to 1 over LEAP_T ticks. The arc peaks 1.4 blocks above the straight
		// line at k = 0.5 (tick 6) and lands back on it.
		double k = Math.min(1, t.leap / (double) LEAP_T);
		Vec3 at = t.leapFrom.m_165921_(t.leapTo, k).m_82520_(0, Math.sin(k * Math.PI) * 1.4, 0);
		tomi.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
		if (t.leap < LEAP_T)
			return;
		// Undoes the two flags set when the leap started.
		tomi.m_20242_(false);
		tomi.f_19794_ = false;
		t.leap = -1;
		t.crouch = -1;
		level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
				at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 30, 0.6, 0.2, 0.6, 0.05);
		level.m_5594_(null, tomi.m_20183_(), SoundEvents.f_12474_, SoundSource.HOSTILE, 1.5F, 0.7F);
		// Landing within 1.8 blocks hits. A miss leaves Tomi standing for 30 ticks, then the hunt
		// ends.
		if (p.m_20182_().m_82554_(tomi.m_20182_()) < 1.8) {
			p.m_6469_(level.m_269111_().m_269333_(tomi), HIT);
			level.m_5594_(null, p.m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 1.2F, 0.6F);
			end(level, t);
		} else {
			tomi.m_20124_(Pose.STANDING); // erró: se queda erguido, plantado
			t.missT = 30;
		}
	}

	/** Tomi oye al jugador y, si no hay caza en curso, empieza una cerca de él. */
	public static void defend(ServerLevel level, ServerPlayer p) {
		// Marks the player as heard now, so the hunt starts with fresh noise. It also spawns
		// closer (14 to 20 blocks) than a timed hunt does.
		TomiState t = state(p);
		hear(p, t, level.m_46467_());
		if (!gone(level) && t.hunter == null)
			startHunt(level, p, t, 14, 20);
	}

	static Entity still(ServerLevel level, Vec3 at, Player face, boolean crouched) {
		PlayerSoulEntity fox = SoulContent.FOX.get().m_20615_(level);
		if (fox == null)
			return null;
		float yaw = (float) Math.toDegrees(Math.atan2(face.m_20189_() - at.f_82481_,
				face.m_20185_() - at.f_82479_)) - 90;
		fox.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0);
		fox.m_5616_(yaw);
		fox.m_5618_(yaw);
		fox.m_21557_(true); // sin IA
		fox.m_20225_(true);
		if (crouched)
			fox.m_20124_(Pose.CROUCHING);
		fox.getPersistentData().m_128379_(STILL, true);
		fox.getPersistentData().m_128379_("bliss_director_ok", true);
		level.m_7967_(fox);
		return fox;
	}

	static void vanish(ServerLevel level, UUID id) {
		if (id == null)
			return;
		Entity e = level.m_8791_(id);
		if (e != null)
			e.m_146870_();
	}

	/** Un zorro de Tomi no puede quedarse guardado en el mundo. */
	@SubscribeEvent
	public static void onTomiLeftover(net.minecraftforge.event.entity.EntityJoinLevelEvent e) {
		// Only entities loaded from disk are refused. Freshly spawned foxes carry the tag too and
		// must still be allowed to join.
		if (e.loadedFromDisk() && e.getEntity().getPersistentData().m_128471_(STILL))
			e.setCanceled(true);
	}

	@SubscribeEvent
	public static void onTomiStopping(net.minecraftforge.event.server.ServerStoppingEvent e) {
		// Otherwise static state would carry over into the next world opened in the same process.
		STATE.clear();
	}

	@SubscribeEvent
	public static void tomiCommands(RegisterCommandsEvent event) {
		// Every subcommand needs permission level 2 and returns 1 on success, 0 otherwise.
		event.getDispatcher().register(Commands.m_82127_("blisstomi").requires(c -> c.m_6761_(2))
				.then(Commands.m_82127_("footprints")
						.executes(c -> {
							ServerPlayer p = c.getSource().m_81375_();
							return Snowfall.is(p.m_9236_()) && footprints(p.m_284548_(), p) ? 1 : 0;
						}))
				.then(Commands.m_82127_("screech").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return screech(p.m_284548_(), p) ? 1 : 0;
				}))
				.then(Commands.m_82127_("glimpse").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					return Snowfall.is(p.m_9236_()) && glimpse(p.m_284548_(), p, state(p)) ? 1 : 0;
				}))
				.then(Commands.m_82127_("hunt").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					if (!Snowfall.is(p.m_9236_())) {
						c.getSource().m_81352_(net.minecraft.network.chat.Component
								.m_237113_("Solo en Snowfall (/blisssnowfall go)."));
						return 0;
					}
					startHunt(p.m_284548_(), p, state(p), 28, 36);
					return 1;
				}))
				.then(Commands.m_82127_("noise").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					TomiState t = state(p);
					c.getSource().m_288197_(() -> net.minecraft.network.chat.Component
							.m_237113_("ruido " + Math.round(t.noise) + " / " + Math.round(HEAR)), false);
					return 1;
				})));
	}
}
