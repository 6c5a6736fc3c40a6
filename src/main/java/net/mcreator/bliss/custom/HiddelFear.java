/*
 * Defines a slow hostile mob for the void dimension and decides when it appears. On each server
 * player tick in the void, a per-player cooldown kept in DimensionDirector data counts down; once
 * it reaches zero, one tick in every 200 rolls a 4% chance and, if no Fear is already near, spawn
 * places one 20–32 blocks away and sets a new cooldown. The entity's own server AI step chases the
 * nearest player, drains their air when close and in sight, and removes itself when too old, alone
 * or outside the void. An operator command spawns one 8–12 blocks away for testing.
 */
package net.mcreator.bliss.custom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * EL MIEDO — entidad lenta que aparece a veces en el vacío, persigue al jugador
 * más cercano y, a corta distancia y con visión, le quita el aire hasta ahogarlo.
 * Solo recibe daño de un tipo concreto y se va sola con el tiempo, sin jugadores
 * cerca o fuera del vacío.
 */
@Mod.EventBusSubscriber
public class HiddelFear {

    public static final ResourceLocation ID = new ResourceLocation("bliss", "hiddel_fear");
    /**
     * Resolved lazily from the entity-type registry, so get() is only usable after
     * registerHiddelFear has run, as in the attribute event below.
     */
    public static final RegistryObject<EntityType<FearEntity>> FEAR =
            RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class HiddelFearRegistry {
        @SubscribeEvent
        public static void registerHiddelFear(RegisterEvent event) {
            // The hitbox is 0.7 blocks wide and 2.4 tall; the renderer's 1.3× scale is visual only
            // and does not change it.
            event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID,
                    EntityType.Builder.m_20704_(FearEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.7f, 2.4f).m_20702_(10)
                            .m_20719_()
                            .m_20712_(ID.toString())));
        }

        @SubscribeEvent
        public static void hiddelFearAttributes(EntityAttributeCreationEvent event) {
            // Without this attribute registration the type could not be spawned, because
            // FearEntity is a Monster with health and speed attributes.
            event.put(FEAR.get(), FearEntity.createAttributes().m_22265_());
        }
    }

    public static class FearEntity extends Monster {
        /**
         * Server ticks lived; it drives the removal limit and every periodic action through modulo
         * checks, and it starts at zero for every new instance.
         */
        int age;

        public FearEntity(EntityType<? extends FearEntity> type, Level level) {
            super(type, level);
            // Marked persistent so the usual mob despawning does not remove it; only the checks in
            // the AI step do.
            this.m_21530_();
        }

        public static AttributeSupplier.Builder createAttributes() {
            return Monster.m_33035_()
                    .m_22268_(Attributes.f_22276_, 60)
                    .m_22268_(Attributes.f_22279_, 0.2)   // calmado & persistente
                    .m_22268_(Attributes.f_22277_, 64)
                    .m_22268_(Attributes.f_22278_, 1.0);
        }

        @Override // nombre fijo salvo que tenga uno personalizado
        public Component m_7755_() {
            return this.m_8077_() ? super.m_7755_() : Component.m_237113_("Sombra");
        }

        @Override // solo recibe daño de fuentes con ese tag
        public boolean m_6469_(DamageSource source, float amount) {
            // The short-circuit means untagged damage returns false without reaching the normal
            // hurt logic, so no knockback or health change happens.
            return source.m_269533_(DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
        }

        @Override // no desaparece por estar lejos del jugador
        public boolean m_6785_(double distance) { return false; }

        @Override
        public boolean m_8028_() { return false; }

        @Override
        protected void m_8024_() {
            super.m_8024_();
            if (!(this.m_9236_() instanceof ServerLevel level)) return;
            // Chase target is the nearest player within 64 blocks, while the removal check below
            // uses a wider 96-block radius, so between 64 and 96 it simply waits.
            Player p = level.m_45930_(this, 64);

            // demasiado vieja, sin jugadores a 96 bloques o fuera del vacío → se va
            if (++age > 2400 || level.m_45930_(this, 96) == null || !HiddelVoid.is(level)) {
                this.m_146870_();
                return;
            }
            // Spectators, and creative players without the bliss_test tag, are ignored, but the
            // age and removal checks above still run for them.
            if (p == null || p.m_5833_() || (p.m_7500_() && !p.m_19880_().contains("bliss_test"))) return;

            // —— el baile: lo persigue, lentísimo, sin soltarlo
            this.m_21563_().m_24960_(p, 30f, 30f);
            // The path is recalculated every 10 ticks instead of every tick.
            if (age % 10 == 0) this.m_21573_().m_5624_(p, 1.0);
            if (age % 6 == 0) // rastro de ceniza para rastrearlo
                level.m_8767_(ParticleTypes.f_123803_, this.m_20185_(), this.m_20186_() + 1.6, this.m_20189_(), 2, 0.25, 0.5, 0.25, 0.0);

            // —— a ≤8 bloques y con línea de visión: le quita el aire
            if (this.m_20270_(p) <= DROWN_RANGE && this.m_142582_(p)) {
                // Air drops by 6 per tick, or 2 while the player's eyes are in water; from a full
                // 300 it runs out in 50 ticks. It may go below zero until the clamp below.
                p.m_20301_(p.m_20146_() - (p.m_5842_() ? 2 : 6));
                if (age % 5 == 0) // burbujas alrededor de la cabeza del jugador
                    level.m_8767_(ParticleTypes.f_123772_, p.m_20185_(), p.m_20188_(), p.m_20189_(), 3, 0.3, 0.2, 0.3, 0.0);
                // After air runs out, every 20th tick resets it to 0 and deals 2 drowning damage,
                // so the hit rate follows the entity's age, not the player's.
                if (p.m_20146_() <= 0 && age % 20 == 0) {
                    p.m_20301_(0);
                    p.m_6469_(level.m_269111_().m_269063_(), 2f); // daño de ahogo
                }
            }
            // Runs whenever it has a target, even out of drowning range.
            if (age % 40 == 0) // el grito, repartido
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_12648_, SoundSource.HOSTILE, 1f, 0.6f);
        }

        @Override
        public void m_7380_(CompoundTag c) { super.m_7380_(c); }
    }

    /**
     * Compared with straight-line distance between the two entities in blocks.
     */
    static final double DROWN_RANGE = 8;
    static final String CD = "hiddel_fear_cd";

    static boolean near(ServerLevel level, Player p, double r) {
        // The box is the player's block grown by r on every axis, so this tests a cube, not a
        // sphere: a Fear 150 blocks away on two axes still counts.
        return !level.m_45976_(FearEntity.class, new AABB(p.m_20183_()).m_82400_(r)).isEmpty();
    }

    @SubscribeEvent
    public static void onHiddelFearCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer p)) return;
        if (!(p.m_9236_() instanceof ServerLevel level) || !HiddelVoid.is(level)) return;

        // The cooldown lives in per-player DimensionDirector data and only counts down while the
        // player is in the void, because of the early return above.
        CompoundTag d = DimensionDirector.data(p);
        int cd = d.m_128451_(CD);
        if (cd > 0) { d.m_128405_(CD, cd - 1); return; }
        // Only the tick where tickCount % 200 is 151 can attempt a spawn, giving one roll per 200
        // ticks.
        if (p.f_19797_ % 200 != 151 || p.m_5833_()) return;
        if (DimensionDirector.phase(p) == DimensionDirector.Phase.SILENCE) return;
        // 4 % de probabilidad por intento (uno cada 200 ticks)
        if (p.m_217043_().m_188500_() >= 0.040) return;
        // At most one Fear within 160 blocks of this player.
        if (near(level, p, 160)) return;

        if (spawn(level, p, 20, 32)) {
            // 9600 plus up to 4799 gives 9600–14399 ticks; no cooldown is set when all spawn
            // attempts fail, so the next roll comes 200 ticks later.
            d.m_128405_(CD, 9600 + p.m_217043_().m_188503_(4800)); // 8-12 min de espera
        }
    }

    static boolean spawn(ServerLevel level, Player p, int min, int max) {
        // Up to 40 random points on a ring around the player; returns false if none fits.
        for (int i = 0; i < 40; i++) {
            double a = p.m_217043_().m_188500_() * Math.PI * 2;
            double dist = min + p.m_217043_().m_188500_() * (max - min);
            // The height is fixed at 65 whatever the player's height; for angle 0 and distance 26
            // the column is 26 blocks east of the player.
            BlockPos pos = BlockPos.m_274561_(p.m_20185_() + Math.cos(a) * dist, 65, p.m_20189_() + Math.sin(a) * dist);
            // Needs three air blocks stacked from pos upward for the 2.4-tall body and a non-air
            // block underneath to stand on.
            if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()
                    || !level.m_8055_(pos.m_6630_(2)).m_60795_() || level.m_8055_(pos.m_7495_()).m_60795_()) continue;
            FearEntity fear = FEAR.get().m_20615_(level);
            // Creation failure ends all attempts rather than trying the next point.
            if (fear == null) return false;
            fear.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    p.m_217043_().m_188501_() * 360f, 0f);
            // Tags the entity so other handlers reading this persistent flag can recognise it as
            // spawned here.
            fear.getPersistentData().m_128379_("bliss_director_ok", true);
            level.m_7967_(fear);
            return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void hiddelFearCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("blisshiddelfear")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    ServerPlayer p = context.getSource().m_81375_();
                    if (!HiddelVoid.is(p.m_9236_())) {
                        context.getSource().m_81352_(Component.m_237113_("Solo en el vac\u00edo de N0ctis (/blisshiddel go)."));
                        return 0;
                    }
                    p.m_20049_("bliss_test"); // bypass: dispara la secuencia aunque estés en creativo
                    return spawn(p.m_284548_(), p, 8, 12) ? 1 : 0;
                }));
    }
}
