/*
 * Defines and registers a hostile mob that lives only in the maze dimension. Its per-tick AI hook
 * drives all of its behaviour: it follows the nearest eligible player at walking speed and counts
 * towards opening its eye. Once the eye is open it runs, and on contact it sends the player to
 * HiddelVoid. The same hook mines a blocking block after repeated stalls and plants mushrooms in
 * darkness, up to a cap saved to NBT. A player-tick handler spawns new ones near maze players
 * under a per-player cooldown, an operator command spawns one or opens nearby eyes, and the synced
 * eye flag is what the renderer reads.
 */
package net.mcreator.bliss.custom;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * GROWTH — criatura del laberinto de Beanland. Camina despacio tras el jugador y «abre el ojo»
 * si lo tiene cerca a la vista, si el jugador le mira fijo o tras seguirle mucho rato; entonces
 * corre y, si lo alcanza, lo manda a {@link HiddelVoid}.
 * Cuando se atasca, mina el bloque que le corta el paso, y siembra hongos a oscuras (máx. 80).
 */
@Mod.EventBusSubscriber
public class Growth {

    /**
     * Shared key: the registry event registers the type under ID and GROWTH looks up the same ID,
     * so the two must stay equal.
     */
    public static final ResourceLocation ID = new ResourceLocation("bliss", "growth");
    public static final RegistryObject<EntityType<GrowthEntity>> GROWTH =
            RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

