/*
 * Declares ten entity types under the "bliss" namespace and, on the mod event bus, registers each
 * type with a matching spawn egg, gives each type its attributes and lists the eggs in one
 * creative tab. The static RegistryObject handles are bound by id to the entries that register()
 * creates. The attribute event then reads them through get(). Eggs are collected into EGGS while
 * items register and are read back when the creative tab is built, so the item registration must
 * run before the tab event.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SoulContent {
    public static final ResourceLocation BU1LDER_ID = new ResourceLocation("bliss", "bu1lder");
    public static final ResourceLocation LUCK_ID = new ResourceLocation("bliss", "luckth5gam3rs");
    public static final ResourceLocation NEED_ID = new ResourceLocation("bliss", "n33d0fthem");
    /**
     * Each handle only points at an id; it resolves to the entity type that register() adds under
     * that same id, so a changed id string must match in both places.
     */
    public static final RegistryObject<EntityType<Bu1lderEntity>> BU1LDER = RegistryObject.create(BU1LDER_ID, ForgeRegistries.ENTITY_TYPES);
    public static final RegistryObject<EntityType<LuckEntity>> LUCK = RegistryObject.create(LUCK_ID, ForgeRegistries.ENTITY_TYPES);
    public static final RegistryObject<EntityType<NeedOfThemEntity>> NEED = RegistryObject.create(NEED_ID, ForgeRegistries.ENTITY_TYPES);
    public static final ResourceLocation JACK_ID = new ResourceLocation("bliss", "j4ckb3an");
    public static final RegistryObject<EntityType<J4ckB3anEntity>> JACK = RegistryObject.create(JACK_ID, ForgeRegistries.ENTITY_TYPES);
    public static final ResourceLocation HIDDEL_ID = new ResourceLocation("bliss", "h1ddelyt");
    public static final RegistryObject<EntityType<H1ddelYTEntity>> HIDDEL = RegistryObject.create(HIDDEL_ID, ForgeRegistries.ENTITY_TYPES);
    public static final ResourceLocation FOX_ID = new ResourceLocation("bliss", "soul_fox");
    public static final ResourceLocation MYTH_ID = new ResourceLocation("bliss", "soul_myth");
    public static final ResourceLocation ALIEN_ID = new ResourceLocation("bliss", "soul_alien");
    /**
     * The five soul types share one entity class and differ only by id; each gets its own type,
     * egg and attribute entry.
     */
    public static final RegistryObject<EntityType<PlayerSoulEntity>> FOX = RegistryObject.create(FOX_ID, ForgeRegistries.ENTITY_TYPES);
    public static final RegistryObject<EntityType<PlayerSoulEntity>> MYTH = RegistryObject.create(MYTH_ID, ForgeRegistries.ENTITY_TYPES);
    public static final RegistryObject<EntityType<PlayerSoulEntity>> ALIEN = RegistryObject.create(ALIEN_ID, ForgeRegistries.ENTITY_TYPES);
    public static final ResourceLocation PARK_ID = new ResourceLocation("bliss", "soul_park");
    public static final RegistryObject<EntityType<PlayerSoulEntity>> PARK = RegistryObject.create(PARK_ID, ForgeRegistries.ENTITY_TYPES);
    public static final ResourceLocation BORDER_ID = new ResourceLocation("bliss", "soul_border");
    public static final RegistryObject<EntityType<PlayerSoulEntity>> BORDER = RegistryObject.create(BORDER_ID, ForgeRegistries.ENTITY_TYPES);
    /**
     * Filled by egg() during item registration in the order of the calls, and later read by
     * tabs().
     */
    private static final List<Item> EGGS = new ArrayList<>();

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // Every entity type is built with the same dimensions of 0.6 by 1.8 and the same value of
        // 10. The builder's last call takes the type's own id string.
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
            helper.register(BU1LDER_ID, EntityType.Builder.m_20704_(Bu1lderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(BU1LDER_ID.toString()));
            helper.register(LUCK_ID, EntityType.Builder.m_20704_(LuckEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(LUCK_ID.toString()));
            // From here on each builder adds one more call before the id that the two types above
            // leave out.
            helper.register(NEED_ID, EntityType.Builder.m_20704_(NeedOfThemEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20719_().m_20712_(NEED_ID.toString()));
            helper.register(JACK_ID, EntityType.Builder.m_20704_(J4ckB3anEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20719_().m_20712_(JACK_ID.toString()));
            helper.register(HIDDEL_ID, EntityType.Builder.m_20704_(H1ddelYTEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20719_().m_20712_(HIDDEL_ID.toString()));
            // Loops over the five soul ids so that each gets an identical builder with its own id.
            for (ResourceLocation id : new ResourceLocation[] {FOX_ID, MYTH_ID, ALIEN_ID, PARK_ID, BORDER_ID}) {
                helper.register(id, EntityType.Builder.m_20704_(PlayerSoulEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20719_().m_20712_(id.toString()));
            }
        });
        // Each egg takes its RegistryObject as a Supplier, so the item can be created here even
        // though the handle may not be resolvable yet. The two hex ints are the base and spot
        // colours passed to the egg.
        event.register(ForgeRegistries.Keys.ITEMS, helper -> {
            egg(helper, "bu1lder_spawn_egg", BU1LDER, 0xB08C56, 0xE8BE28, "Bu1lder");
            egg(helper, "luckth5gam3rs_spawn_egg", LUCK, 0x3E9648, 0xF0F0F0, "LuckTh5Gam3rs");
            egg(helper, "n33d0fthem_spawn_egg", NEED, 0x70242A, 0xFF9620, "N33d0fthem");
            egg(helper, "j4ckb3an_spawn_egg", JACK, 0x8A8A8A, 0xD01818, "J4ckB3an");
            egg(helper, "h1ddelyt_spawn_egg", HIDDEL, 0x111111, 0xF0F0F0, "H1ddelYT");
            egg(helper, "soul_fox_spawn_egg", FOX, 0x2E6A9E, 0x101010, "user_alpha01");
            egg(helper, "soul_myth_spawn_egg", MYTH, 0x9A9A9A, 0xE8E8E8, "user_bravo02");
            egg(helper, "soul_alien_spawn_egg", ALIEN, 0x3A0A0E, 0xF070C0, "user_charlie03");
            egg(helper, "soul_park_spawn_egg", PARK, 0xE2B22C, 0x9C2B22, "user_delta04");
            egg(helper, "soul_border_spawn_egg", BORDER, 0x111111, 0x6E6E6E, "user_echo05");
        });
    }

    // Spawn egg whose display name is built from the given name
    private static void egg(RegisterEvent.RegisterHelper<Item> helper, String path, Supplier<? extends EntityType<? extends Mob>> type, int back, int spots, String name) {
        // The anonymous subclass overrides the name method to ignore the stack and return literal
        // text. For example, name "Bu1lder" shows as "Bu1lder Spawn Egg" for every stack of that
        // item.
        Item item = new ForgeSpawnEggItem(type, back, spots, new Item.Properties()) {
            @Override public Component m_7626_(ItemStack stack) { return Component.m_237113_(name + " Spawn Egg"); }
        };
        // The item is kept so tabs() can list it; nothing in this class removes entries, so each
        // call adds one more egg.
        EGGS.add(item);
        // The item id is "bliss" plus the given path, for example bliss:bu1lder_spawn_egg.
        helper.register(new ResourceLocation("bliss", path), item);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // Each registered Mob type gets an attribute map built from its class's
        // createAttributes(); a type left out here would have no attributes. get() relies on the
        // entity types having already been registered.
        event.put(BU1LDER.get(), Bu1lderEntity.createAttributes().m_22265_());
        event.put(LUCK.get(), LuckEntity.createAttributes().m_22265_());
        event.put(NEED.get(), NeedOfThemEntity.createAttributes().m_22265_());
        event.put(JACK.get(), J4ckB3anEntity.createAttributes().m_22265_());
        event.put(HIDDEL.get(), H1ddelYTEntity.createAttributes().m_22265_());
        // The five soul types each receive a separate map built by the same
        // PlayerSoulEntity.createAttributes() call.
        event.put(FOX.get(), PlayerSoulEntity.createAttributes().m_22265_());
        event.put(MYTH.get(), PlayerSoulEntity.createAttributes().m_22265_());
        event.put(ALIEN.get(), PlayerSoulEntity.createAttributes().m_22265_());
        event.put(PARK.get(), PlayerSoulEntity.createAttributes().m_22265_());
        event.put(BORDER.get(), PlayerSoulEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void tabs(BuildCreativeModeTabContentsEvent event) {
        // Adds eggs only when the event is for that one tab key; for any other tab nothing
        // happens. The event is cast to CreativeModeTab.Output and each egg is passed in the order
        // egg() added it.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) EGGS.forEach(((CreativeModeTab.Output) event)::m_246326_);
    }
}
