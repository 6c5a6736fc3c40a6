/*
 * Scatters fixed biome patches across the overworld as players come near, spawns a boss named Red
 * inside them, runs his scripted fight, and after his death puts the server into a frozen state
 * that later events keep enforcing. Static Forge event handlers drive all of it: the player tick
 * paints patches, records each player's recent position and health, and spawns Red; the living
 * tick moves Red or advances his fight; attack events deal the only damage he takes. Two static
 * lists, REVERTS for block restores and PENDING for delayed attack steps, are drained only by
 * overworld level ticks using overworld game time. Per-boss state lives in Red's persistent data
 * under the string keys, while painted cells and the perfect flag persist in RedData.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.bliss.entity.MarineEntity;
import net.mcreator.bliss.entity.StaaticEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/** Paradise patches in the overworld and Red, the boss met there. Killing Red makes the world perfect. */
@Mod.EventBusSubscriber
public class Red {

    /**
     * Side of the square grid cells used to place patches; each cell holds at most one patch, and
     * the 64-block margin in patchCenter keeps a 20-block radius inside its cell.
     */
    public static final int CELL = 512;
    public static final int PATCH_RADIUS = 20;
    /**
     * A cell has a patch when its mixed hash is divisible by this value, so about one cell in
     * five, fixed per world seed.
     */
    public static final int PATCH_ONE_IN = 5;
    /**
     * Distance at which Red spawns from the player and at which he is held from the player before
     * the fight.
     */
    public static final double DISTANCE = 28;
    /**
     * Red's full health; the live value sits in persistent data under HP, and this constant also
     * scales the boss bar, the phase thresholds and the Rewritten stage.
     */
    public static final float RED_HP = 300f;

    /**
     * isRed needs both the StaaticEntity type and this tag, so other Staatic entities are ignored
     * by every Red handler.
     */
    private static final String TAG = "bliss_red";
    private static final String HP = "bliss_red_hp";
    /**
     * True from the first blue-sword hit until endFight.
     */
    private static final String FIGHT = "bliss_red_fight";
    /**
     * Game time of the last damaging hit; regeneration waits 100 ticks after it.
     */
    private static final String LAST_HIT = "bliss_red_hit";
    /**
     * Game time at which the next scripted attack is due.
     */
    private static final String NEXT = "bliss_red_next";
    /**
     * Name of the previous attack, so attack never picks the same one twice in a row.
     */
    private static final String LAST_ATTACK = "bliss_red_last";
    /**
     * Consecutive ticks with no player within 96 blocks of Red.
     */
    private static final String ALONE = "bliss_red_alone";

    /**
     * Biome written by the fillbiome command in paint and tested by inParadise.
     */
    public static final ResourceKey<Biome> PARADISE = ResourceKey.m_135785_(Registries.f_256952_,
            new ResourceLocation("bliss", "paradise_biome"));

    /**
     * Dark red dust used for restores, regeneration, phase rings, blinks and line warnings.
     */
    private static final DustParticleOptions RED =
            new DustParticleOptions(new Vector3f(0.75f, 0.02f, 0.02f), 1.6f);

    /**
     * paint writes the biome over the full column height, so any y inside a painted square
     * matches.
     */
    public static boolean inParadise(Level level, BlockPos pos) {
        return level.m_204166_(pos).m_203565_(PARADISE);
    }

    public static boolean isRed(Entity entity) {
        return entity instanceof StaaticEntity && entity.m_19880_().contains(TAG);
    }

    /**
     * Mixes the cell coordinates with the world seed into a candidate centre, or null; a given
     * seed and cell always give the same result, so the layout survives restarts without being
     * stored. Long overflow in the multiplications wraps and is part of the mixing.
     */
    private static BlockPos patchCenter(long seed, int cx, int cz) {
        long h = (cx * 341873128712L + cz * 132897987541L + seed) * 6364136223846793005L;
        h ^= h >>> 29;
        // floorMod keeps the one-in-five test correct for negative hashes and negative cells.
        if (Math.floorMod(h, PATCH_ONE_IN) != 0) return null;
        // The offset falls in 64..447 (CELL - 128 = 384 choices); for cx = -1 the cell spans x
        // -512..-1 and the centre lands between -448 and -65, so the 41-block square never crosses
        // a cell edge.
        int x = cx * CELL + 64 + Math.floorMod(h >>> 8, CELL - 128);
        // z uses other hash bits than x, so the two offsets vary independently.
        int z = cz * CELL + 64 + Math.floorMod(h >>> 24, CELL - 128);
        // y is fixed at 0 so the packed key stored in painted has the same form as the one the
        // /blissred command builds.
        return new BlockPos(x, 0, z);
    }

    /* ---------- Paradise: discovery + generation ---------- */