    /** Velocidad de paso; carrera al abrir el ojo. */
    static final double WALK = 1.0;
    /**
     * WALK and RUN are multipliers passed to the navigation calls in the tick, applied on top of
     * the movement attribute set in createAttributes.
     */
    static final double RUN = 3.2;
    /** Distancia con visión directa a la que abre el ojo. */
    static final double EYE_NEAR = 10.0;
    /** Ticks seguidos mirándolo fijo antes de abrir el ojo. */
    static final int EYE_STARE = 10;
    /** Ticks siguiendo al jugador antes de abrir el ojo. */
    static final int EYE_FOLLOW = 20 * 60;
    /**
     * Cap on mushrooms planted by one entity; the count is saved as GrowthPlaced, so the cap
     * survives reloads.
     */
    static final int MUSHROOMS_MAX = 80;

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class GrowthRegistry {
        @SubscribeEvent
        public static void registerGrowth(RegisterEvent event) {
            event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID,
                    EntityType.Builder.<GrowthEntity>m_20704_(GrowthEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f).m_20702_(10).m_20719_()
                            .m_20712_(ID.toString())));
        }

        @SubscribeEvent
        public static void growthAttributes(EntityAttributeCreationEvent event) {
            event.put(GROWTH.get(), GrowthEntity.createAttributes().m_22265_());
        }
    }

    /** Punto al que vuelve cuando no tiene jugador al que seguir. */
    static final BlockPos CORE = new BlockPos(-36, 66, -46);
    /**
     * Key of the per-player spawn cooldown, counted in ticks and stored in the tag returned by
     * DimensionDirector.data.
     */
    static final String CD = "growth_cd";

    public static class GrowthEntity extends Monster {
        // Ojo abierto, sincronizado con el cliente para elegir textura y pose.
        static final EntityDataAccessor<Boolean> EYE = SynchedEntityData.m_135353_(GrowthEntity.class, EntityDataSerializers.f_135035_);

        /**
         * stare and follow feed watchForEye, stuck and mineT drive digIfStuck, and placed counts
         * mushrooms; only placed is saved, so the others restart at zero after a reload.
         */
        int stare, follow, stuck, mineT, placed;
        /**
         * Position sampled every 40 ticks by digIfStuck, used both for stall detection and as the
         * mushroom planting spot.
         */
        Vec3 lastPos = Vec3.f_82478_;
        /**
         * Block currently being mined, or null when not mining.
         */
        BlockPos mining;

        public GrowthEntity(EntityType<? extends GrowthEntity> type, Level level) {
            super(type, level);
            this.m_21530_();
            // The two navigation options are set only when the navigation is ground navigation.
            if (this.m_21573_() instanceof GroundPathNavigation nav) {
                nav.m_26477_(true);
                nav.m_148214_(true);
            }
        }

        public static AttributeSupplier.Builder createAttributes() {
            return Monster.m_33035_()
                    .m_22268_(Attributes.f_22276_, 100.0)
                    .m_22268_(Attributes.f_22279_, 0.16)
                    .m_22268_(Attributes.f_22277_, 64.0)
                    .m_22268_(Attributes.f_22278_, 1.0);
        }

        @Override
        protected void m_8097_() {
            super.m_8097_();
            // Every entity starts with the eye closed; only openEye ever sets the flag to true.
            this.f_19804_.m_135372_(EYE, false);
        }

        public boolean eye() {
            return this.f_19804_.m_135370_(EYE);
        }

        @Override
        protected void m_8099_() {
            // Only these two goals exist: chasing players and returning home are driven from the
            // tick code instead.
            this.f_21345_.m_25352_(0, new FloatGoal(this));
            this.f_21345_.m_25352_(1, new OpenDoorGoal(this, false));
        }

        @Override
        public Component m_7755_() {
            return this.m_8077_() ? super.m_7755_() : Component.m_237113_("Growth");
        }

        /** Solo le afectan los daños de esa etiqueta. */
        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Damage without that tag returns false before reaching super, so it has no effect at
            // all.
            return source.m_269533_(DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
        }

        /** Nunca desaparece por lejanía. */
        @Override
        public boolean m_6785_(double distance) {
            return false;
        }

        @Override
        public boolean m_8028_() {
            return false;
        }

        @Override
        protected void m_8024_() {
            super.m_8024_();
            if (!(this.m_9236_() instanceof ServerLevel level)) return;
            // Outside the maze dimension it removes itself at once.
            if (level.m_46472_() != BeanlandMaze.MAZE) { this.m_146870_(); return; }
            // Ignora espectadores y creativos sin la etiqueta de prueba; se va si no hay nadie a 128 bloques.
            Player p = level.m_45930_(this, 64.0);
            // && binds tighter than ||, so spectators are always dropped and creative players are
            // dropped only without the bliss_test tag.
            if (p != null && (p.m_5833_() || p.m_7500_() && !p.m_19880_().contains("bliss_test"))) p = null;
            // This check uses the unfiltered lookup, so even a spectator or creative player within
            // 128 blocks keeps it alive, though only a filtered player within 64 is chased.
            if (level.m_45930_(this, 128.0) == null) { this.m_146870_(); return; }

            if (p == null) {
                // With no target it re-paths to the centre of the CORE block every 40 ticks and
                // resets follow, so the long-follow timer needs uninterrupted pursuit.
                if (this.f_19797_ % 40 == 0) this.m_21573_().m_26519_(CORE.m_123341_() + 0.5, CORE.m_123342_(), CORE.m_123343_() + 0.5, WALK);
                follow = 0;
            } else {
                this.m_21563_().m_24960_(p, 30F, 30F);
                if (!eye()) watchForEye(level, p); // una vez abierto, el ojo ya no se cierra
                double speed = eye() ? RUN : WALK;
                // Recalcula la ruta cada 20 ticks, cada 5 con el ojo abierto, o al terminarla.
                if (f_19797_ % (eye() ? 5 : 20) == 0 || this.m_21573_().m_26571_()) this.m_21573_().m_5624_(p, speed);
                // Contact needs the eye open, a distance under 1.6 and a server player; the return
                // skips digging and planting for the entity it has just removed.
                if (eye() && this.m_20270_(p) < 1.6f && p instanceof ServerPlayer sp) {
                    level.m_5594_(null, this.m_20183_(), SoundEvents.f_12388_, SoundSource.HOSTILE, 1.4f, 0.4f);
                    HiddelVoid.arrive(sp);
                    this.m_146870_();
                    return;
                }
            }

            // Runs after the target logic, so p is the filtered player, or null when heading home.
            digIfStuck(level, p);
            if (f_19797_ % 60 == 0) mushroom(level);
        }

        /** Abre el ojo si el jugador está cerca a la vista, si le mira fijo o tras seguirle mucho rato. */
        void watchForEye(ServerLevel level, Player p) {
            // follow rises every tick with a target, seen or not, so at 1200 ticks (one minute at
            // 20 ticks per second) the eye opens anyway.
            follow++;
            boolean los = this.m_142582_(p);
            // Line of sight within EYE_NEAR opens the eye at once; the later checks still run, but
            // openEye then returns early.
            if (los && this.m_20270_(p) <= EYE_NEAR) { openEye(level); }
            // The unit offset between the two is dotted with a vector from the player; above 0.97,
            // about 14 degrees if both are unit length, the tick counts as a stare.
            Vec3 to = this.m_146892_().m_82546_(p.m_146892_()).m_82541_();
            if (los && to.m_82526_(p.m_20252_(1f)) > 0.97) {
                // Ten consecutive stare ticks open the eye; any tick without one resets stare to
                // 0.
                if (++stare >= EYE_STARE) openEye(level);
            } else {
                stare = 0;
            }
            if (follow >= EYE_FOLLOW) openEye(level);
        }

        void openEye(ServerLevel level) {
            // Returns early once open, so repeated calls from the checks or the command change
            // nothing.
            if (eye()) return;
            this.f_19804_.m_135381_(EYE, true);
            // Opening empties the hand, drops any mining target and stops the path, so the next
            // tick's path to the player at RUN takes over.
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            mining = null;
            this.m_21573_().m_26573_();
        }

        /** Si lleva un rato atascado, rompe el bloque que le corta el paso hacia su objetivo. */
        void digIfStuck(ServerLevel level, Player p) {
            // While mining, stall detection is skipped on every tick until the block breaks.
            if (mining != null) {
                if (++mineT % 4 == 0) {
                    this.m_6674_(InteractionHand.MAIN_HAND);
                    // Every 4 ticks the stage is mineT / 3, capped at 9: mineT 4 gives 1, 12 gives
                    // 4, and 28 gives 9.
                    level.m_6801_(this.m_19879_(), mining, Math.min(9, mineT / 3));
                }
                // At 30 ticks the overlay is cleared with -1, the block breaks with drops, and
                // both mining and stuck reset.
                if (mineT >= 30) {
                    level.m_6801_(this.m_19879_(), mining, -1);
                    level.m_46953_(mining, true, this);
                    mining = null;
                    stuck = 0;
                }
                return;
            }
            // Stall checks run only every 40 ticks.
            if (f_19797_ % 40 != 0) return;
            Vec3 now = this.m_20182_();
            // Solo cuenta el atasco si va hacia algún sitio.
            boolean going = p != null || !this.m_20183_().m_123314_(CORE, 3.0);
            // A squared distance under 1 means it moved less than one block since the last check.
            if (going && now.m_82557_(lastPos) < 1.0) {
                stuck++;
            } else {
                stuck = 0;
                // Once it moves again it puts the pickaxe away, unless the eye is open; openEye
                // has already emptied the hand.
                if (this.m_21205_().m_150930_(Items.f_42385_) && !eye()) this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            lastPos = now;
            // Two consecutive stalled checks, about 80 ticks, are needed before digging; stuck is
            // not reset when no candidate is found, so it retries every 40 ticks.
            if (stuck < 2) return;
            Vec3 target = p != null ? p.m_20182_() : Vec3.m_82539_(CORE);
            // The direction comes from the horizontal offset to the target only; y is passed as 0.
            Direction dir = Direction.m_122366_(target.f_82479_ - this.m_20185_(), 0, target.f_82481_ - this.m_20189_());
            BlockPos front = this.m_20183_().m_121945_(dir);
            // If the target is more than 1.5 above, it also tries the block two above itself and
            // two above the front, opening a way up; candidates are tried in array order.
            boolean up = target.f_82480_ > this.m_20186_() + 1.5;
            BlockPos[] opt = up ? new BlockPos[] {
                    this.m_20183_().m_6630_(2), front.m_7494_(), front, front.m_6630_(2)
            } : new BlockPos[] { front.m_7494_(), front };
            for (BlockPos b : opt) {
                BlockState s = level.m_8055_(b);
                // Skips air, a negative m_60800_ value, Blocks.f_50375_, the dimension core block
                // and anything holding fluid; the first remaining candidate is mined.
                if (s.m_60795_() || s.m_60800_(level, b) < 0 || s.m_60713_(Blocks.f_50375_) || s.m_60713_(DimensionCores.CORE.get()) || !s.m_60819_().m_76178_()) continue;
                // The held pickaxe is only shown; the break itself runs on mining and mineT.
                this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42385_));
                mining = b;
                mineT = 0;
                return;
            }
        }

        /** Siembra un hongo a su paso, solo a oscuras. */
        void mushroom(ServerLevel level) {
            // Once 80 are placed it stops for good.
            if (placed >= MUSHROOMS_MAX) return;
            BlockPos at = this.m_20183_();
            // Its own block must be air, both light values must be 9 or below, and the block under
            // it must have a sturdy top.
            if (!level.m_8055_(at).m_60795_() || level.m_45517_(LightLayer.BLOCK, at) > 9 || level.m_45517_(LightLayer.SKY, at) > 9) return;
            if (!level.m_8055_(at.m_7495_()).m_60783_(level, at.m_7495_(), Direction.UP)) return;
            // One of the two mushroom blocks is chosen by a random boolean, each with equal
            // chance.
            BlockState m = (f_19796_.m_188499_() ? Blocks.f_50072_ : Blocks.f_50073_).m_49966_();
            // Lo planta en la posición anterior.
            BlockPos behind = BlockPos.m_274446_(lastPos);
            if (level.m_8055_(behind).m_60795_() && level.m_8055_(behind.m_7495_()).m_60783_(level, behind.m_7495_(), Direction.UP)) {
                level.m_7731_(behind, m, 3);
                placed++;
            }
        }

        @Override
        public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
            super.m_7380_(tag);
            // Only placed is saved; reading a missing GrowthPlaced key gives 0.
            tag.m_128405_("GrowthPlaced", placed);
        }

        @Override
        public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
            super.m_7378_(tag);
            placed = tag.m_128451_("GrowthPlaced");
        }
    }

    // En el laberinto: cada 200 ticks, un 4% de que aparezca uno cerca, con espera por jugador
    // guardada en «growth_cd».
    @SubscribeEvent
    public static void onGrowthSpawnCheck(TickEvent.PlayerTickEvent event) {
        // Runs at the end of each server player's tick, and only inside the maze.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        if (!(p.m_9236_() instanceof ServerLevel level) || level.m_46472_() != BeanlandMaze.MAZE) return;
        var d = DimensionDirector.data(p);
        int cd = d.m_128451_(CD);
        // While the cooldown is positive it counts down by one per tick and blocks any spawn.
        if (cd > 0) { d.m_128405_(CD, cd - 1); return; }
        // Once every 200 ticks of player age (remainder 133), a non-spectator outside the SILENCE
        // phase passes the negated >= 0.04 test only for rolls below 0.04.
        if (p.f_19797_ % 200 == 133 && !p.m_5833_() && DimensionDirector.phase(p) != DimensionDirector.Phase.SILENCE && !(p.m_217043_().m_188500_() >= 0.04)) {
            // No spawn happens while any Growth is within 160 blocks of the player.
            if (!level.m_45976_(GrowthEntity.class, new net.minecraft.world.phys.AABB(p.m_20183_()).m_82400_(160.0)).isEmpty()) return;
            // Si aparece, espera de 8 a 12 minutos hasta la siguiente.
            if (spawn(level, p, 20, 40)) d.m_128405_(CD, 9600 + p.m_217043_().m_188503_(4800));
        }
    }

    /** Busca hasta 60 veces un hueco a cubierto entre min y max bloques del jugador. */
    static boolean spawn(ServerLevel level, Player p, int min, int max) {
        // Each attempt takes a random angle and a distance between min and max: min 20, max 40 and
        // a roll of 0.5 give 30 blocks.
        for (int attempt = 0; attempt < 60; attempt++) {
            double angle = p.m_217043_().m_188500_() * Math.PI * 2;
            double dist = min + p.m_217043_().m_188500_() * (max - min);
            int x = (int) Math.floor(p.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.floor(p.m_20189_() + Math.sin(angle) * dist);
            boolean maze = level.m_46472_() == BeanlandMaze.MAZE;
            // In the maze only the player's own block height is tried, because the loop stops
            // before yTop - 1; elsewhere it scans from four below the player down to y 7.
            int yTop = maze ? (int) Math.floor(p.m_20186_()) : (int) p.m_20186_() - 4;
            int yBottom = maze ? yTop - 1 : 6;
            for (int y = yTop; y > yBottom; y--) {
                BlockPos b = new BlockPos(x, y, z);
                // It needs two stacked air blocks, a sturdy top below them and a false m_45527_
                // result; the first spot that matches gets the spawn.
                if (!level.m_8055_(b).m_60795_() || !level.m_8055_(b.m_7494_()).m_60795_()) continue;
                if (!level.m_8055_(b.m_7495_()).m_60783_(level, b.m_7495_(), Direction.UP)) continue;
                if (level.m_45527_(b)) continue;
                GrowthEntity g = GROWTH.get().m_20615_(level);
                // A null creation aborts all remaining attempts.
                if (g == null) return false;
                g.m_7678_(x + 0.5, y, z + 0.5, p.m_217043_().m_188501_() * 360f, 0);
                level.m_7967_(g);
                // Success means the entity is in the world or can be found by its UUID.
                return g.isAddedToWorld() || level.m_8791_(g.m_20148_()) != null;
            }
        }
        return false;
    }

    /** ¿Hay un Growth a menos de r bloques del jugador? */
    static boolean near(ServerLevel level, Player p, double r) {
        // Uses the same box lookup as the spawn check, with radius r around the player's block.
        return !level.m_45976_(GrowthEntity.class, new net.minecraft.world.phys.AABB(p.m_20183_()).m_82400_(r)).isEmpty();
    }

    @SubscribeEvent
    public static void growthCommands(RegisterCommandsEvent event) {
        // Needs m_6761_(2) on the source; both subcommands act on the executing player.
        event.getDispatcher().register(Commands.m_82127_("blissgrowth").requires(c -> c.m_6761_(2))
                .then(Commands.m_82127_("spawn").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    if (p.m_9236_().m_46472_() != BeanlandMaze.MAZE) {
                        c.getSource().m_81352_(Component.m_237113_("Solo en el laberinto de Beanland (/blissmaze)."));
                        return 0;
                    }
                    // Etiqueta de prueba: le persigue aunque esté en creativo.
                    p.m_20049_("bliss_test");
                    GrowthEntity g = GROWTH.get().m_20615_(p.m_284548_());
                    if (g == null) return 0;
                    // Only the x and z of the view vector are scaled by 8 and y is dropped, so it
                    // lands up to 8 blocks ahead, closer when looking up or down, facing back at
                    // the player.
                    Vec3 at = p.m_20182_().m_82549_(p.m_20252_(1f).m_82542_(8, 0, 8));
                    g.m_7678_(at.f_82479_, p.m_20186_(), at.f_82481_, p.m_146908_() + 180, 0);
                    g.getPersistentData().m_128379_("bliss_director_ok", true);
                    p.m_284548_().m_7967_(g);
                    return 1;
                }))
                .then(Commands.m_82127_("eye").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // Opens the eye of every Growth within 64 blocks, bypassing the usual checks.
                    for (GrowthEntity g : p.m_284548_().m_45976_(GrowthEntity.class, new net.minecraft.world.phys.AABB(p.m_20183_()).m_82400_(64))) g.openEye(p.m_284548_());
                    return 1;
                })));
    }
}
