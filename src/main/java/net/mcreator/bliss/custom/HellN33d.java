/*
 * Runs timed scare events for players in the bliss:hell dimension. The per-player end-of-tick
 * handler drives them all and keeps their progress in an in-memory HellState keyed by player UUID.
 * Each tick it first plays any queued sounds that are due. Then, depending on the
 * DimensionDirector phase, it may open hidden tunnels, queue distant digging, animate a crack on a
 * visible rock block, or start a hunt whose digger advances block by block toward the player. A
 * hunt that reaches a wall beside the player cracks through it and either leaves an empty tunnel
 * or spawns a frozen figure, takes the main-hand item into player data and deals damage; a chest
 * opened far enough away gives the items back.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Events of the Hell dimension: tunnels that open out of the player's sight,
 * distant digging noises, wall blocks that crack and heal again, and a hunt
 * that digs toward the player. When the hunt breaks through it may take the
 * held item, which is later returned in a chest far from where it was taken.
 */
@Mod.EventBusSubscriber
public class HellN33d {

    /**
     * Dimension key for bliss:hell; the tick, chest and command handlers compare the player's
     * level key against it before doing anything.
     */
    static final ResourceKey<Level> HELL =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "hell"));
    /**
     * Persistent-data flag on a spawned figure; onHellStillTick looks for it to freeze or discard
     * the entity.
     */
    static final String STILL = "bliss_hell_still";
    /**
     * Name of the player data compound, fetched through AiCreatures.data, that holds the stolen
     * item list and the theft coordinates.
     */
    static final String ROOT = "bliss_hell_n33d";

    /**
     * Per-stay caps: the counters live in HellState, so they start again from zero only after the
     * state is dropped on leaving Hell.
     */
    static final int TUNNEL_MAX = 3;
    static final int SOUND_MAX = 2;
    static final int GLIMPSE_MAX = 2;
    static final int DIG = 9;       // ticks per hunt step
    /**
     * Highest crack stage drawn before the crack heals back down.
     */
    static final int CRACK = 6;
    /**
     * Damage dealt to the player when a hunt ends in a strike.
     */
    static final float HIT = 14.0F;
    static final double FAKE = 0.3; // chance it leaves a tunnel instead of striking
    static final int HUNT_MIN = 7200;  // 6-10 min between hunts
    static final int HUNT_MAX = 12000;
    /**
     * Compared against the squared horizontal distance between a clicked chest and the stored
     * theft point.
     */
    static final double RETURN_DIST = 64.0;

    /**
     * Mutable per-player state; a non-null crack, dig, hole or face marks that event as in
     * progress, huntNext of -1 means no hunt has been scheduled yet, and each hits entry is {Long
     * tick, BlockPos, Boolean final-hit}.
     */
    private static final class HellState {
        int tunnels, sounds, glimpses, still;
        long tunnelNext, soundNext, glimpseNext, huntNext = -1;
        Vec3 last = Vec3.f_82478_;
        final List<Object[]> hits = new ArrayList<>(); // [tick, pos, last]
        BlockPos crack; int crackStage, crackTimer; boolean crackDown;
        BlockPos dig; int digTimer, huntAge;
        BlockPos hole; Direction holeDir; int holeStage, holeTimer;
        UUID face; int faceAge;
    }

    /**
     * Plain static map, so all progress is lost when the server stops; onHellTick removes a
     * player's entry once they are ticked outside Hell.
     */
    private static final Map<UUID, HellState> STATE = new HashMap<>();
    /**
     * UUIDs of figures spawned in this session; a flagged figure missing from this set is
     * discarded on its next tick, such as one loaded back from a save.
     */
    private static final Set<UUID> STILLS = new HashSet<>();

    /**
     * Creates the state lazily on first access, so callers never see null.
     */
    static HellState state(Player p) {
        return STATE.computeIfAbsent(p.m_20148_(), u -> new HellState());
    }

    /**
     * Offsets a fixed base by the player's entity id, giving each player a separate key; the same
     * key is passed for every stage and for the -1 reset so later calls act on the same crack.
     */
    static int breaker(Player p) { return 1_312_018_432 + p.m_19879_(); }

    /**
     * True when SoulCorruption reports the NEED type corrupted on this server; tick events and
     * defend then stop starting anything.
     */
    static boolean gone(ServerLevel level) {
        return SoulCorruption.isCorruptedType(level.m_7654_(), SoulContent.NEED.get());
    }

    /**
     * The only block type tunnels and diggers cut through or crack.
     */
    static boolean rock(BlockState state) {
        return state.m_60713_(Blocks.f_50134_);
    }

    // ------------------------------------------------------------------ tick

    @SubscribeEvent
    public static void onHellTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase runs the logic once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) return;
        // Outside Hell the state is dropped and the figure is removed from every server level,
        // because the level it was spawned in is not recorded.
        if (level.m_46472_() != HELL) {
            HellState reset = STATE.remove(player.m_20148_());
            if (reset != null && player.m_20194_() != null) {
                for (ServerLevel other : player.m_20194_().m_129785_()) {
                    vanish(other, reset.face);
                }
            }
            return;
        }
        HellState s = state(player);
        long now = level.m_46467_();
        Vec3 pos = player.m_20182_();
        // A squared offset under 0.0004, i.e. under 0.02 blocks per tick, adds a still tick; any
        // larger move, or m_5833_ being true, resets the count to 0.
        s.still = pos.m_82546_(s.last).m_165925_() < 0.0004 && !player.m_5833_() ? s.still + 1 : 0;
        s.last = pos;

        // Scheduled digging noises.
        s.hits.removeIf(hit -> {
            if ((long) hit[0] > now) return false;
            BlockPos at = (BlockPos) hit[1];
            boolean last = (boolean) hit[2];
            level.m_5594_(null, at, last ? SoundEvents.f_12203_ : SoundEvents.f_12206_,
                    SoundSource.BLOCKS, last ? 0.9F : 0.7F, 0.8F + player.m_217043_().m_188501_() * 0.2F);
            return true;
        });

        // Checked after the sound flush, so digging already queued still finishes playing.
        if (player.m_5833_() || gone(level)) return;
        DimensionDirector.Phase phase = DimensionDirector.phase(player);
        // A running hunt, hole or figure holds back all new ambient events.
        boolean busy = s.dig != null || s.hole != null || s.face != null;

        // From the TRACES phase on: tunnels opening out of sight, and distant
        // digging while the player stands still.
        if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()) {
            // Tried only when the player's tick counter is a multiple of 100; the count and the
            // 2400–4799 tick delay advance only if a tunnel was actually cut.
            if (s.tunnels < TUNNEL_MAX && now >= s.tunnelNext
                    && player.f_19797_ % 100 == 0 && tunnel(level, player)) {
                s.tunnels++;
                s.tunnelNext = now + 2400 + player.m_217043_().m_188503_(2400);
            }
            // Needs at least 60 still ticks; distantDigging always returns true and increments the
            // sound counter itself.
            if (s.sounds < SOUND_MAX && now >= s.soundNext
                    && s.still >= 60 && distantDigging(level, player, s)) {
                s.soundNext = now + 2400 + player.m_217043_().m_188503_(2400);
            }
        }

        // From the GLIMPSES phase on: a visible wall block cracks and heals again.
        if (s.crack != null) {
            // An animation already running keeps playing even if the player becomes busy or the
            // phase drops.
            crackTick(level, player, s);
        } else if (!busy && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
                && s.glimpses < GLIMPSE_MAX && now >= s.glimpseNext
                && player.f_19797_ % 100 == 50 && player.m_217043_().m_188500_() < 0.35
                && startCrack(level, player, s)) {
            s.glimpses++;
            s.glimpseNext = now + 1200;
        }

        // In the ENCOUNTER phase a hunt starts periodically.
        if (phase == DimensionDirector.Phase.ENCOUNTER && !busy && s.crack == null) {
            if (s.huntNext < 0) {
                // huntNext is -1 only before the first ENCOUNTER tick since the state was created,
                // so the first hunt comes 400–1199 ticks later.
                s.huntNext = now + 400 + player.m_217043_().m_188503_(800); // first visit: soon
            } else if (now >= s.huntNext) {
                startHunt(level, player, s);
            }
        }

        if (s.dig != null || s.hole != null) hunt(level, player, s, now);
        // faceAge rises every tick, so the figure is removed on the 31st tick after it appeared.
        if (s.face != null && ++s.faceAge > 30) { // shown for 1.5s, then removed
            vanish(level, s.face);
            s.face = null;
        }
    }

    // ----------------------------------------------------------- the tunnel

    /** Opens a straight tunnel from a rock wall next to open air, out of the
     *  player's sight. */
    static boolean tunnel(ServerLevel level, Player player) {
        // Up to 40 random candidates within ±20 blocks horizontally and ±2 vertically of the
        // player's block.
        for (int attempt = 0; attempt < 40; attempt++) {
            BlockPos c = player.m_20183_().m_7918_(
                    player.m_217043_().m_188503_(41) - 20,
                    player.m_217043_().m_188503_(5) - 2, // near the player's height
                    player.m_217043_().m_188503_(41) - 20);
            // A squared distance under 100 means the candidate is closer than 10 blocks, which is
            // too close.
            if (c.m_123331_(player.m_20183_()) < 100) continue;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos start = c;
                // The cell behind the start, on the side opposite dir, must be air, and so must
                // the cell above or below it, so the tunnel mouth opens onto open space.
                if (!level.m_8055_(start.m_121945_(dir.m_122424_())).m_60795_()) continue;
                if (!level.m_8055_(start.m_121945_(dir.m_122424_()).m_7495_()).m_60795_()
                        && !level.m_8055_(start.m_121945_(dir.m_122424_()).m_7494_()).m_60795_()) continue;
                // The start must be rock and must fail DoorsEmptinside.sees at threshold 0.2.
                if (!rock(level.m_8055_(start)) || DoorsEmptinside.sees(player, Vec3.m_82512_(start), 0.2)) continue;
                // Length is 6 to 14 cells, each two blocks high.
                int len = 6 + player.m_217043_().m_188503_(9);
                int dug = 0;
                for (int k = 0; k < len; k++) {
                    BlockPos a = start.m_5484_(dir, k);
                    BlockState lo = level.m_8055_(a), hi = level.m_8055_(a.m_7494_());
                    // Every cell pair must be rock or air; the first pair containing anything else
                    // ends the tunnel there.
                    if ((rock(lo) || lo.m_60795_()) && (rock(hi) || hi.m_60795_())) {
                        level.m_7731_(a, Blocks.f_50016_.m_49966_(), 3);
                        level.m_7731_(a.m_7494_(), Blocks.f_50016_.m_49966_(), 3);
                        dug++;
                    } else {
                        break;
                    }
                }
                // Fewer than 4 cleared pairs does not count; the partial cut stays and the search
                // moves on to the next direction.
                if (dug >= 4) return true;
            }
        }
        return false;
    }

    /** Schedules the sounds of a few blocks being dug at a random point
     *  12-20 blocks away. */
    static boolean distantDigging(ServerLevel level, Player player, HellState s) {
        // Random point on a circle 12–20 blocks out, one block above the player's feet.
        double angle = player.m_217043_().m_188500_() * Math.PI * 2;
        double dist = 12 + player.m_217043_().m_188500_() * 8;
        BlockPos at = BlockPos.m_274561_(player.m_20185_() + Math.cos(angle) * dist, player.m_20186_() + 1,
                player.m_20189_() + Math.sin(angle) * dist);
        long now = level.m_46467_();
        // 2 to 4 blocks. Each gets three hits 3 ticks apart and a final hit, then a gap of 10–19
        // ticks; for example, hits land at now, now+3 and now+6, the final one at now+9, and the
        // next block starts between now+19 and now+28.
        int blocks = 2 + player.m_217043_().m_188503_(3);
        long t = now;
        for (int b = 0; b < blocks; b++) {
            for (int h = 0; h < 3; h++) { s.hits.add(new Object[]{t, at, false}); t += 3; }
            s.hits.add(new Object[]{t, at, true});
            t += 10 + player.m_217043_().m_188503_(10);
        }
        // Counted here, so the digging command also uses up the SOUND_MAX allowance.
        s.sounds++;
        return true;
    }

    // ----------------------------------------------------- crack glimpses

    static boolean startCrack(ServerLevel level, Player player, HellState s) {
        BlockPos c = player.m_20183_();
        List<BlockPos> found = new ArrayList<>();
        // Scans a 13×3×13 box from foot level to two blocks up, keeping rock blocks 3 to 7 blocks
        // away that have air on some horizontal side and pass sees at threshold 0.85.
        for (BlockPos b : BlockPos.m_121940_(c.m_7918_(-6, 0, -6), c.m_7918_(6, 2, 6))) {
            double dist = Math.sqrt(b.m_123331_(c));
            if (dist < 3 || dist > 7 || !rock(level.m_8055_(b))) continue;
            boolean exposed = false;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                if (level.m_8055_(b.m_121945_(dir)).m_60795_()) exposed = true;
            }
            if (!exposed || !DoorsEmptinside.sees(player, Vec3.m_82512_(b), 0.85)) continue;
            // The box iteration hands out a position object that can change as the loop advances,
            // so each kept one is copied.
            found.add(b.m_7949_());
        }
        if (found.isEmpty()) return false;
        s.crack = found.get(player.m_217043_().m_188503_(found.size()));
        s.crackStage = 0;
        s.crackTimer = 0;
        s.crackDown = false;
        return true;
    }

    static void crackTick(ServerLevel level, Player player, HellState s) {
        // Advances once every 7 ticks.
        if (++s.crackTimer % 7 != 0) return;
        if (!s.crackDown) {
            level.m_6801_(breaker(player), s.crack, s.crackStage);
            level.m_5594_(null, s.crack, SoundEvents.f_12206_, SoundSource.BLOCKS, 0.6F, 0.8F);
            // After stage 6 is drawn the stage becomes 7 and the timer jumps to -20. The timer
            // then passes -14, -7 and 0 without effect, draws stage 6 again at 7, and steps down
            // to stage 0 at 49; at 56 the stage reaches -1, the crack is cleared and the event
            // ends.
            if (++s.crackStage > CRACK) {
                s.crackDown = true;
                s.crackTimer = -20; // hold the full crack a moment
            }
        } else if (s.crackTimer > 0) {
            if (--s.crackStage < 0) {
                level.m_6801_(breaker(player), s.crack, -1);
                s.crack = null;
            } else {
                level.m_6801_(breaker(player), s.crack, s.crackStage);
            }
        }
    }

    // ------------------------------------------------------------- the hunt

    /** Starts a hunt right away unless one is already running. */
    public static void defend(ServerLevel level, ServerPlayer player) {
        HellState s = state(player);
        if (gone(level) || s.dig != null || s.hole != null || s.face != null) return;
        startHunt(level, player, s);
    }

    static void startHunt(ServerLevel level, Player player, HellState s) {
        // The next hunt is rescheduled first, 7200–11999 ticks ahead, so it waits even if no start
        // point is found below.
        s.huntNext = level.m_46467_() + HUNT_MIN + player.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
        // Up to 30 tries on a circle 20–28 blocks out at the player's foot height; the first rock
        // or air block becomes the digger, otherwise dig stays null and no hunt runs.
        for (int attempt = 0; attempt < 30; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2;
            double dist = 20 + player.m_217043_().m_188500_() * 8;
            BlockPos at = BlockPos.m_274561_(player.m_20185_() + Math.cos(angle) * dist,
                    player.m_20186_(), player.m_20189_() + Math.sin(angle) * dist);
            if (rock(level.m_8055_(at)) || level.m_8055_(at).m_60795_()) {
                s.dig = at;
                s.digTimer = DIG;
                s.huntAge = 0;
                return;
            }
        }
    }

    static void hunt(ServerLevel level, Player player, HellState s, long now) {
        // While a hole is cracking, the digger stays frozen and only the hole advances.
        if (s.hole != null) {
            holeTick(level, player, s);
            return;
        }
        // huntAge counts ticks, so the hunt is dropped after 1400 ticks (70 s) without a
        // breakthrough.
        if (++s.huntAge > 1400) { s.dig = null; return; } // gave up
        // digTimer counts 9 down to 1 before each move, so a sound plays at 9, 6 and 3: three per
        // step.
        if (s.digTimer % 3 == 0) {
            level.m_5594_(null, s.dig, SoundEvents.f_12206_, SoundSource.BLOCKS, 0.9F,
                    0.75F + player.m_217043_().m_188501_() * 0.15F);
        }
        if (--s.digTimer > 0) return;
        s.digTimer = DIG;
        BlockPos head = BlockPos.m_274446_(player.m_146892_());
        // A squared distance of at most 4.5 puts the digger within about 2.1 blocks of the
        // player's eye block.
        if (s.dig.m_123331_(head) <= 4.5) {
            Direction toward = Direction.m_122372_(s.dig.m_123341_() - head.m_123341_(), 0,
                    s.dig.m_123343_() - head.m_123343_());
            // The wall must lie to one horizontal side; the block beside the head is tried first,
            // then the one beside the feet, and it becomes the hole only if it is rock.
            if (toward.m_122434_().m_122479_()) {
                for (BlockPos wall : new BlockPos[]{head.m_121945_(toward), head.m_7495_().m_121945_(toward)}) {
                    if (rock(level.m_8055_(wall))) {
                        s.hole = wall;
                        s.holeDir = toward;
                        s.holeStage = 0;
                        s.holeTimer = 0;
                        return;
                    }
                }
            }
        }
        // Dig one block toward the player, trying the axis with the largest distance first.
        BlockPos target = player.m_20183_();
        int dx = target.m_123341_() - s.dig.m_123341_();
        int dy = target.m_123342_() - s.dig.m_123342_();
        int dz = target.m_123343_() - s.dig.m_123343_();
        List<Direction> order = new ArrayList<>();
        int[][] axes = {{Math.abs(dx), dx > 0 ? 0 : 1}, {Math.abs(dz), dz > 0 ? 2 : 3},
                {Math.abs(dy), dy > 0 ? 4 : 5}};
        // Stable sort, descending by distance, so ties keep the x, z, y order. For example, dx=-5,
        // dy=2, dz=3 gives WEST, SOUTH, UP, and axes with zero distance are left out.
        Arrays.sort(axes, (m, n) -> n[0] - m[0]);
        Direction[] dirs = {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH,
                Direction.UP, Direction.DOWN};
        for (int[] ax : axes) if (ax[0] > 0) order.add(dirs[ax[1]]);
        for (Direction dir : order) {
            BlockPos next = s.dig.m_121945_(dir);
            BlockState lo = level.m_8055_(next), hi = level.m_8055_(next.m_7494_());
            // The same two-high rule as tunnels: rock cells in the pair are broken, air is passed
            // through, and any other block makes the digger try the next axis.
            if ((rock(lo) || lo.m_60795_()) && (rock(hi) || hi.m_60795_())) {
                if (rock(lo)) level.m_46961_(next, false);
                if (rock(hi)) level.m_46961_(next.m_7494_(), false);
                s.dig = next;
                return;
            }
        }
        // Also reached when the digger sits at the player's block, because the order list is then
        // empty.
        s.dig = null; // boxed in
    }

    static void holeTick(ServerLevel level, Player player, HellState s) {
        BlockPos hole = s.hole;
        // Moving more than 2.8 blocks from the hole's centre cancels the breakthrough; the digger
        // restarts one block beyond the wall on its far side and keeps its huntAge.
        if (player.m_20182_().m_82554_(Vec3.m_82512_(hole)) > 2.8) {
            level.m_6801_(breaker(player), hole, -1); // player moved away: keep digging past the wall
            s.dig = hole.m_121945_(s.holeDir);
            s.hole = null;
            return;
        }
        // Every 6 ticks the stage rises: stages 1–9 are drawn, and the 10th step, 60 ticks in,
        // breaks the wall.
        if (++s.holeTimer % 6 != 0) return;
        level.m_5594_(null, hole, SoundEvents.f_12206_, SoundSource.BLOCKS, 1.0F, 0.8F);
        if (++s.holeStage <= 9) {
            level.m_6801_(breaker(player), hole, s.holeStage);
            return;
        }
        level.m_6801_(breaker(player), hole, -1);
        level.m_46961_(hole, false);
        // The cell past the wall, on the digger's side, where the tunnel or the figure goes.
        BlockPos behind = hole.m_121945_(s.holeDir);
        s.hole = null;
        s.dig = null;
        // With 30% chance only rock in 8 two-high cells running away from the player is cleared,
        // and the hunt ends with no strike.
        if (player.m_217043_().m_188500_() < FAKE) {
            // No strike: only an empty tunnel is left behind the wall.
            for (int k = 0; k < 8; k++) {
                BlockPos a = behind.m_5484_(s.holeDir, k);
                for (BlockPos b : new BlockPos[]{a, a.m_7494_()}) {
                    if (rock(level.m_8055_(b))) {
                        level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
            return;
        }
        // Strike: clear space behind the hole so the still figure does not
        // stand inside stone.
        BlockPos feet = level.m_8055_(behind.m_7495_()).m_60795_() ? behind.m_7495_() : behind;
        for (BlockPos b : new BlockPos[]{feet, feet.m_7494_()}) {
            if (rock(level.m_8055_(b))) {
                level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        Entity e = still(level, feet, player);
        // If the entity could not be created, nothing is taken and no damage is dealt, but the
        // hunt is still over.
        if (e == null) return;
        s.face = e.m_20148_();
        s.faceAge = 0;
        // The held item is taken and later returned in a distant chest.
        ItemStack hand = player.m_21205_();
        if (!hand.m_41619_()) {
            // A copy is stored before the slot is emptied; only the main hand is taken.
            steal(player, hand.m_41777_(), hole);
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        // Damage is attributed to the figure when it is a LivingEntity, otherwise a different
        // source from the level's damage sources is used.
        player.m_6469_(e instanceof LivingEntity living
                ? level.m_269111_().m_269333_(living)
                : level.m_269111_().m_269264_(), HIT);
    }

    /**
     * Spawns a NEED entity at the block centre, sets its yaw to atan2 of the player's offset minus
     * 90 degrees so it faces the player, flags it with STILL, and records it in STILLS.
     */
    static Entity still(ServerLevel level, BlockPos at, Player facing) {
        Entity e = SoulContent.NEED.get().m_20615_(level);
        if (e == null) return null;
        float yaw = (float) Math.toDegrees(Math.atan2(facing.m_20189_() - (at.m_123343_() + 0.5),
                facing.m_20185_() - (at.m_123341_() + 0.5))) - 90;
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, yaw, 0);
        e.m_5616_(yaw);
        e.m_5618_(yaw);
        e.m_20331_(true);
        e.m_20225_(true);
        e.getPersistentData().m_128379_(STILL, true);
        e.getPersistentData().m_128379_("bliss_director_ok", true);
        if (e instanceof Mob mob) mob.m_21557_(true);
        level.m_7967_(e);
        STILLS.add(e.m_20148_());
        return e;
    }

    @SubscribeEvent
    public static void onHellStillTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Only entities carrying the STILL flag, and only when m_5776_ is false, are handled.
        if (entity.m_9236_().m_5776_() || !entity.getPersistentData().m_128471_(STILL)) return;
        // Cancelling the living tick keeps the figure frozen in place.
        event.setCanceled(true);
        // A flagged figure that this session did not spawn is removed.
        if (!STILLS.contains(entity.m_20148_())) entity.m_146870_();
    }

    /**
     * Accepts null and removes the UUID from STILLS even when the entity is not in this level, so
     * the every-level loop in onHellTick clears it once.
     */
    static void vanish(ServerLevel level, UUID id) {
        if (id == null) return;
        Entity e = level.m_8791_(id);
        if (e != null) e.m_146870_();
        STILLS.remove(id);
    }

    static void steal(Player player, ItemStack item, BlockPos where) {
        CompoundTag data = AiCreatures.data(player, ROOT);
        // Type 10 is the NBT compound tag; stolen items pile up in this list across hunts.
        ListTag list = data.m_128437_("stolen", 10);
        list.add(item.m_41739_(new CompoundTag()));
        data.m_128365_("stolen", list);
        // Each theft overwrites the coordinates, so the return distance is measured from the most
        // recent theft.
        data.m_128405_("sx", where.m_123341_());
        data.m_128405_("sz", where.m_123343_());
    }

    // ----------------------------------------------------------- the return

    @SubscribeEvent
    public static void onHellChest(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)
                || level.m_46472_() != HELL) return;
        // Only clicks on chest block entities in Hell are handled.
        if (!(level.m_7702_(event.getPos()) instanceof ChestBlockEntity chest)) return;
        CompoundTag data = AiCreatures.data(player, ROOT);
        ListTag list = data.m_128437_("stolen", 10);
        if (list.isEmpty()) return;
        double dx = event.getPos().m_123341_() - data.m_128451_("sx");
        double dz = event.getPos().m_123343_() - data.m_128451_("sz");
        // Worked example: a theft at x=0, z=0 and a chest at 40, 50 give 1600+2500=4100, which is
        // not below 4096, so the items are returned.
        if (dx * dx + dz * dz < (RETURN_DIST * RETURN_DIST)) return; // only chests far from where it was taken
        chest.m_59640_(player);
        ListTag left = new ListTag();
        // Each stored item goes into the first empty slot; items that find no room go into left
        // and wait for another distant chest.
        for (int i = 0; i < list.size(); i++) {
            ItemStack item = ItemStack.m_41712_(list.m_128728_(i));
            boolean put = false;
            for (int slot = 0; slot < chest.m_6643_() && !put; slot++) {
                if (chest.m_8020_(slot).m_41619_()) {
                    chest.m_6836_(slot, item);
                    put = true;
                }
            }
            if (!put) left.add(list.m_128728_(i));
        }
        data.m_128365_("stolen", left);
        chest.m_6596_();
    }

    // ------------------------------------------------------------- commands

    @SubscribeEvent
    public static void hellCommands(RegisterCommandsEvent event) {
        // Needs permission level 2; each subcommand runs its routine for the executing player in
        // Hell and returns 1, or reports a message and returns 0.
        event.getDispatcher().register(Commands.m_82127_("blisshell")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("tunnel").executes(c -> {
                    ServerPlayer player = c.getSource().m_81375_();
                    return player.m_9236_().m_46472_() == HELL && tunnel(player.m_284548_(), player)
                            ? 1 : fail(c.getSource(), "No encontré pared donde cavar fuera de tu vista.");
                }))
                .then(Commands.m_82127_("digging").executes(c -> {
                    ServerPlayer player = c.getSource().m_81375_();
                    return player.m_9236_().m_46472_() == HELL
                            && distantDigging(player.m_284548_(), player, state(player))
                            ? 1 : fail(c.getSource(), "Solo en Hell."); }))
                .then(Commands.m_82127_("crack").executes(c -> {
                    ServerPlayer player = c.getSource().m_81375_();
                    return player.m_9236_().m_46472_() == HELL
                            && startCrack(player.m_284548_(), player, state(player))
                            ? 1 : fail(c.getSource(), "No hay pared a la vista cerca."); }))
                .then(Commands.m_82127_("hunt").executes(c -> {
                    ServerPlayer player = c.getSource().m_81375_();
                    if (player.m_9236_().m_46472_() != HELL) return fail(c.getSource(), "Solo en Hell.");
                    // Skips the busy check, so a hunt already under way has its digger replaced
                    // and its age reset.
                    startHunt(player.m_284548_(), player, state(player));
                    return 1; })));
    }

    /**
     * Sends the message to the source as a failure and returns 0 as the command result.
     */
    static int fail(CommandSourceStack source, String msg) {
        source.m_81352_(Component.m_237113_(msg));
        return 0;
    }
}
