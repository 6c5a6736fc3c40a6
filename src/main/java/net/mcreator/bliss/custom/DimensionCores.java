/*
 * Defines one Core block whose KIND property names one of the mod's dimensions, and drives its
 * mining, breaking and placing through Forge events. While a survival player digs a Core whose
 * kind matches the current bliss dimension, onCoreMining runs that soul's defend routine,
 * throttled per player through LAST_DEFENSE. When such a Core breaks, onCoreBroken hands off to
 * destroy, which spawns the kind's uncorrupted souls and corrupts them, or for LEFT_TO_NOTE clears
 * space and spawns the Marine. A Core whose kind does not match its dimension gets neither
 * reaction, and /blisscore here places the matching Core.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.bliss.entity.MarineEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Los Dimension Core: un bloque por dimension del mod.
 * Minarlo dispara la defensa de su alma; romperlo suelta sus almas
 * (o, en LEFT_TO_NOTE, al Marine).
 */
@Mod.EventBusSubscriber
public class DimensionCores {

    /** la dimension de cada Core + las almas que suelta */
    public enum Kind implements StringRepresentable {
        DOORS("doors", "emptinside"),
        WOODEN_DREAM("wooden_dream", "bu1lder", "emptinside"),
        HELL("hell", "n33d0fthem"),
        POOLS("pools", "n3an"),
        LIBRARY("library", "caretaker"),
        IRON_DREAM("iron_dream", "loid"),
        PREMONITION("premonition", "premonition"),
        GLASS_BRIDGES("glass_bridges", "luckth5gam3rs"),
        CHEAT("cheat", "f1ndth3m"),
        LEFT_TO_NOTE("left_to_note", "marine"),
        BEANLAND("beanland", "j4ckb3an"),
        HIDDEL_VOID("hiddel_void", "h1ddelyt"),
        SNOWFALL("snowfall", "soul_fox"),
        FIRST_WORLD("first_world", "soul_myth"),
        CRASH_SITE("crash_site", "soul_alien"),
        BRICK_PILLARS("brick_pillars", "soul_park"),
        DIRT_DREAM("dirt_dream", "soul_border");

        /**
         * The dimension path this kind matches; it is also the serialized value of the KIND
         * property, so changing it changes how saved block states read back.
         */
        final String dim;
        /**
         * Soul ids looked up in SoulCorruption by destroy; one kind may list several, and DOORS
         * and WOODEN_DREAM both list emptinside, so whichever is destroyed second skips it if it
         * is already marked corrupted.
         */
        final String[] souls;

        Kind(String dim, String... souls) {
            this.dim = dim;
            this.souls = souls;
        }

        @Override
        public String m_7912_() {
            return dim;
        }

        /**
         * Matches only when the namespace is bliss and the path equals a kind's dim, so a vanilla
         * or other mod dimension with the same path returns null, as does any unlisted bliss
         * dimension.
         */
        static Kind of(ServerLevel level) {
            String path = level.m_46472_().m_135782_().m_135815_();
            for (Kind k : values())
                if (k.dim.equals(path)
                        && level.m_46472_().m_135782_().m_135827_().equals("bliss"))
                    return k;
            return null;
        }
    }

    /**
     * One block with a per-state kind rather than one block per dimension; every handler below
     * reads the kind from the state.
     */
    public static final EnumProperty<Kind> KIND = EnumProperty.m_61587_("kind", Kind.class);

    public static final ResourceLocation ID =
            new ResourceLocation("bliss", "dimension_core");
    /**
     * Resolves to the block registered under ID by DimensionCoreRegistration, so get() only works
     * after block registration has run.
     */
    public static final RegistryObject<Block> CORE = RegistryObject.create(ID, ForgeRegistries.BLOCKS);

    /** dureza del Core */
    static final float HARDNESS = 60f;

