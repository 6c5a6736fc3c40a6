/*
 * Spawns a watcher 38 to 56 blocks from an overworld player. It samples the owner's position,
 * rotation, swing and sneak state every other tick while it has line of sight. After 300 samples
 * the recording moves onto the player's data. onWitnessCheck either replays a stored recording at
 * night near its start or, when none is stored, rolls for a new watcher; replay turns the frames
 * into an echo entity and clears them. While a recording is stored, this handler spawns no new
 * watcher.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.WitnessEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// the witness blissmoon: she stands far off and records the player's
// movements while she can see them. once the recording is complete it
// is stored on the player and later replayed at night as an echo near
// where the recording started.
@Mod.EventBusSubscriber
public class WitnessCreature {

    /**
     * Probability per spawn roll, compared with a uniform double, so 3 in 100 rolls succeed.
     */
    public static final double CHANCE = 0.03;

    /**
     * Each frame is seven doubles, so a full recording is 2100 values gathered over 600 ticks.
     */
    private static final int NEED = 300; // recorded frames
    /**
     * Entity ticks before an unfinished watcher vanishes.
     */
    private static final int LIFE = 3600;

    private static final String ROOT = "bliss_witness";
    /**
     * Keys in the player's data: the recording and the x and z where it began.
     */
    private static final String REC = "rec";
    private static final String RX = "rx";
    private static final String RZ = "rz";
    /**
     * Keys in the entity's data: the growing frame buffer and the game time the recording
     * finished.
     */
    private static final String BUF = "bliss_witness_buf";
    private static final String DONE_AT = "bliss_witness_done";

    @SubscribeEvent
    public static void onWitnessCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        if (!(player.m_9236_() instanceof ServerLevel level))
            return;
        if (level.m_46472_() != Level.f_46428_)
            return;
        if (player.m_5833_())
            return;
        CompoundTag d = AiCreatures.data(player, ROOT);
        // a stored recording replays at night near where it started
        if (player.f_19797_ % 100 == 17 && d.m_128441_(REC)) {
            // Time of day in 0 to 23999; 13000 to 22999 counts as night here.
            long t = level.m_46468_() % 24000L;
            // The start takes the player's own y, so the 64-block test is horizontal only.
            Vec3 start = new Vec3(d.m_128459_(RX), player.m_20186_(),
                    d.m_128459_(RZ));
            if (t >= 13000 && t < 23000
                    && start.m_82554_(new Vec3(player.m_20185_(),
                            player.m_20186_(), player.m_20189_())) < 64)
                replay(level, d);
            // This branch returns whether or not it replays, so the spawn roll below never runs on
            // these ticks.
            return;
        }
        // Spawn rolls happen once every 200 ticks.
        if (player.f_19797_ % 200 != 53)
            return;
        if (d.m_128441_(REC))
            return;
        if (!OverworldDirector.ready(player, OverworldDirector.Tier.MINOR))
            return;
        // A spawn needs no watcher within 128 blocks, and the director is marked only when the
        // spawn succeeds.
        if (level.m_213780_().m_188500_() < CHANCE)
            if (level.m_45976_(WitnessEntity.class,
                    player.m_20191_().m_82400_(128.0)).isEmpty()) {
                Vec3 at = AiCreatures.around(level, player,
                        38, 56, Double.NaN, 0);
                if (at != null && AiCreatures.spawn(level,
                        BlissModEntities.WITNESS.get(), at,
                        player) != null)
                    OverworldDirector.fired(player,
                            OverworldDirector.Tier.MINOR);
            }
    }

    @SubscribeEvent
    public static void onWitnessTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof WitnessEntity w))
            return;
        if (!(w.m_9236_() instanceof ServerLevel level))
            return;
        // Navigation is stopped every tick so she stays where she spawned.
        w.m_21573_().m_26573_();
        Player owner = AiCreatures.owner(level, w);
        if (owner == null || owner.m_9236_() != level) {
            // An orphaned watcher lingers 100 ticks before vanishing.
            if (w.f_19797_ > 100)
                AiCreatures.vanish(level, w);
            return;
        }
        AiCreatures.face(w, owner.m_146892_());
        CompoundTag data = w.getPersistentData();
        // SPIN_ATTACK marks a finished recorder; DONE_AT holds the finish time, and 60 game ticks,
        // three seconds, later she vanishes.
        if (w.m_20089_() == net.minecraft.world.entity.Pose.SPIN_ATTACK) {
            // recording finished: vanish a few seconds later
            if (level.m_46467_()
                    - data.m_128454_(DONE_AT) > 60)
                AiCreatures.vanish(level, w);
            return;
        }
        // Past LIFE or more than 120 blocks from the owner she vanishes, and the buffer is never
        // saved to the player.
        if (w.f_19797_ > LIFE || owner.m_20270_(w) > 120.0) {
            AiCreatures.vanish(level, w);
            return;
        }
        // record a frame every other tick while she can see the owner
        if (w.f_19797_ % 2 != 0
                || owner.m_20270_(w) > 90.0
                || !w.m_142582_(owner))
            return;
        // Type 6 is the NBT double tag; a stored list of another type reads as empty, so recording
        // starts over.
        ListTag buf = data.m_128437_(BUF, 6);
        // The first frame records where the recording began, which later decides where replay is
        // allowed.
        if (buf.isEmpty()) {
            data.m_128347_("bliss_witness_x", owner.m_20185_());
            data.m_128347_("bliss_witness_z", owner.m_20189_());
        }
        // Frame layout, seven doubles: x, y, z, yaw, pitch, swinging flag, sneaking flag.
        buf.add(DoubleTag.m_128500_(owner.m_20185_()));
        buf.add(DoubleTag.m_128500_(owner.m_20186_()));
        buf.add(DoubleTag.m_128500_(owner.m_20189_()));
        buf.add(DoubleTag.m_128500_(owner.m_146908_()));
        buf.add(DoubleTag.m_128500_(owner.m_146909_()));
        buf.add(DoubleTag.m_128500_(owner.f_20911_ ? 1 : 0));
        buf.add(DoubleTag.m_128500_(owner.m_6144_() ? 1 : 0));
        data.m_128365_(BUF, buf);
        // Recording runs only on even ticks, so this sound plays every 40 ticks while she records.
        if (w.f_19797_ % 40 == 0)
            level.m_5594_(null, w.m_20183_(),
                    SoundEvents.f_12491_, SoundSource.NEUTRAL,
                    0.25f, 0.5f);
        // At 2100 values the buffer becomes the player's recording, replacing any earlier one, and
        // the entity's copy is removed.
        if (buf.size() / 7 >= NEED) {
            CompoundTag d = AiCreatures.data(owner, ROOT);
            d.m_128365_(REC, buf);
            d.m_128347_(RX, data.m_128459_("bliss_witness_x"));
            d.m_128347_(RZ, data.m_128459_("bliss_witness_z"));
            data.m_128473_(BUF);
            data.m_128356_(DONE_AT, level.m_46467_());
            w.m_20124_(net.minecraft.world.entity.Pose.SPIN_ATTACK);
            level.m_5594_(null, w.m_20183_(),
                    SoundEvents.f_144232_, SoundSource.NEUTRAL, 1.0f,
                    0.5f);
        }
    }

    // spawns an echo that plays back the stored recording, then forgets it
    private static void replay(ServerLevel world, CompoundTag d) {
        // The recording is removed before any check, so a too-short or unspawnable one is lost as
        // well.
        ListTag frames = d.m_128437_(REC, 6);
        d.m_128473_(REC);
        // Under two full frames (14 values) nothing is spawned.
        if (frames.size() < 14)
            return;
        TideMemoryEntity echo = LowTideContent.TIDE_MEMORY.get()
                .m_20615_(world);
        if (echo == null) return;
        echo.setVariant(TideMemoryEntity.ECHO);
        echo.setEcho(frames);
        // The echo starts at the first frame's position, yaw and pitch.
        echo.m_7678_(frames.m_128772_(0), frames.m_128772_(1),
                frames.m_128772_(2), (float) frames.m_128772_(3),
                (float) frames.m_128772_(4));
        world.m_7967_(echo);
    }

    // replay the stored recording right away, if there is one
    static boolean replayNow(ServerPlayer player) {
        CompoundTag d = AiCreatures.data(player, ROOT);
        if (!d.m_128441_(REC)) return false;
        replay(player.m_284548_(), d);
        return true;
    }

    /**
     * Ends a watcher early; only her own buffer is cleared, so a recording already stored on the
     * player is kept.
     */
    static void onHit(ServerLevel level, WitnessEntity w) {
        w.getPersistentData().m_128473_(BUF); // drop the unfinished recording
        AiCreatures.vanish(level, w);
    }
}
