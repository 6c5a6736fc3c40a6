/*
 * Spawns a companion entity near players on server ticks and drives its behaviour through Forge
 * event handlers. A periodic player tick check may spawn one among adult animals. Feeding, killing
 * and breeding events then look up a companion within 32 blocks and change its state, which lives
 * in its persistent data tag as a mode, a target position and a deadline. The living tick handler
 * reads that tag every tick to walk, act and fall back to wandering, and removes the companion
 * when its owner check fails. Dropped items and extra babies carry their own deadline keys, which
 * separate tick handlers watch so they can remove them.
 */
package net.mcreator.bliss.custom;

import java.util.List;

import net.mcreator.bliss.entity.CottonedEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cottoned creature with three modes. WANDER (default) strolls among nearby
 * animals and watches its owner. FEED walks to a grass block and drops a food
 * item there. PLAY_DEAD walks to where a player killed an animal and lies
 * flat for a while. It vanishes when its owner is gone, too far away, or its
 * lifetime runs out.
 */
@Mod.EventBusSubscriber
public class CottonedCreature {

    /** Chance per check that a companion spawns. */
    public static final double CHANCE = 0.04;
    /**
     * 20 * 60 * 6 = 7200 ticks, which is six minutes at 20 ticks per second; onCottonTick compares
     * it with the companion's own c.f_19797_ counter.
     */
    private static final int LIFE = 20 * 60 * 6; // ticks before the companion vanishes
    /**
     * MODE stores WANDER, FEED or PLAY_DEAD, and any other stored value runs the wander branch;
     * TX/TY/TZ store the target that go writes alongside the mode.
     */
    private static final String MODE = "bliss_cotton_mode";
    private static final String TX = "bliss_cotton_tx";
    private static final String TY = "bliss_cotton_ty";
    private static final String TZ = "bliss_cotton_tz";
    /**
     * UNTIL is an absolute game time, and its presence also marks that the arrival action has
     * already run, so go clears it to restart a mode from the walking stage; BABY and FED store
     * removal times on other entities.
     */
    private static final String UNTIL = "bliss_cotton_until";
    private static final String BABY = "bliss_wrong_until";
    private static final String FED = "bliss_cotton_fed";

    private static final int WANDER = 0;
    private static final int FEED = 1;
    private static final int PLAY_DEAD = 2;

    /**
     * One entry is picked uniformly at random for each drop in FEED mode.
     */
    private static final Item[] FOOD = {Items.f_42594_, Items.f_42329_, Items.f_41837_, Items.f_41832_, Items.f_42018_, Items.f_41904_};

    @SubscribeEvent
    public static void onCottonCheck(TickEvent.PlayerTickEvent event) {
        // Runs in the END phase, on the server, in dimension Level.f_46428_ only, and only when
        // the player's tick counter mod 200 equals 71 (ticks 71, 271, 471, ...).
        if (event.phase == TickEvent.Phase.END && (event.player instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level && level.m_46472_() == Level.f_46428_ && player.f_19797_ % 200 == 71 && !player.m_5833_())) {
            // !(roll >= CHANCE) passes only when the random double is below 0.04, so roughly 4% of
            // the checks that OverworldDirector.ready allows go on.
            if (OverworldDirector.ready(player, OverworldDirector.Tier.MINOR) && !(level.m_213780_().m_188500_() >= CHANCE)) {
                List<Animal> animals = level.m_6443_(Animal.class, player.m_20191_().m_82400_(20), a -> !a.m_6162_() && !BlueMobs.isBlue(a));
                // Needs at least four qualifying animals within 20 blocks, and no companion may
                // already exist within 64 blocks of the player, so a second one is never spawned
                // alongside an existing one.
                if (animals.size() >= 4 && level.m_45976_(CottonedEntity.class, player.m_20191_().m_82400_(64)).isEmpty()) {
                    Animal among = animals.get(level.m_213780_().m_188503_(animals.size()));
                    // The tier is marked as fired only when spawn returns an entity; the handler
                    // returns after any spawn attempt either way.
                    if (AiCreatures.spawn(level, BlissModEntities.COTTONED.get(), among.m_20182_(), player) != null)
                        OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
                    return;
                }
            }
        }
    }

