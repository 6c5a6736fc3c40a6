/*
 * Holds the names and registry handles that the rest of the corruption code looks up, and fills
 * them in during mod-bus registration. Each RegistryObject is created from a name only and becomes
 * present once registerCorruption registers an object under that same name. Until then isPresent
 * is false, and the has helper and the client code check it before calling get. The same handler
 * registers the remnant chunk generator codec under REMNANT_ID.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Corruption registrations: the remnant dimension key and its chunk generator,
 * the stone dream key, and the five corruption mob effects.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CorruptionContent {

    /**
     * Shared by the dimension key, the chunk generator codec and the client's special-effects
     * registration, so all three use the same name.
     */
    public static final ResourceLocation REMNANT_ID = new ResourceLocation("bliss", "remnant");
    /**
     * The client compares the local player's dimension with this key to choose the remnant's fixed
     * short fog.
     */
    public static final ResourceKey<Level> REMNANT = ResourceKey.m_135785_(Registries.f_256858_, REMNANT_ID);

    public static final ResourceKey<Level> STONE_DREAM =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "stone_dream"));

    // ---- statuses --------------------------------------------------------

    public static final RegistryObject<MobEffect> CORRUPTED = RegistryObject.create(
            new ResourceLocation("bliss", "corrupted"), ForgeRegistries.MOB_EFFECTS);
    public static final RegistryObject<MobEffect> CORRUPTING = RegistryObject.create(
            new ResourceLocation("bliss", "corrupting"), ForgeRegistries.MOB_EFFECTS);
    public static final RegistryObject<MobEffect> LAST_LIGHT = RegistryObject.create(
            new ResourceLocation("bliss", "last_light"), ForgeRegistries.MOB_EFFECTS);
    /** Its amplifier drives the client's camera shake and fog. */
    public static final RegistryObject<MobEffect> COLLAPSE = RegistryObject.create(
            new ResourceLocation("bliss", "collapse"), ForgeRegistries.MOB_EFFECTS);
    /**
     * Counts down over {@link #FADING_TICKS}; while it lasts the player cannot
     * move, and when it runs out the client leaves the world.
     */
    public static final RegistryObject<MobEffect> FADING = RegistryObject.create(
            new ResourceLocation("bliss", "fading"), ForgeRegistries.MOB_EFFECTS);
    /**
     * Used as the fading effect's full length. The client turns the remaining duration into
     * progress as (2000 - remaining) / 2000, so 500 ticks left gives 0.75. Progress is clamped to
     * 0..1, so an instance longer than this stays at 0 until it drops to 2000.
     */
    public static final int FADING_TICKS = 2000;

    /**
     * RegisterEvent fires once per registry, and each event.register call runs its helper only for
     * the matching registry key. Both bodies below therefore run once, each in its own registry's
     * turn.
     */
    @SubscribeEvent
    public static void registerCorruption(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.MOB_EFFECTS, helper -> {
            // These names must match the RegistryObject names above; otherwise those handles never
            // become present.
            helper.register(new ResourceLocation("bliss", "corrupted"),
                    new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {});
            helper.register(new ResourceLocation("bliss", "corrupting"),
                    new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {});
            helper.register(new ResourceLocation("bliss", "last_light"),
                    new MobEffect(MobEffectCategory.NEUTRAL, 0xFFC070) {});
            helper.register(new ResourceLocation("bliss", "collapse"),
                    new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {});
            // Fading takes away all movement speed.
            helper.register(new ResourceLocation("bliss", "fading"),
                    new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {}
                            .m_19472_(Attributes.f_22279_,
                                    "6f0e3b52-9c1d-4a7e-b0d3-1b2f5e8a9c41", -1.0d,
                                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        });

        // Lets dimension data refer to the remnant generator by REMNANT_ID.
        event.register(Registries.f_256783_,
                helper -> helper.register(REMNANT_ID, RemnantChunkGenerator.CODEC));
    }

    // ---- helpers ---------------------------------------------------------

    /** An effect instance without ambient flag, particles or icon. */
    public static MobEffectInstance hidden(MobEffect effect, int ticks, int amplifier) {
        return new MobEffectInstance(effect, ticks, amplifier, false, false, false);
    }

    /** False while the effect is not registered. */
    public static boolean has(LivingEntity entity, RegistryObject<MobEffect> effect) {
        // isPresent is checked first so get is never called on a handle that has not been filled
        // in.
        return effect.isPresent() && entity.m_21023_(effect.get());
    }
}