    @SubscribeEvent
    public static void onRedPlayerTick(TickEvent.PlayerTickEvent event) {
        // record runs on every server-side end-phase player tick in any dimension, so HISTORY
        // always holds each player's last 100 ticks.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        record(player);
        // Scanning and spawning run only in the overworld and only every 40th tick of the player's
        // own tick counter.
        if (level.m_46472_() != Level.f_46428_ || player.f_19797_ % 40 != 0) return;
        // Once the world is perfect, no patch is painted and no Red is spawned again.
        if (RedData.get(player.f_8924_).perfect) return;
        RedData data = RedData.get(player.f_8924_);

        // The player's cell and its eight neighbours are scanned, since a centre within 96 blocks
        // can lie in an adjacent cell.
        int pcx = Math.floorDiv(player.m_146903_(), CELL), pcz = Math.floorDiv(player.m_146907_(), CELL);
        for (int cx = pcx - 1; cx <= pcx + 1; cx++) for (int cz = pcz - 1; cz <= pcz + 1; cz++) {
            BlockPos c = patchCenter(level.m_7328_(), cx, cz);
            // Skips cells without a patch and centres already recorded, so each patch is painted
            // once per world.
            if (c == null || data.painted.contains(c.m_121878_())) continue;
            double dx = c.m_123341_() - player.m_20185_(), dz = c.m_123343_() - player.m_20189_();
            // 9216 is 96 squared: a patch is painted once the player is within 96 horizontal
            // blocks of its centre.
            if (dx * dx + dz * dz >= 9216.0) continue;
            // Both opposite corners of the square must be loaded; otherwise the cell is retried on
            // a later pass.
            if (!level.m_46749_(c.m_7918_(PATCH_RADIUS, 0, PATCH_RADIUS))
                    || !level.m_46749_(c.m_7918_(-PATCH_RADIUS, 0, -PATCH_RADIUS))) continue;
            paint(level, c, data);
        }

        // a player in paradise with no Red nearby gets one
        if (inParadise(level, player.m_20183_())
                && level.m_6443_(StaaticEntity.class, player.m_20191_().m_82400_(80), Red::isRed).isEmpty()) {
            // The search box is the player's box grown by 80 on each side; if no tagged Red is
            // inside, a new one spawns, and this check repeats every 40 ticks.
            spawnRed(level, player);
        }
    }