    /**
     * Searches a cube reaching 32 blocks each way from the point and returns the first entity in
     * the result list, which is not necessarily the closest.
     */
    private static CottonedEntity near(ServerLevel level, Vec3 at) {
        List<CottonedEntity> list = level.m_45976_(CottonedEntity.class, new AABB(at, at).m_82400_(32));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Used by the feed and kill handlers; resetting the pose makes a companion that is lying down
     * mid-PLAY_DEAD stand up before it walks to the new target.
     */
    private static void go(CottonedEntity c, int mode, Vec3 to) {
        CompoundTag d = c.getPersistentData();
        d.m_128405_(MODE, mode);
        d.m_128347_(TX, to.f_82479_);
        d.m_128347_(TY, to.f_82480_);
        d.m_128347_(TZ, to.f_82481_);
        d.m_128473_(UNTIL);
        c.m_20124_(Pose.STANDING);
    }

    /** Feeding an animal near a wandering companion sends it to a nearby grass block. */
    @SubscribeEvent
    public static void onCottonFeed(PlayerInteractEvent.EntityInteract event) {
        // Continues only on the server, for an Animal target, when the animal's m_6898_ check
        // accepts the held stack.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getTarget() instanceof Animal animal) || !animal.m_6898_(event.getItemStack()))
            return;
        // The search is centred on the interacting player, not on the animal; a companion already
        // feeding or playing dead ignores the event.
        CottonedEntity c = near(level, event.getEntity().m_20182_());
        if (c == null || c.getPersistentData().m_128451_(MODE) != WANDER)
            return;
        BlockPos grass = null;
        BlockPos base = c.m_20183_();
        // Scans a 13 x 7 x 13 box (1183 positions) around the companion and keeps the first block
        // that matches whose block above passes m_60795_.
        for (BlockPos p : BlockPos.m_121940_(base.m_7918_(-6, -3, -6), base.m_7918_(6, 3, 6)))
            if (level.m_8055_(p).m_60713_(Blocks.f_50440_) && level.m_8055_(p.m_7494_()).m_60795_()) {
                grass = p.m_7949_();
                break;
            }
        // With no match the companion stays wandering; otherwise its target is the position above
        // the found block.
        if (grass != null)
            go(c, FEED, Vec3.m_82539_(grass.m_7494_()));
    }

    /** A player killing an animal sends the companion to play dead at that spot. */
    @SubscribeEvent
    public static void onCottonKill(LivingDeathEvent event) {
        // Reacts only when m_7639_ of the damage source is a Player; because go overwrites any
        // mode, a kill interrupts feeding or an earlier play-dead.
        if (!(event.getEntity() instanceof Animal animal) || !(animal.m_9236_() instanceof ServerLevel level) || !(event.getSource().m_7639_() instanceof Player))
            return;
        CottonedEntity c = near(level, animal.m_20182_());
        if (c != null)
            go(c, PLAY_DEAD, animal.m_20182_());
    }

    /** Player breeding near a companion spawns an extra frozen "wrong" baby
     *  next to it, which disappears after 30 seconds. */
    @SubscribeEvent
    public static void onCottonBreed(BabyEntitySpawnEvent event) {
        // Requires a player cause, a parent in a server level and a non-null child; the real child
        // is left untouched.
        if (event.getCausedByPlayer() == null || !(event.getParentA().m_9236_() instanceof ServerLevel level) || event.getChild() == null)
            return;
        CottonedEntity c = near(level, event.getParentA().m_20182_());
        if (c == null)
            return;
        Mob child = event.getChild();
        // Builds a new entity of the child's type, and only AgeableMob types go on; the flag calls
        // configure it before it is added to the level.
        if (child.m_6095_().m_20615_(level) instanceof AgeableMob wrong) {
            wrong.m_6863_(true);
            wrong.m_21557_(true);
            wrong.m_20331_(true);
            wrong.m_20225_(true);
            wrong.m_21530_();
            // Removal time is the current game time + 600 ticks, i.e. 30 seconds; onWrongTick
            // enforces it.
            wrong.getPersistentData().m_128356_(BABY, level.m_46467_() + 600);
            // Each horizontal offset is a random value in [-0.5, 0.5) around the companion, with a
            // random yaw.
            Vec3 at = c.m_20182_().m_82520_(level.m_213780_().m_188500_() - 0.5, 0, level.m_213780_().m_188500_() - 0.5);
            wrong.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, level.m_213780_().m_188501_() * 360, 0);
            // Duration -1 with every display flag false.
            MobEffectInstance e = new MobEffectInstance(AiCreatures.WRONG.get(), -1, 0, false, false, false);
            wrong.m_7292_(e);
            level.m_7967_(wrong);
            // Sync the effect to clients right away.
            level.m_7726_().m_8445_(wrong, new ClientboundUpdateMobEffectPacket(wrong.m_19879_(), e));
        }
    }

