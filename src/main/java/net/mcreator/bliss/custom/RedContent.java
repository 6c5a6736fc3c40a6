/*
 * Registers the Red block, four items and three effects, and adds the items to two creative tabs.
 * The public RegistryObject handles are created from ids alone and resolve only once registerRed
 * has registered an entry under the same id, so other code must not call get() on them before
 * registration. Each item and block sets its display text as a literal string rather than through
 * a language key.
 */
package net.mcreator.bliss.custom;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the Red content: the blue items and sword, the red roots
 * block and the Rewritten, Red Stop and Perfect effects.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class RedContent {
    /**
     * Every handle and every registration goes through this helper, so a handle and its registered
     * entry always share the same "bliss" id; a typo in either name would leave the handle empty.
     */
    private static ResourceLocation id(String n) { return new ResourceLocation("bliss", n); }

    // ── items ─
    public static final RegistryObject<Item> EMPTY_NETHER_CORE = RegistryObject.create(id("empty_nether_core"), ForgeRegistries.ITEMS);
    /**
     * These handles hold no item until registerRed runs; calling get() earlier fails, which is why
     * isBlueSword checks isPresent first.
     */
    public static final RegistryObject<Item> BLUE_SAMPLE = RegistryObject.create(id("blue_sample"), ForgeRegistries.ITEMS);
    public static final RegistryObject<Item> BLUE_INGOT = RegistryObject.create(id("blue_ingot"), ForgeRegistries.ITEMS);
    public static final RegistryObject<Item> BLUE_SWORD = RegistryObject.create(id("blue_sword"), ForgeRegistries.ITEMS);

    // ── blocks ────────
    public static final RegistryObject<Block> RED_ROOTS = RegistryObject.create(id("red_roots"), ForgeRegistries.BLOCKS);

    /**
     * Returns false rather than failing when the sword handle has not resolved, then tests the
     * stack's item against the registered sword.
     */
    public static boolean isBlueSword(ItemStack stack) {
        return BLUE_SWORD.isPresent() && stack.m_150930_(BLUE_SWORD.get());
    }

    /**
     * Builds an anonymous Item whose name override returns the given text for every stack. It adds
     * one gray tooltip line only when about is non-null; blue_ingot passes null and so shows no
     * extra line.
     */
    private static Item named(String name, Rarity rarity, String about) {
        return new Item(new Item.Properties().m_41497_(rarity)) {
            @Override public Component m_7626_(ItemStack stack) {
                return Component.m_237113_(name);
            }

            @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                if (about != null) tooltip.add(Component.m_237113_(about).m_130940_(ChatFormatting.GRAY));
            }
        };
    }

    // ── effects
    public static final RegistryObject<MobEffect> REWRITTEN = RegistryObject.create(id("rewritten"), ForgeRegistries.MOB_EFFECTS);
    /**
     * Effect handles are looked up by client and renderer code through CorruptionContent.has and
     * getEffect, so they must match the ids registered below.
     */
    public static final RegistryObject<MobEffect> RED_STOP  = RegistryObject.create(id("red_stop"),  ForgeRegistries.MOB_EFFECTS);
    public static final RegistryObject<MobEffect> PERFECT   = RegistryObject.create(id("perfect"),   ForgeRegistries.MOB_EFFECTS);

    /**
     * RegisterEvent fires once per registry; each event.register call runs its lambda only for the
     * matching registry key, so the block, items and effects each go into their own registry.
     */
    @SubscribeEvent
    public static void registerRed(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
            // An anonymous WebBlock subclass whose m_49954_ override returns the literal text
            // "Roots" in place of a translated name.
            helper.register(id("red_roots"), new WebBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283913_)
                            .m_60910_().m_60978_(4.0F).m_222994_()) {
                @Override public MutableComponent m_49954_() {
                    return Component.m_237113_("Roots");
                }
            });
        });
        event.register(ForgeRegistries.Keys.ITEMS, helper -> {
            helper.register(id("empty_nether_core"), named("Empty Nether Core", Rarity.UNCOMMON, "Small enough to hold a sample of something."));
            helper.register(id("blue_sample"), named("Blue Sample", Rarity.RARE, "It moves when you aren't looking."));
            helper.register(id("blue_ingot"), named("Blue Ingot", Rarity.EPIC, null));
            // SwordItem takes the tier, then an integer attack-damage bonus of 3 and an
            // attack-speed modifier of -2.4 before the properties.
            helper.register(id("blue_sword"), new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)) {
                @Override public Component m_7626_(ItemStack stack) {
                    return Component.m_237113_("Blue Sword");
                }

                @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    tooltip.add(Component.m_237113_("It rewrites what it touches.").m_130940_(ChatFormatting.BLUE));
                }
            });
        });
        event.register(ForgeRegistries.Keys.MOB_EFFECTS, helper -> {
            // The MobEffect constructor is protected, so each effect is an empty anonymous
            // subclass; the hex values are the RGB effect colours.
            helper.register(id("rewritten"), new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {});
            helper.register(id("red_stop"), new MobEffect(MobEffectCategory.HARMFUL, 0x990000) {});
            helper.register(id("perfect"), new MobEffect(MobEffectCategory.NEUTRAL, 0x990000) {});
        });
    }

    @SubscribeEvent
    public static void redTabs(BuildCreativeModeTabContentsEvent event) {
        // Runs once per tab being built: three items join one tab and the sword joins another, and
        // every other tab is left untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.m_246326_(EMPTY_NETHER_CORE.get());
            event.m_246326_(BLUE_SAMPLE.get());
            event.m_246326_(BLUE_INGOT.get());
        } else if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.m_246326_(BLUE_SWORD.get());
        }
    }
}