    /**
     * The centre is recorded and persisted before the command runs, so later scans skip it
     * whatever the command does.
     */
    private static void paint(ServerLevel level, BlockPos c, RedData data) {
        data.painted.add(c.m_121878_());
        data.m_77762_();
        // Command source positioned at the centre with permission level 4, so the server accepts
        // fillbiome.
        CommandSourceStack source = level.m_7654_().m_129893_().m_81327_(level)
                .m_81348_(Vec3.m_82512_(c)).m_81325_(4).m_81324_();
        int r = PATCH_RADIUS;
        // Fills a 41 by 41 square, centre - 20 through centre + 20 inclusive, from the level's
        // lowest y to one below its height limit.
        level.m_7654_().m_129892_().m_230957_(source,
                "fillbiome " + (c.m_123341_() - r) + " " + level.m_141937_() + " " + (c.m_123343_() - r)
                        + " " + (c.m_123341_() + r) + " " + (level.m_151558_() - 1) + " " + (c.m_123343_() + r)
                        + " bliss:paradise_biome");

        // three flowers of bliss scattered in the patch
        RandomSource rng = level.m_213780_();
        for (int i = 0; i < 3; i++) {
            // nextInt(40) - 20 gives offsets -20..19, so each flower lands inside the painted
            // square.
            int x = c.m_123341_() + rng.m_188503_(2 * r) - r, z = c.m_123343_() + rng.m_188503_(2 * r) - r;
            Entity flower = BlissModEntities.FLOWER_OF_BLISS.get().m_20615_(level);
            if (flower == null) continue;
            // Each flower stands on the heightmap surface at the block centre with a random yaw.
            flower.m_7678_(x + 0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z),
                    z + 0.5, rng.m_188501_() * 360f, 0f);
            flower.getPersistentData().m_128379_("bliss_director_ok", true);
            level.m_7967_(flower);
        }
    }

    /**
     * Places Red on a circle of radius DISTANCE around the player at a random angle, on the
     * heightmap surface; if the factory returns null, nothing spawns.
     */
    private static void spawnRed(ServerLevel level, Player player) {
        RandomSource rng = level.m_213780_();
        double angle = rng.m_188500_() * Math.PI * 2;
        double x = player.m_20185_() + Math.cos(angle) * DISTANCE;
        double z = player.m_20189_() + Math.sin(angle) * DISTANCE;
        StaaticEntity red = BlissModEntities.STAATIC.get().m_20615_(level);
        if (red == null) return;
        red.m_7678_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z)),
                z, rng.m_188501_() * 360f, 0f);
        // This tag is what isRed checks, so it is what makes every Red handler apply to the new
        // entity.
        red.m_20049_(TAG);
        // With no AI, Red never moves on his own; every move comes from teleports in onRedTick,
        // blink and the stop attack.
        red.m_21557_(true);
        red.m_21530_();
        red.m_20331_(true);
        red.m_6593_(Component.m_237113_("Red"));
        level.m_7967_(red);
    }

    @SubscribeEvent
    public static void redCommands(RegisterCommandsEvent event) {
        // /blissred here needs permission level 2 and paints a patch centred on the caller's
        // column without checking the painted record or the perfect flag.
        event.getDispatcher().register(Commands.m_82127_("blissred")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("here").executes(ctx -> {
                    ServerLevel level = ctx.getSource().m_81372_();
                    BlockPos c = BlockPos.m_274446_(ctx.getSource().m_81371_());
                    // y is forced to 0 so the stored key has the same form as those from
                    // patchCenter.
                    paint(level, new BlockPos(c.m_123341_(), 0, c.m_123343_()), RedData.get(level.m_7654_()));
                    return 1;
                })));
    }

    /* ---------- Paradise rules: broken and placed blocks revert after 40 ticks ---------- */

    private record Revert(BlockPos pos, BlockState to, BlockState unless, long at) {}
    /**
     * Queued block restores, shared by all levels: pos is the spot, to the state to put back,
     * unless the block that must still be there (null for a broken block), and at the due game
     * time.
     */
    private static final List<Revert> REVERTS = new ArrayList<>();

    @SubscribeEvent
    public static void onParadiseBreak(BlockEvent.BreakEvent event) {
        // In a perfect world every break is cancelled, in any dimension and by any player, before
        // the paradise checks.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (isPerfect(level)) { event.setCanceled(true); return; }
        if (level.m_46472_() != Level.f_46428_) return;
        // Breaks outside the overworld or outside paradise, and by players for whom m_7500_ is
        // true, go ahead normally.
        if (!inParadise(level, event.getPos()) || event.getPlayer().m_7500_()) return;
        // A queued restore would bring back only the block state, not a block entity's contents,
        // so such blocks cannot be broken here at all.
        if (event.getState().m_155947_()) { event.setCanceled(true); return; }   // block entities stay put
        // The broken state comes back at this spot 40 ticks later.
        REVERTS.add(new Revert(event.getPos().m_7949_(), event.getState(), null, level.m_46467_() + 40));
    }

    @SubscribeEvent
    public static void onParadisePlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Placements by non-player entities are always subject to the rule; only players for whom
        // m_7500_ is true are exempt.
        if (isPerfect(level)) { event.setCanceled(true); return; }
        if (level.m_46472_() != Level.f_46428_) return;
        if (!inParadise(level, event.getPos())) return;
        if (event.getEntity() instanceof Player p && p.m_7500_()) return;
        // The replaced state is restored after 40 ticks, but only while the placed block's type is
        // still at that spot.
        REVERTS.add(new Revert(event.getPos().m_7949_(), event.getBlockSnapshot().getReplacedBlock(),
                event.getPlacedBlock(), level.m_46467_() + 40));
    }

    @SubscribeEvent
    public static void onParadiseTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        // Runs once per overworld tick after the level's update; entries not yet due stay in the
        // list in order.
        if (level.m_46472_() != Level.f_46428_ || REVERTS.isEmpty()) return;
        Iterator<Revert> it = REVERTS.iterator();
        while (it.hasNext()) {
            Revert r = it.next();
            if (level.m_46467_() < r.at()) continue;
            // Due entries are removed before the check, so each one is tried exactly once whether
            // or not it restores.
            it.remove();
            // revert only if the spot still holds what the rule expects
            BlockState now = level.m_8055_(r.pos());
            // A broken block returns only if its spot is now air or holds fluid, so a block set
            // there meanwhile is kept; placed and attack blocks are undone only while the same
            // block type remains, whatever its state properties.
            boolean still = r.unless() == null ? (now.m_60795_() || !now.m_60819_().m_76178_())
                    : now.m_60713_(r.unless().m_60734_());
            if (still) {
                // Flag 3 updates neighbours and sends the change to clients.
                level.m_7731_(r.pos(), r.to(), 3);
                level.m_8767_(RED, r.pos().m_123341_() + 0.5, r.pos().m_123342_() + 0.5, r.pos().m_123343_() + 0.5,
                        8, 0.3, 0.3, 0.3, 0);
            }
        }
    }

    /* ---------- Red AI and combat ---------- */

    @SubscribeEvent
    public static void onRedTick(LivingEvent.LivingTickEvent event) {
        // Runs on every living tick but continues only for a server-side StaaticEntity with the
        // Red tag.
        if (!(event.getEntity() instanceof StaaticEntity red)
                || !(red.m_9236_() instanceof ServerLevel level) || !isRed(red)) return;
        // Nearest player within 96 blocks, skipping those for whom m_5833_ is true.
        Player player = level.m_5788_(red.m_20185_(), red.m_20186_(), red.m_20189_(), 96, p -> !p.m_5833_());
        boolean fighting = red.getPersistentData().m_128471_(FIGHT);

        if (player == null) {
            // alone for more than 600 ticks: Red leaves
            int alone = red.getPersistentData().m_128451_(ALONE) + 1;
            red.getPersistentData().m_128405_(ALONE, alone);
            if (alone > 600) { endFight(red); red.m_146870_(); }
            return;
        }
        red.getPersistentData().m_128405_(ALONE, 0);

        if (!fighting) {
            // keeps his distance until the blue sword is in hand
            if (!RedContent.isBlueSword(player.m_21205_()) && player.m_20280_(red) > 4.0
                    && inParadise(level, player.m_20183_())) {
                // The bearing is horizontal; when Red is almost straight above or below the
                // player, +x is used so normalising does not give a zero vector.
                Vec3 dir = red.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
                if (dir.m_82556_() < 0.01) dir = new Vec3(1, 0, 0);
                Vec3 to = player.m_20182_().m_82549_(dir.m_82541_().m_82490_(DISTANCE));
                // y comes from the heightmap at the target column, so Red lands on the surface.
                red.m_6034_(to.f_82479_, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        (int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82481_)), to.f_82481_);
            }
            // player left paradise and is far away: Red leaves
            if (!inParadise(level, player.m_20183_()) && player.m_20280_(red) > 80 * 80.0) red.m_146870_();
            return;
        }
        // Once FIGHT is set, each tick with a player in range runs the fight script against the
        // nearest one.
        fightTick(level, red, player);
    }

    private static float hp(Entity red) {
        // Defaults to RED_HP until the first hit stores a value; endFight leaves it unchanged, so
        // a renewed fight starts from the health left over.
        return red.getPersistentData().m_128441_(HP) ? red.getPersistentData().m_128457_(HP) : RED_HP;
    }

    @SubscribeEvent
    public static void onRedAttacked(AttackEntityEvent event) {
        // Every attack on Red is cancelled, so only the HP value below can lower his health.
        if (!(event.getTarget() instanceof StaaticEntity red) || !isRed(red)) return;
        if (!(red.m_9236_() instanceof ServerLevel level)) return;
        event.setCanceled(true);    // the vanilla attack never reaches Red
        Player player = event.getEntity();

        // Without the blue sword a hit only plays a sound; it neither starts the fight nor deals
        // damage.
        if (!RedContent.isBlueSword(player.m_21205_())) {
            level.m_5594_(null, red.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 0.5f, 1.8f);
            return;
        }
        // The first blue-sword hit starts the fight; later hits keep the existing NEXT.
        if (!red.getPersistentData().m_128471_(FIGHT)) {
            red.getPersistentData().m_128379_(FIGHT, true);
            red.getPersistentData().m_128356_(NEXT, level.m_46467_() + 60);   // first attack after 60 ticks
            level.m_5594_(null, red.m_20183_(), SoundEvents.f_215781_, SoundSource.HOSTILE, 2.0f, 0.4f);
        }
        // attack damage attribute, scaled by attack strength
        float damage = (float) player.m_21133_(Attributes.f_22281_) * (0.2f + player.m_36403_(0.5f) * 0.8f);
        // The reset comes after damage is computed, so the current strength counts and the next
        // hit starts from a fresh cooldown.
        player.m_36334_();  // reset attack cooldown
        float hp = hp(red) - damage;
        red.getPersistentData().m_128350_(HP, hp);
        red.getPersistentData().m_128356_(LAST_HIT, level.m_46467_());
        // The vanilla attack was cancelled, so the hurt animation is sent by packet to clients
        // tracking Red.
        level.m_7726_().m_8445_(red, new ClientboundHurtAnimationPacket(red));
        level.m_5594_(null, red.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1.0f, 0.5f);
        level.m_8767_(SoulCorruption.BLUE_DUST, red.m_20185_(), red.m_20186_() + 1, red.m_20189_(), 20, 0.4, 0.6, 0.4, 0.02);
        // The Rewritten stage is updated before kill, which runs at 0 health or below.
        setRewritten(level, red, hp);
        if (hp <= 0) kill(level, red);
    }

    private static void setRewritten(ServerLevel level, StaaticEntity red, float hp) {
        // The stage rises one step per 30 health lost: 300 gives 0, 150 gives 5, 20 gives 9.33
        // truncated to 9; 0 or below would give 10 and is capped at 9.
        int stage = Math.min(9, (int) ((1 - Math.max(0, hp) / RED_HP) * 10));
        MobEffectInstance current = red.m_21124_(RedContent.REWRITTEN.get());
        // Nothing is sent when the amplifier already matches, so packets go out only on a stage
        // change.
        if (current != null && current.m_19564_() == stage) return;
        // Duration -1 makes the effect infinite; the packet updates clients that track Red.
        MobEffectInstance effect = new MobEffectInstance(RedContent.REWRITTEN.get(), -1, stage, false, false, false);
        red.m_7292_(effect);
        level.m_7726_().m_8445_(red, new ClientboundUpdateMobEffectPacket(red.m_19879_(), effect));
    }

    /* ---------- the fight: phases, script, bar ---------- */

    private static final String[] ATTACKS = {"rewind", "stop", "roots", "line", "pillars"};
    /**
     * Boss bars keyed by Red's UUID, held only in memory; fightTick creates one on demand.
     */
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();

    /**
     * A scheduled step: action runs once overworld game time reaches at.
     */
    private record Pending(long at, Runnable action) {}
    private static final List<Pending> PENDING = new ArrayList<>();

    /**
     * Created on first use and reused afterwards: dark red title "Red", red colour, ten notches.
     */
    private static ServerBossEvent bar(StaaticEntity red) {
        return BARS.computeIfAbsent(red.m_20148_(), k -> {
            ServerBossEvent bar = new ServerBossEvent(Component.m_237113_("Red").m_130940_(ChatFormatting.DARK_RED),
                    BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
            bar.m_7003_(true);
            bar.m_7005_(true);
            return bar;
        });
    }

    /**
     * Clears and drops the bar, the fight flag and the stored phase; HP, NEXT and LAST_ATTACK stay
     * in persistent data.
     */
    private static void endFight(StaaticEntity red) {
        ServerBossEvent bar = BARS.remove(red.m_20148_());
        if (bar != null) bar.m_7706_();
        red.getPersistentData().m_128379_(FIGHT, false);
        red.getPersistentData().m_128473_("bliss_red_phase");
    }

    /**
     * Phase 0 above 200 health, phase 1 above 100 up to 200, phase 2 at 100 or less; e.g. exactly
     * 200 is phase 1.
     */
    private static int phase(float hp) { return hp > RED_HP * 2 / 3 ? 0 : hp > RED_HP / 3 ? 1 : 2; }

    private static void fightTick(ServerLevel level, StaaticEntity red, Player player) {
        long now = level.m_46467_();
        float hp = hp(red);
        ServerBossEvent bar = bar(red);
        // The bar fraction is health over RED_HP, clamped below at 0.
        bar.m_142711_(Math.max(0, hp / RED_HP));
        // Each tick, players of this level within 64 blocks are added to the bar and all others
        // removed.
        for (ServerPlayer p : level.m_6907_())
            if (p.m_20280_(red) < 64 * 64.0) bar.m_6543_(p); else bar.m_6539_(p);

        // slow regen after five quiet seconds
        if (now - red.getPersistentData().m_128454_(LAST_HIT) > 100 && hp < RED_HP) {
            // After more than 100 ticks without a hit, health returns at 0.25 per tick (5 per
            // second); a refill from 0 takes 1200 ticks.
            hp = Math.min(RED_HP, hp + 0.25f);
            red.getPersistentData().m_128350_(HP, hp);
            // Stage and particles update only on multiples of 20 ticks.
            if (now % 20 == 0) {
                setRewritten(level, red, hp);
                level.m_8767_(RED, red.m_20185_(), red.m_20186_() + 1.5, red.m_20189_(), 8, 0.4, 1, 0.4, 0);
            }
            // At full health FIGHT clears, and Red goes back to keeping his distance until the
            // blue sword hits him again.
            if (hp >= RED_HP) { endFight(red); return; }
        }

        int phase = phase(hp);
        // The stored phase is compared with >, and regeneration never lowers it, so each
        // transition plays once per fight until endFight clears it.
        if (phase > red.getPersistentData().m_128451_("bliss_red_phase")) {
            red.getPersistentData().m_128405_("bliss_red_phase", phase);
            level.m_5594_(null, red.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0f, 0.5f);
            // 48 angles times the radii 2, 4, 6, 8 and 10 give 240 single particles.
            for (int i = 0; i < 48; i++) {
                double a = Math.PI * 2 * i / 48;
                for (double r = 2; r <= 10; r += 2)
                    level.m_8767_(RED, red.m_20185_() + Math.cos(a) * r, red.m_20186_() + 0.3,
                            red.m_20189_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
            }
            // Players in Red's box grown by 10 are thrown 1.6 horizontally away and 0.6 up and
            // take 4 damage; setting f_19864_ sends the new velocity to the client.
            for (Player p : level.m_45976_(Player.class, red.m_20191_().m_82400_(10))) {
                Vec3 push = p.m_20182_().m_82546_(red.m_20182_()).m_82541_().m_82490_(1.6);
                p.m_5997_(push.f_82479_, 0.6, push.f_82481_);
                p.f_19864_ = true;
                p.m_6469_(level.m_269111_().m_269425_(), 4);
            }
            // The next attack is moved to 40 ticks after the transition, replacing any earlier due
            // time.
            red.getPersistentData().m_128356_(NEXT, now + 40);
        }

        // periodic sound, faster each phase
        if (now % Math.max(10, 30 - 8 * phase) == 0)
            level.m_5594_(null, red.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 3.0f, 0.6f + 0.15f * phase);
        // every 60 ticks, nearby blue sword holders take damage
        if (now % 60 == 0)
            for (Player p : level.m_45976_(Player.class, red.m_20191_().m_82400_(48)))
                if (RedContent.isBlueSword(p.m_21205_())) {
                    // On every 60th tick each blue-sword holder in Red's box grown by 48 takes 1
                    // damage; the phase sound before this repeats every 30, 22 or 14 ticks.
                    p.m_6469_(level.m_269111_().m_269425_(), 1f);
                    level.m_8767_(SoulCorruption.BLUE_DUST, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 10, 0.3, 0.6, 0.3, 0);
                }

        // blink
        if (now % (100 - phase * 25) == 50 % (100 - phase * 25)) blink(level, red, player, 6, 10);

        // Blinks fire when now % period equals 50 % period, with periods 100, 75 and 50: phases 0
        // and 1 at remainder 50, phase 2 at remainder 0.
        if (now < red.getPersistentData().m_128454_(NEXT)) return;
        // The next attack is 120, 90 or 60 ticks away for phases 0, 1 and 2, never under 50.
        red.getPersistentData().m_128356_(NEXT, now + Math.max(50, 120 - phase * 30));
        // A phase-2 follow-up 25 ticks later reuses the same target and phase and runs only if
        // m_6084_ still holds for Red.
        attack(level, red, player, phase);
        // in the last phase, one attack in three is followed by another shortly after
        if (phase == 2 && level.m_213780_().m_188503_(3) == 0)
            PENDING.add(new Pending(now + 25, () -> { if (red.m_6084_()) attack(level, red, player, phase); }));
    }

    /**
     * Moves Red to a random point between min and max blocks from the player at a random angle, on
     * the surface; the particle calls around the teleport read his old and new positions.
     */
    private static void blink(ServerLevel level, StaaticEntity red, Player player, int min, int max) {
        RandomSource rng = level.m_213780_();
        double a = rng.m_188500_() * Math.PI * 2, d = min + rng.m_188500_() * (max - min);
        double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        level.m_8767_(RED, red.m_20185_(), red.m_20186_() + 1.5, red.m_20189_(), 30, 0.4, 1, 0.4, 0);
        red.m_6021_(x, y, z);
        level.m_8767_(RED, red.m_20185_(), red.m_20186_() + 1.5, red.m_20189_(), 30, 0.4, 1, 0.4, 0);
        level.m_5594_(null, red.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1, 0.3f);
    }

    /* ---------- attacks ---------- */

    private static void attack(ServerLevel level, StaaticEntity red, Player player, int phase) {
        // Picks at random, redrawing while the pick equals the previous one; with five names each
        // draw repeats it with chance one in five.
        long now = level.m_46467_();
        RandomSource rng = level.m_213780_();
        String last = red.getPersistentData().m_128461_(LAST_ATTACK), pick;
        do pick = ATTACKS[rng.m_188503_(ATTACKS.length)]; while (pick.equals(last));
        red.getPersistentData().m_128359_(LAST_ATTACK, pick);

        switch (pick) {
            case "rewind" -> {
                // position and health go back to the oldest recorded sample
                ArrayDeque<double[]> hist = HISTORY.get(player.m_20148_());
                // Needs a server player with a full 100-sample history; otherwise nothing happens,
                // but the pick still counts as the last attack.
                if (hist != null && hist.size() >= 100 && player instanceof ServerPlayer sp) {
                    // The oldest sample is about 100 ticks old; the player moves there and keeps
                    // the current rotation.
                    double[] then = hist.peekFirst();
                    level.m_8767_(RED, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 30, 0.3, 0.8, 0.3, 0);
                    sp.m_8999_(level, then[0], then[1], then[2], sp.m_146908_(), sp.m_146909_());
                    // Health is clamped to 1..max health, e.g. a recorded 0.5 restores 1, so
                    // rewinding never kills.
                    sp.m_21153_((float) Math.min(sp.m_21233_(), Math.max(1, then[3])));
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.5f, 0.4f);
                }
            }
            case "stop" -> {
                // Two 45-tick effects with hidden particles; the second has amplifier 6.
                player.m_7292_(new MobEffectInstance(RedContent.RED_STOP.get(), 45, 0, false, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 6, false, false));
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11738_, SoundSource.HOSTILE, 2, 0.4f);
                // 30 ticks later, if both are alive, Red appears 1.5 blocks behind the player's
                // horizontal look direction and deals 8, 10 or 12 damage by phase, with a small
                // upward knock.
                PENDING.add(new Pending(now + 30, () -> {
                    if (!red.m_6084_() || !player.m_6084_()) return;
                    Vec3 behind = player.m_20182_().m_82546_(player.m_20252_(1).m_82542_(1, 0, 1).m_82541_().m_82490_(1.5));
                    red.m_6021_(behind.f_82479_, player.m_20186_(), behind.f_82481_);
                    player.m_6469_(level.m_269111_().m_269333_(red), 8 + 2 * phase);
                    player.m_5997_(0, 0.4, 0);
                    player.f_19864_ = true;
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 2, 0.4f);
                }));
            }
            case "roots" -> {
                // roots fill the player's own block and the one above, if empty
                for (BlockPos pos : new BlockPos[]{player.m_20183_(), player.m_20183_().m_7494_()}) {
                    // Only air is filled, so roots never replace terrain or existing blocks.
                    if (!level.m_8055_(pos).m_60795_()) continue;
                    level.m_7731_(pos, RedContent.RED_ROOTS.get().m_49966_(), 3);
                    // Back to air after 100 ticks, but only while the roots block is still there.
                    REVERTS.add(new Revert(pos, Blocks.f_50016_.m_49966_(),
                            RedContent.RED_ROOTS.get().m_49966_(), now + 100)); // back to air if still roots
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11904_, SoundSource.HOSTILE, 1.5f, 0.5f);
            }
            case "line" -> {
                // One line in phase 0, two in phase 1, three in phase 2.
                int lines = 1 + phase;
                for (int l = 0; l < lines; l++) {
                    // An angle within 0..π covers every axis, since each line runs both ways from
                    // -12 to 12.
                    double a = rng.m_188500_() * Math.PI; // sweep axis (both ways cover)
                    Vec3 dir = new Vec3(Math.cos(a), 0, Math.sin(a));
                    // The centre is jittered up to 1 block from where the player stood at cast
                    // time and does not follow later movement.
                    Vec3 center = player.m_20182_().m_82520_(rng.m_188500_() * 2 - 1, 0, rng.m_188500_() * 2 - 1);
                    // Warnings are due at 0, 5, 10 and 15 ticks and the strike at 25; the first
                    // runs at the next drain of PENDING.
                    for (int w = 0; w < 4; w++)
                        PENDING.add(new Pending(now + 5 * w, () -> line(level, center, dir, false, red)));
                    PENDING.add(new Pending(now + 25, () -> line(level, center, dir, true, red)));
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 1.5f, 0.5f);
            }
            case "pillars" -> {
                int n = 8;
                for (int i = 0; i < n; i++) {
                    // Eight columns at 45 degree steps, 3 blocks from the player, starting at foot
                    // level.
                    double a = Math.PI * 2 * i / n;
                    int x = (int) Math.floor(player.m_20185_() + Math.cos(a) * 3), z = (int) Math.floor(player.m_20189_() + Math.sin(a) * 3);
                    int y0 = (int) Math.floor(player.m_20186_());
                    for (int dy = 0; dy < 4; dy++) {
                        BlockPos pos = new BlockPos(x, y0 + dy, z);
                        // Layers rise 3 ticks apart, at 0, 3, 6 and 9 ticks.
                        long at = now + 3 * dy;
                        PENDING.add(new Pending(at, () -> {
                            // Checked when the step runs, so only blocks for which m_247087_ holds
                            // then are replaced; the old state is captured then and restored after
                            // 100 ticks while the placed block remains.
                            if (level.m_8055_(pos).m_247087_()) {
                                BlockState old = level.m_8055_(pos);
                                level.m_7731_(pos, Blocks.f_50504_.m_49966_(), 3);
                                REVERTS.add(new Revert(pos, old, Blocks.f_50504_.m_49966_(), level.m_46467_() + 100));
                            }
                        }));
                    }
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_144111_, SoundSource.HOSTILE, 2, 0.4f);
            }
        }
    }

    /**
     * Draws a 24-block line on the surface: warnings use 25 points a block apart, the strike 49
     * points half a block apart with larger, brighter dust set higher.
     */
    private static void line(ServerLevel level, Vec3 center, Vec3 dir, boolean strike, StaaticEntity red) {
        for (double t = -12; t <= 12; t += strike ? 0.5 : 1) {
            Vec3 p = center.m_82549_(dir.m_82490_(t));
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82481_));
            level.m_8767_(strike ? new DustParticleOptions(new Vector3f(1, 0.15f, 0.15f), 2.5f) : RED,
                    p.f_82479_, y + (strike ? 0.8 : 0.1), p.f_82481_, strike ? 3 : 1, 0.05, strike ? 0.5 : 0, 0.05, 0);
        }
        if (!strike) return;
        level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2f, 0.6f);
        // The strike checks every player in the level: within 12 blocks along dir, under 1.3
        // blocks horizontally from the line and within 3 blocks vertically, each takes 9 damage
        // attributed to Red.
        for (Player p : level.m_6907_()) {
            Vec3 rel = p.m_20182_().m_82546_(center);
            double along = rel.m_82526_(dir), off = rel.m_82546_(dir.m_82490_(along)).m_165924_();
            if (Math.abs(along) <= 12 && off < 1.3 && Math.abs(rel.f_82480_) < 3)
                p.m_6469_(level.m_269111_().m_269333_(red), 9);
        }
    }

    @SubscribeEvent
    public static void onRedPending(TickEvent.LevelTickEvent event) {
        // Due steps are collected first and run after removeIf, because steps like the phase-2
        // follow-up call attack, which adds to PENDING while it would still be iterated.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        // Only overworld ticks drain PENDING, and due times are checked against overworld game
        // time.
        if (level.m_46472_() != Level.f_46428_ || PENDING.isEmpty()) return;
        List<Pending> due = new ArrayList<>();
        PENDING.removeIf(p -> { if (level.m_46467_() >= p.at()) { due.add(p); return true; } return false; });
        due.forEach(p -> p.action().run());
    }

    /* ---------- position history (for rewind) ---------- */

    private static final Map<UUID, ArrayDeque<double[]>> HISTORY = new HashMap<>();   // x, y, z, hp

    /**
     * Package-level read access to a player's samples, oldest first, at most 100.
     */
    static ArrayDeque<double[]> history(UUID player) { return HISTORY.get(player); }

    private static void record(ServerPlayer player) {
        // Appends the newest sample and trims from the front, so peekFirst in the rewind attack is
        // the oldest.
        ArrayDeque<double[]> h = HISTORY.computeIfAbsent(player.m_20148_(), k -> new ArrayDeque<>());
        h.addLast(new double[]{player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_()});
        while (h.size() > 100) h.removeFirst();
    }

    /* ---------- the sample: capturing a corrupted marine ---------- */

    @SubscribeEvent
    public static void onSample(PlayerInteractEvent.EntityInteract event) {
        // Using the empty nether core on a corrupted marine turns one core into a blue sample.
        ItemStack held = event.getItemStack();
        if (!(event.getTarget() instanceof MarineEntity marine)) return;
        // Skips when the core item is absent from the registry, the held stack is not the core or
        // CorruptBehaviors does not report the marine as corrupted.
        if (!RedContent.EMPTY_NETHER_CORE.isPresent() || !held.m_150930_(RedContent.EMPTY_NETHER_CORE.get())
                || !CorruptBehaviors.corrupted(marine)) return;
        // Only the server side cancels the interaction and performs the exchange.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        event.setCanceled(true); // the interaction never reaches the marine
        held.m_41774_(1);
        ItemStack sample = new ItemStack(RedContent.BLUE_SAMPLE.get());
        // The sample goes into the inventory, or is dropped at the player when it does not fit.
        if (!event.getEntity().m_150109_().m_36054_(sample)) event.getEntity().m_36176_(sample, false);
        level.m_5594_(null, marine.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 1, 0.6f);
        level.m_8767_(SoulCorruption.BLUE_DUST, marine.m_20185_(), marine.m_20186_() + 1, marine.m_20189_(), 30, 0.3, 0.6, 0.3, 0.02);
        // Swings the event's hand, or the main hand when the event gives none.
        event.getEntity().m_21011_(event.getHand() == null ? InteractionHand.MAIN_HAND : event.getHand(), true);
    }

    /* ---------- kill ---------- */

    private static void kill(ServerLevel level, StaaticEntity red) {
        // Ends the fight, removes Red, then stores and persists the perfect flag before
        // makePerfect, so every isPerfect check sees it from then on.
        level.m_8767_(RED, red.m_20185_(), red.m_20186_() + 1, red.m_20189_(), 300, 1.5, 1.5, 1.5, 0.1);
        level.m_5594_(null, red.m_20183_(), SoundEvents.f_12556_, SoundSource.HOSTILE, 2, 0.3f);
        level.m_5594_(null, red.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 2, 0.3f);
        endFight(red);
        red.m_146870_();
        RedData data = RedData.get(level.m_7654_());
        data.perfect = true;
        data.m_77762_();
        makePerfect(level.m_7654_());
        // Each online player gets criterion "red" of bliss:red; if that advancement is not loaded,
        // nobody gets it.
        Advancement adv = level.m_7654_().m_129889_().m_136041_(new ResourceLocation("bliss", "red"));
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_())
            if (adv != null) p.m_8960_().m_135988_(adv, "red");
    }

    /* ---------- the perfect world ---------- */

    private static void makePerfect(MinecraftServer server) {
        // freeze the world in place
        GameRules rules = server.m_129900_();
        // Five boolean game rules are switched off and one integer rule is set to 0.
        rules.m_46170_(GameRules.f_46140_).m_46246_(false, server);
        rules.m_46170_(GameRules.f_46150_).m_46246_(false, server);
        rules.m_46170_(GameRules.f_46143_).m_151489_(0, server);
        rules.m_46170_(GameRules.f_46134_).m_46246_(false, server);
        rules.m_46170_(GameRules.f_46131_).m_46246_(false, server);
        rules.m_46170_(GameRules.f_46132_).m_46246_(false, server);
        // Clear weather in the overworld for 1,000,000 ticks, with no rain and no thunder.
        server.m_129783_().m_8606_(1_000_000, 0, false, false);

        // every loaded mob loses its AI
        for (ServerLevel level : server.m_129785_())
            for (Entity e : level.m_8583_())
                if (e instanceof Mob mob) mob.m_21557_(true);
        // Players online now get the Perfect effect; later logins get it in onPerfectLogin, and
        // mobs loaded later lose AI in onPerfectJoin.
        for (ServerPlayer p : server.m_6846_().m_11314_()) perfect(p);
    }

    private static void perfect(ServerPlayer player) {
        // Duration -1 makes it infinite, with particles and icon hidden.
        player.m_7292_(new MobEffectInstance(RedContent.PERFECT.get(), -1, 0, false, false, false));
    }

    private static boolean isPerfect(Level level) {
        // Client levels never count; the flag is server-wide, so one kill makes every dimension
        // perfect.
        return level instanceof ServerLevel server && RedData.get(server.m_7654_()).perfect;
    }

    @SubscribeEvent
    public static void onPerfectLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Runs on every login, so the infinite effect is present each time a player joins a
        // perfect world.
        if (event.getEntity() instanceof ServerPlayer player && RedData.get(player.f_8924_).perfect)
            perfect(player);
    }

    @SubscribeEvent
    public static void onPerfectJoin(EntityJoinLevelEvent event) {
        // Covers every mob that joins a server level once the world is perfect, whether newly
        // spawned or loaded.
        if (event.getEntity() instanceof Mob mob && isPerfect(event.getLevel()))
            mob.m_21557_(true);     // mobs joining a perfect world get no AI
    }

    @SubscribeEvent
    public static void onPerfectHurt(LivingAttackEvent event) {
        // once perfect, all damage but these two types is cancelled
        if (event.getSource().m_276093_(DamageTypes.f_268724_)
                || event.getSource().m_276093_(DamageTypes.f_286979_)) return;
        // Other damage is cancelled only when the entity's level is a perfect server level; before
        // the kill this handler changes nothing.
        if (isPerfect(event.getEntity().m_9236_())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPerfectBucket(FillBucketEvent event) {
        // Stops buckets from picking up or placing fluids, alongside the cancelled breaks and
        // placements.
        if (isPerfect(event.getLevel())) event.setCanceled(true);
    }
}