    @SubscribeEvent
    public static void onWrongTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        // Checks each tagged entity once every 20 of its own ticks, so removal can lag the
        // deadline by up to about a second.
        if (e.f_19797_ % 20 != 0 || !(e.m_9236_() instanceof ServerLevel level) || !e.getPersistentData().m_128441_(BABY))
            return;
        // Strictly greater: for a baby tagged at game time 1000 (deadline 1600), the first check
        // after time 1600 removes it with particles.
        if (level.m_46467_() > e.getPersistentData().m_128454_(BABY)) {
            level.m_8767_(ParticleTypes.f_123759_, e.m_20185_(), e.m_20186_() + 0.3, e.m_20189_(), 10, 0.2, 0.2, 0.2, 0.01);
            e.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onCottonTick(LivingEvent.LivingTickEvent event) {
        // Runs every tick for each companion on the server.
        if (!(event.getEntity() instanceof CottonedEntity c) || !(c.m_9236_() instanceof ServerLevel level))
            return;
        Player owner = AiCreatures.owner(level, c);
        // Vanishes on a missing owner, an owner in another level or more than 72 blocks away, or
        // age beyond LIFE; during its first 40 ticks it only returns, so a companion without an
        // owner at tick 30 stays but does nothing.
        if (owner == null || owner.m_9236_() != level || owner.m_20270_(c) > 72.0 || c.f_19797_ > LIFE) {
            if (c.f_19797_ > 40)
                AiCreatures.vanish(level, c);
            return;
        }
        CompoundTag d = c.getPersistentData();
        long now = level.m_46467_();
        Vec3 target = new Vec3(d.m_128459_(TX), d.m_128459_(TY), d.m_128459_(TZ));
        switch (d.m_128451_(MODE)) {
            case FEED -> {
                // Walk to the grass, then drop a food item that is consumed shortly after.
                if (c.m_20182_().m_82557_(target) > 2.5) {
                    if (c.f_19797_ % 10 == 0)
                        c.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 0.7);
                    return;
                }
                c.m_21573_().m_26573_();
                // The missing UNTIL key means the food has not been dropped yet, so it drops
                // exactly once per FEED visit.
                if (!d.m_128441_(UNTIL)) {
                    // The item's deadline (now + 40) comes before the companion's (now + 50): at
                    // now = 1000 the food goes at the first 5-tick level check after 1040 (1045),
                    // and the mode returns to WANDER on the first tick after 1050.
                    d.m_128356_(UNTIL, now + 50);
                    ItemEntity food = new ItemEntity(level, target.f_82479_, target.f_82480_ + 0.2, target.f_82481_, new ItemStack(FOOD[level.m_213780_().m_188503_(FOOD.length)]));
                    food.m_32010_(32767);
                    food.m_20256_(Vec3.f_82478_);
                    food.getPersistentData().m_128356_(FED, now + 40);
                    level.m_7967_(food);
                    c.m_6674_(InteractionHand.MAIN_HAND);
                    level.m_5594_(null, c.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.6F, 0.6F);
                } else if (now > d.m_128454_(UNTIL)) {
                    d.m_128405_(MODE, WANDER);
                }
            }
            case PLAY_DEAD -> {
                // Walk to the kill spot, then lie flat.
                if (!d.m_128441_(UNTIL)) {
                    if (c.m_20182_().m_82557_(target) > 2.5) {
                        if (c.f_19797_ % 10 == 0)
                            c.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 0.8);
                        return;
                    }
                    c.m_21573_().m_26573_();
                    // 220 ticks at 20 per second gives the 11 seconds noted.
                    d.m_128356_(UNTIL, now + 220); // stand again at 11s
                    c.m_20124_(Pose.SPIN_ATTACK);
                } else if (now > d.m_128454_(UNTIL)) {
                    c.m_20124_(Pose.STANDING);
                    d.m_128405_(MODE, WANDER);
                }
            }
            default -> {
                // Every 80 ticks it picks a random animal within 16 blocks to approach at speed
                // 0.55; an empty list leaves the current path alone.
                if (c.f_19797_ % 80 == 0) {
                    List<Animal> animals = level.m_45976_(Animal.class, c.m_20191_().m_82400_(16));
                    if (!animals.isEmpty()) {
                        Animal a = animals.get(level.m_213780_().m_188503_(animals.size()));
                        c.m_21573_().m_5624_(a, 0.55);
                    }
                }
                // Looks at the owner only when within 12 blocks, on every tick of the wander
                // branch.
                if (owner.m_20270_(c) < 12)
                    c.m_21563_().m_24960_(owner, 20, 20);
            }
        }
    }

    /** Dropped food bursts into grass particles and disappears once its time is up. */
    @SubscribeEvent
    public static void onCottonFood(TickEvent.LevelTickEvent event) {
        // Runs every 5 game ticks in the END phase, only in dimension Level.f_46428_.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level) || level.m_46467_() % 5 != 0 || level.m_46472_() != Level.f_46428_)
            return;
        for (CottonedEntity c : level.m_143280_(BlissModEntities.COTTONED.get(), x -> true)) {
            // Only FED items within 8 blocks of some companion are checked, so a tagged item with
            // no companion nearby is never removed here.
            for (ItemEntity item : level.m_6443_(ItemEntity.class, c.m_20191_().m_82400_(8), i -> i.getPersistentData().m_128441_(FED))) {
                if (level.m_46467_() > item.getPersistentData().m_128454_(FED)) {
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50440_.m_49966_()), item.m_20185_(), item.m_20186_(), item.m_20189_(), 12, 0.15, 0.05, 0.15, 0.05);
                    level.m_5594_(null, item.m_20183_(), SoundEvents.f_11988_, SoundSource.NEUTRAL, 0.6F, 0.7F);
                    item.m_146870_();
                }
            }
        }
    }

    /** Swing, hurt animation and sound when the creature is hit. */
    static void onHit(ServerLevel level, CottonedEntity c, Player player) {
        // Swings the arm, sends the hurt-animation packet through m_8445_ and plays a low-pitched
        // (0.6) sound at the creature's position.
        c.m_6674_(InteractionHand.MAIN_HAND);
        level.m_7726_().m_8445_(c, new ClientboundHurtAnimationPacket(c));
        level.m_5594_(null, c.m_20183_(), SoundEvents.f_12641_, SoundSource.NEUTRAL, 1.0F, 0.6F);
    }
}
