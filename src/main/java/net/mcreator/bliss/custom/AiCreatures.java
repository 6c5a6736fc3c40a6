/*
 * Gives five custom mob types scripted behaviour in place of their normal AI, and supplies shared
 * helpers for the per-creature classes. When one joins a level, its goal sets are emptied, and
 * every attack on one is cancelled. A player's hit reaches the matching creature's reaction at
 * most once per 10 ticks. Spawning pairs around, which picks a surface point relative to the
 * player, with spawn, which places the mob facing that player and stores the player's UUID so
 * owner can find them later. An operator command spawns each creature and exposes two debug
 * actions.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.bliss.entity.BeyonndEntity;
import net.mcreator.bliss.entity.CottonedEntity;
import net.mcreator.bliss.entity.OverthroneEntity;
import net.mcreator.bliss.entity.UnlessEntity;
import net.mcreator.bliss.entity.WitnessEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber
public class AiCreatures {
    /**
     * Registry events fire on the mod bus, so this handler is subscribed there, apart from the
     * outer class's game-bus handlers.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class AiCreatureRegistry {
        @SubscribeEvent
        public static void registerAiCreatures(RegisterEvent event) {
            // Registers an anonymous neutral effect under bliss:wrong with colour 0xF0B0C0; WRONG
            // below refers to the same id, so the two strings must stay in step.
            event.register(ForgeRegistries.Keys.MOB_EFFECTS,
                    helper -> helper.register(new ResourceLocation("bliss", "wrong"),
                            new MobEffect(MobEffectCategory.NEUTRAL, 0xF0B0C0) {
                            }));
        }
    }

    /**
     * Resolved against the effect registry; isPresent stays false until the registration above has
     * run.
     */
    public static final RegistryObject<MobEffect> WRONG =
            RegistryObject.create(new ResourceLocation("bliss", "wrong"), ForgeRegistries.MOB_EFFECTS);

    public static boolean isWrong(Entity e) {
        // Registration is checked first so get() is never reached for an absent effect; non-living
        // entities always give false.
        return e instanceof LivingEntity l && WRONG.isPresent() && l.m_21023_(WRONG.get());
    }

    static boolean isCreature(Entity e) {
        // Exactly these five entity classes count as managed creatures for the join, attack and
        // command handlers.
        return e instanceof WitnessEntity || e instanceof CottonedEntity || e instanceof OverthroneEntity
                || e instanceof UnlessEntity || e instanceof BeyonndEntity;
    }

    /**
     * Returns the compound named root nested under "PlayerPersisted" in the player's persistent
     * data.
     */
    static CompoundTag data(Player player, String root) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        CompoundTag d = persisted.m_128469_(root);
        // Writing the inner and outer tags back keeps the returned tag attached to the player's
        // data even if the reads produced new compounds, so callers can edit it in place.
        persisted.m_128365_(root, d);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        return d;
    }

    @SubscribeEvent
    public static void onAiCreatureJoin(EntityJoinLevelEvent event) {
        // Returns early whenever the level's m_5776_ check is true, so goals are cleared only on
        // the other side.
        if (event.getLevel().m_5776_())
            return;
        // Only Mob instances of the five creature types are touched; every other entity joins
        // unchanged.
        if (!(event.getEntity() instanceof Mob mob) || !isCreature(mob))
            return;
        // drop every goal and keep the creature from despawning
        mob.f_21345_.m_262460_(g -> true);
        // Both goal sets are cleared with an always-true filter, so the creature does nothing
        // unless its own code moves it.
        mob.f_21346_.m_262460_(g -> true);
        mob.m_21530_();
    }

    @SubscribeEvent
    public static void onAiCreatureAttacked(LivingAttackEvent event) {
        LivingEntity e = event.getEntity();
        // Attacks on creatures are cancelled before the source is looked at, so no damage source,
        // player or not, gets through.
        if (!isCreature(e) || !(e.m_9236_() instanceof ServerLevel level))
            return;
        event.setCanceled(true);
        // Non-player sources stop here, after the cancel has already applied.
        if (!(event.getSource().m_7639_() instanceof Player player))
            return;
        long now = level.m_46467_();
        // Debounce on level time: with a hit stored at tick 1000, hits at 1001 to 1009 return here
        // and one at 1010 reacts again.
        if (now - e.getPersistentData().m_128454_("bliss_ai_hit") < 10)
            return; // one swing, one reaction
        // Records this tick so the window above measures from the last accepted hit.
        e.getPersistentData().m_128356_("bliss_ai_hit", now);
        if (e instanceof WitnessEntity w)
            WitnessCreature.onHit(level, w);
        else if (e instanceof CottonedEntity c)
            CottonedCreature.onHit(level, c, player);
        else if (e instanceof OverthroneEntity o)
            OverthroneCreature.onHit(level, o, player);
        else if (e instanceof UnlessEntity u)
            UnlessCreature.cease(u);
        else if (e instanceof BeyonndEntity b)
            vanish(level, b);
    }

    // a surface spot at a random distance around the player, not standing on fluid
    static Vec3 around(ServerLevel level, Player player, double min, double max, double yaw, double spread) {
        // Up to 8 random candidates are tried; if all fail the result is null, which every caller
        // here checks.
        RandomSource rng = level.m_213780_();
        for (int tries = 0; tries < 8; tries++) {
            // A NaN yaw means any direction; otherwise the angle is yaw plus an offset in
            // [-spread/2, spread/2), so spread 0.8 allows 0.4 radians either side.
            double a = Double.isNaN(yaw) ? rng.m_188500_() * Math.PI * 2 : yaw + (rng.m_188500_() - 0.5) * spread;
            // Distance is uniform in [min, max): with min 30, max 40 and a draw of 0.5 the point
            // is 35 blocks out.
            double d = min + rng.m_188500_() * (max - min);
            double x = player.m_20185_() + Math.cos(a) * d;
            double z = player.m_20189_() + Math.sin(a) * d;
            // The heightmap gives the top surface y of the floored column, so the spot stands on
            // the highest blocking, non-leaf block.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
            // Rejects columns 24 or more blocks above or below the player, and spots whose block
            // underneath fails the fluid check.
            if (Math.abs(y - player.m_20186_()) < 24 && level.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60819_().m_76178_())
                return new Vec3(x, y, z);
        }
        return null;
    }

    /**
     * Returns null when the type yields no entity; the command handlers check for it.
     */
    static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, Vec3 at, Player owner) {
        T mob = type.m_20615_(level);
        if (mob == null)
            return null;
        // atan2 gives the angle from the spawn point to the owner measured from +x; subtracting 90
        // degrees gives Minecraft yaw, where 0 faces +z. Example: owner due +x gives atan2(0, d) =
        // 0 and yaw -90, which faces +x.
        float yaw = (float) (Math.atan2(owner.m_20189_() - at.f_82481_, owner.m_20185_() - at.f_82479_) * 180 / Math.PI) - 90;
        mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0);
        mob.m_5616_(yaw);
        mob.m_5618_(yaw);
        // The owner's UUID is the only link back to the player; owner() reads it.
        mob.getPersistentData().m_128362_("bliss_ai_owner", owner.m_20148_());
        // Added to the level only after position, rotation and owner tag are set.
        level.m_7967_(mob);
        return mob;
    }

    static Player owner(ServerLevel level, Mob mob) {
        CompoundTag d = mob.getPersistentData();
        // Returns null if the mob was never tagged by spawn or if the lookup in this level finds
        // no one.
        return d.m_128403_("bliss_ai_owner") ? level.m_46003_(d.m_128342_("bliss_ai_owner")) : null;
    }

    static void face(Mob mob, Vec3 at) {
        // Same angle conversion as in spawn, but from the mob toward the point; the three
        // assignments set all rotation fields to the same yaw.
        float yaw = (float) (Math.atan2(at.f_82481_ - mob.m_20189_(), at.f_82479_ - mob.m_20185_()) * 180 / Math.PI) - 90;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        mob.f_20885_ = yaw;
    }

    static boolean looking(Player player, Entity e, double dot) {
        // Direction from the player's eye to a point 60% up the entity's height, normalized so the
        // dot product below is a cosine.
        Vec3 to = e.m_20182_().m_82520_(0, e.m_20206_() * 0.6, 0).m_82546_(player.m_146892_()).m_82541_();
        // Needs both the cone test and line of sight; dot 0.9, for instance, accepts entities
        // within about 25.8 degrees of the view direction.
        return player.m_20252_(1.0F).m_82526_(to) > dot && player.m_142582_(e);
    }

    @SubscribeEvent
    public static void aiCreatureCommands(RegisterCommandsEvent event) {
        // The whole /blissai tree is gated on permission level 2.
        event.getDispatcher().register(Commands.m_82127_("blissai").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("spawn").then(Commands.m_82129_("what", StringArgumentType.word())
                        .suggests((c, b) -> {
                            // Suggestions only; any other word reaches the default branch and the
                            // command returns 0.
                            for (String s : new String[]{"witness", "p1g", "overthrone", "unless", "beyonnd"})
                                b.suggest(s);
                            return b.buildFuture();
                        }).executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            ServerLevel level = player.m_284548_();
                            Vec3 look = player.m_20252_(1.0F);
                            // The look direction becomes an angle in the same x/z convention
                            // around uses, so the spread is centred where the player faces.
                            double ahead = Math.atan2(look.f_82481_, look.f_82479_);
                            switch (StringArgumentType.getString(ctx, "what")) {
                                case "witness":
                                    // Witness appears 30 to 40 blocks ahead, within 0.4 radians
                                    // either side.
                                    Vec3 at = around(level, player, 30, 40, ahead, 0.8);
                                    if (at != null)
                                        spawn(level, BlissModEntities.WITNESS.get(), at, player);
                                    break;
                                // The word p1g spawns the COTTONED type.
                                case "p1g":
                                    Vec3 near = around(level, player, 5, 8, ahead, 0.8);
                                    if (near != null)
                                        spawn(level, BlissModEntities.COTTONED.get(), near, player);
                                    break;
                                case "overthrone":
                                    // Overthrone placement is left entirely to OverthroneCreature.
                                    OverthroneCreature.morning(level, player);
                                    break;
                                case "unless":
                                    Vec3 close = around(level, player, 10, 14, ahead, 0.6);
                                    if (close != null) {
                                        // Only an Unless spawned from this command gets the
                                        // bliss_unless_test flag.
                                        UnlessEntity u = spawn(level, BlissModEntities.UNLESS.get(), close, player);
                                        if (u != null)
                                            u.getPersistentData().m_128379_("bliss_unless_test", true);
                                    }
                                    break;
                                case "beyonnd":
                                    // Beyonnd goes 95 to 105 blocks out, in a narrower band of
                                    // 0.15 radians either side.
                                    Vec3 dist = around(level, player, 95, 105, ahead, 0.3);
                                    if (dist != null)
                                        spawn(level, BlissModEntities.BEYONND.get(), dist, player);
                                    break;
                                default:
                                    return 0;
                            }
                            // Success is returned even when around gave null and nothing spawned.
                            return 1;
                        }))).then(Commands.m_82127_("unless").executes(ctx -> {
                            // Gets the clue for the level returned by m_129783_ and sends its
                            // parts to the sender joined by " / ".
                            String[] clue = UnlessCreature.clue(ctx.getSource().m_81377_().m_129783_());
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    String.join(" / ", clue)), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("replay")
                        .executes(ctx -> WitnessCreature.replayNow(ctx.getSource().m_81375_()) ? 1 : 0)));
    }

    static void vanish(ServerLevel level, Entity e) {
        // Emits 16 particles around the entity's mid-height, spread 0.3 horizontally and 30% of
        // its height vertically, then removes it.
        level.m_8767_(ParticleTypes.f_123755_, e.m_20185_(),
                e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 16, 0.3, e.m_20206_() * 0.3, 0.3, 0.01);
        e.m_146870_();
    }
}