    /** el bloque Core: casi irrompible, luz 15 */
    public static class DimensionCoreBlock extends Block {
        public DimensionCoreBlock() {
            super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_)
                    .m_60913_(HARDNESS, 3600000f).m_222994_()
                    .m_60953_(s -> 15).m_60918_(SoundType.f_154654_));
            // New Cores default to DOORS; the command below overrides this with the dimension's
            // kind.
            m_49959_(this.f_49792_.m_61090_().m_61124_(KIND, Kind.DOORS));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
            b.m_61104_(KIND);
        }

        @Override
        public MutableComponent m_49954_() {
            return Component.m_237113_("Core");
        }

        @Override
        public float m_5880_(BlockState state, Player player,
                BlockGetter level, BlockPos pos) {
            // Mirrors the vanilla dig-speed steps but divides by HARDNESS and by 30 with a pickaxe
            // or 100 without. Example: a pickaxe with tier speed 8 and Efficiency II gives 8 + 2*2
            // + 1 = 13, and 13 / 60 / 30 ≈ 0.0072 progress per tick, about 139 ticks; bare-handed
            // gives 1 / 60 / 100, i.e. 6000 ticks.
            ItemStack hand = player.m_21205_();
            boolean pick = hand.m_41720_() instanceof PickaxeItem;
            float speed = pick ? ((PickaxeItem) hand.m_41720_()).m_43314_().m_6624_() : 1f;
            int eff = EnchantmentHelper.m_44926_(player);
            // The efficiency bonus only applies when the held item is a pickaxe.
            if (pick && eff > 0) speed += eff * eff + 1;
            if (MobEffectUtil.m_19584_(player))
                speed *= 1 + (MobEffectUtil.m_19586_(player) + 1) * 0.2f;
            if (player.m_204029_(FluidTags.f_13131_)
                    && !EnchantmentHelper.m_44934_(player))
                speed /= 5f;
            // Digging while not on the ground divides the speed by five again, on top of the
            // underwater penalty.
            if (!player.m_20096_()) speed /= 5f;
            // Lets other Forge listeners, including onCoreMining below, see and modify the speed
            // before the final division.
            speed = ForgeEventFactory.getBreakSpeed(player, state, speed, pos);
            return speed / HARDNESS / (pick ? 30f : 100f);
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class DimensionCoreRegistration {
        /**
         * Creates the block instance during Forge's block registration so CORE can resolve.
         */
        @SubscribeEvent
        public static void registerDimensionCore(RegisterEvent event) {
            event.register(ForgeRegistries.Keys.BLOCKS, helper ->
                    helper.register(ID, new DimensionCoreBlock()));
        }
    }

    /**
     * Last game tick each player triggered a defense; held in memory only, it is empty again after
     * a restart and entries are never removed.
     */
    private static final Map<UUID, Long> LAST_DEFENSE = new HashMap<>();

    /**
     * Minar un Core en su propia dimension dispara la defensa de su alma.
     * El creativo no la dispara; entre defensas hay 10 ticks de respiro.
     * Lo que sale depende del KIND del Core.
     */
    @SubscribeEvent
    public static void onCoreMining(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!(p.m_9236_() instanceof ServerLevel level)) return;
        // Only Core states go on; each soul's defend routine runs only for the matching kind in
        // its own dimension.
        if (!event.getState().m_60713_(CORE.get())) return;

        Kind kind = event.getState().m_61143_(KIND);
        if (Kind.of(level) != kind) return;
        // Creative players are skipped only after the kind check, so they still dig at the
        // computed speed.
        if (p.m_7500_()) return;

        long now = level.m_46467_();
        Long last = LAST_DEFENSE.get(p.m_20148_());
        // The break-speed event fires repeatedly while digging, so this gate limits defenses to
        // one per 10 ticks per player: a defense at tick 100 blocks ticks 101 to 109 and the next
        // fires at 110.
        if (last != null && now - last < 10) return;
        // The timestamp is recorded even for kinds that fall to the default branch and have no
        // defense.
        LAST_DEFENSE.put(p.m_20148_(), now);

        // que cada Core ataca con SU alma
        switch (kind) {
            case DOORS -> DoorsEmptinside.defend(level, p);
            case HELL -> HellN33d.defend(level, p);
            case POOLS -> PoolsN3an.defend(level, p);
            case LIBRARY -> LibraryCaretaker.defend(level, p);
            case BEANLAND -> BeanlandJack.defend(level, p);
            case HIDDEL_VOID -> HiddelRule.defend(level, p);
            case SNOWFALL -> TomiRule.defend(level, p);
            case FIRST_WORLD -> BenjaRule.defend(level, p);
            case CRASH_SITE -> KevRule.defend(level, p);
            case BRICK_PILLARS -> MaddieRule.defend(level, p);
            case DIRT_DREAM -> BorderRule.defend(level, p);
            // el resto no tiene defensa
            default -> {}
        }
    }

    /**
     * Romper un Core en su propia dimension lo destruye y suelta lo que
     * guardaba, sin importar quien lo rompa.
     */
    @SubscribeEvent
    public static void onCoreBroken(BlockEvent.BreakEvent event) {
        // Unlike mining, there is no creative or player check here, so any break of a matching
        // Core runs destroy; the event is not cancelled, so the block itself is still removed.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!event.getState().m_60713_(CORE.get())) return;

        Kind kind = event.getState().m_61143_(KIND);
        // solo cores PROPIOS de esta dimension
        if (Kind.of(level) != kind) return;

        destroy(level, event.getPos(), kind);
    }

    /** el romperlo: boom + lo que ese Core soltaba */
    static void destroy(ServerLevel level, BlockPos pos, Kind kind) {
        level.m_5594_(null, pos, SoundEvents.f_11738_,
                SoundSource.BLOCKS, 2f, 0.5f);
        level.m_5594_(null, pos, SoundEvents.f_11983_,
                SoundSource.BLOCKS, 2f, 0.4f);
        // Persistent corruption state for the whole server, consulted so a soul or the Marine is
        // not released twice.
        CorruptionData data = CorruptionData.get(level.m_7654_());

        // This kind ignores its souls array and only checks the marine id before spawning.
        if (kind == Kind.LEFT_TO_NOTE) {
            // el maldecido: solo suelta al Marine
            if (!data.isCorrupted("marine"))
                marine(level, pos);
            return;
        }

        // el alma SALE del bloque y queda corrompida
        for (String id : kind.souls) {
            SoulCorruption.Soul soul = SoulCorruption.byId(id);
            // Unknown ids and souls already corrupted are skipped, so breaking a second Core of
            // the same kind spawns nothing.
            if (soul == null || data.isCorrupted(id)) continue;
            Entity e = soul.type().get().m_20615_(level);
            if (e instanceof LivingEntity living) {
                // Centred on the block with a random yaw between 0 and 360 degrees.
                e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(),
                        pos.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360f, 0);
                // The flag is set before the entity joins the level, so it is present from its
                // first tick; non-living entity types are never spawned at all.
                e.getPersistentData().m_128379_("bliss_director_ok", true);
                level.m_7967_(e);
                SoulCorruption.corrupt(level, living, soul);
            }
        }
    }

    /** despeja la zona alrededor del Core y suelta al Marine */
    static void marine(ServerLevel level, BlockPos pos) {
        // Box from the Core's level up 10 blocks and 7 out on each horizontal side, 15 by 11 by 15
        // = 2475 positions.
        for (BlockPos b : BlockPos.m_121940_(pos.m_7918_(-7, 0, -7), pos.m_7918_(7, 10, 7))) {
            BlockState s = level.m_8055_(b);
            // Air and blocks with negative hardness, the value unbreakable blocks use, are left in
            // place.
            if (s.m_60795_() || s.m_60800_(level, b) < 0)
                continue;
            // Flag 3 notifies neighbours and sends the change to clients.
            level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
        }
        Entity e =
                BlissModEntities.MARINE.get().m_20615_(level);
        if (e instanceof MarineEntity marine) {
            // The Marine always spawns at the block centre facing yaw 90.
            marine.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(),
                    pos.m_123343_() + 0.5, 90f, 0);
            // creado por el Director, no es un PNJ forzado
            marine.getPersistentData().m_128379_("bliss_director_ok", true);
            level.m_7967_(marine);
            // Runs only after the Marine has been added to the level.
            MarineLastLight.watchHere(level, marine);
        }
    }

    /**
     * /blisscore here — pone el Core que corresponde a ESTA dimension
     * frente al jugador. Requiere nivel de permiso 2.
     */
    @SubscribeEvent
    public static void coreCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("blisscore")
                .requires(c -> c.m_6761_(2))
                .then(Commands.m_82127_("here").executes(c -> {
                    // The source must be a player; the kind comes from the player's current level.
                    ServerPlayer p = c.getSource().m_81375_();
                    Kind kind = Kind.of(p.m_284548_());
                    // Outside a matching bliss dimension nothing is placed and the command returns
                    // 0.
                    if (kind == null) {
                        c.getSource().m_81352_(Component.m_237113_(
                                "Esta dimensión no tiene Core."));
                        return 0;
                    }
                    // dos bloques frente al jugador, a la altura de sus pies
                    BlockPos at = BlockPos.m_274446_(p.m_20182_()
                            .m_82549_(p.m_20252_(1f).m_82542_(2, 0, 2)));
                    // The look vector is scaled by 2 on x and z and zeroed on y, so someone at
                    // (10.3, 64, 5.7) looking along +x gets block (12, 64, 5); whatever stood
                    // there is replaced without a check.
                    p.m_284548_().m_7731_(at,
                            CORE.get().m_49966_().m_61124_(KIND, kind), 3);
                    return 1;
                })));
    }
}
