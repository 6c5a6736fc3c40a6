/*
 * Declares registry handles by id on the mod event bus, registers the matching objects when Forge
 * asks for each registry, then supplies the entity's attributes and a creative tab entry. The
 * handles only resolve once their registry event has run, so calling get() on them earlier fails.
 * The block registration must come before the item registration, because the item lambda reads
 * BLUE_SPONGE.get(); Forge fires the block registry before the item registry.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

// Low Tide: registers the dimension's blue sponge, tide door, tide memory
// entity, chunk generator and the sunset effect.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LowTideContent {
	public static final ResourceLocation LOW_TIDE_ID = new ResourceLocation("bliss", "low_tide");
	/**
	 * A dimension key built from the same id the chunk generator codec is registered under, so
	 * both resolve as bliss:low_tide.
	 */
	public static final ResourceKey<Level> LOW_TIDE = ResourceKey.m_135785_(Registries.f_256858_, LOW_TIDE_ID);

	public static final ResourceLocation BLUE_SPONGE_ID = new ResourceLocation("bliss", "blue_sponge");
	public static final ResourceLocation TIDE_DOOR_ID = new ResourceLocation("bliss", "tide_door");
	public static final ResourceLocation TIDE_MEMORY_ID = new ResourceLocation("bliss", "tide_memory");
	public static final RegistryObject<Block> BLUE_SPONGE = RegistryObject.create(BLUE_SPONGE_ID, ForgeRegistries.BLOCKS);
	public static final RegistryObject<Item> BLUE_SPONGE_ITEM = RegistryObject.create(BLUE_SPONGE_ID, ForgeRegistries.ITEMS);
	public static final RegistryObject<Block> TIDE_DOOR = RegistryObject.create(TIDE_DOOR_ID, ForgeRegistries.BLOCKS);
	public static final RegistryObject<EntityType<TideMemoryEntity>> TIDE_MEMORY = RegistryObject.create(TIDE_MEMORY_ID, ForgeRegistries.ENTITY_TYPES);
	/**
	 * This id is written out again where the effect is registered; the two must match or this
	 * handle never resolves.
	 */
	public static final RegistryObject<MobEffect> SUNSET = RegistryObject.create(new ResourceLocation("bliss", "sunset"), ForgeRegistries.MOB_EFFECTS);

	/**
	 * LowTideClient measures sunset progress as (1200 minus ticks left) / 1200, so with 600 ticks
	 * left the progress is 0.5, and the warm tint starts at 360 ticks in.
	 */
	public static final int SUNSET_TICKS = 1200;

	@SubscribeEvent
	public static void registerLowTide(RegisterEvent event) {
		event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
			helper.register(BLUE_SPONGE_ID, new BlueSpongeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283743_).m_60978_(0.6f).m_60918_(SoundType.f_56740_)));
			helper.register(TIDE_DOOR_ID, new TideDoorBlock());
		});
		// Each stack holds one sponge, and its name is a fixed literal whatever the stack holds.
		event.register(ForgeRegistries.Keys.ITEMS, helper -> helper.register(BLUE_SPONGE_ID, new BlockItem(BLUE_SPONGE.get(), new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)) {
			@Override
			public Component m_7626_(ItemStack itemstack) {
				return Component.m_237113_("Blue Sponge");
			}
		}));
		event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(TIDE_MEMORY_ID,
				EntityType.Builder.<TideMemoryEntity>m_20704_(TideMemoryEntity::new, MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20702_(16).m_20719_().m_20712_(TIDE_MEMORY_ID.toString())));
		// The codec is what lets a dimension definition refer to this generator type by this id.
		event.register(Registries.f_256783_, helper -> helper.register(LOW_TIDE_ID, LowTideChunkGenerator.CODEC));
		event.register(ForgeRegistries.Keys.MOB_EFFECTS,
				helper -> helper.register(new ResourceLocation("bliss", "sunset"), new MobEffect(MobEffectCategory.NEUTRAL, 0xF2B47A) {}));
	}

	@SubscribeEvent
	public static void lowTideAttributes(EntityAttributeCreationEvent event) {
		// Adds one attribute, set to 20, on top of the base mob attribute set; the entity type
		// must already be registered for get() to succeed.
		event.put(TIDE_MEMORY.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22265_());
	}

	@SubscribeEvent
	public static void lowTideTabs(BuildCreativeModeTabContentsEvent event) {
		// Only the tab whose key matches gets the sponge; every other tab is left unchanged.
		if (event.getTabKey() == CreativeModeTabs.f_256791_)
			event.m_246326_(BLUE_SPONGE_ITEM.get());
	}

	/**
	 * Builds the same literal text that the item's name override returns.
	 */
	static MutableComponent spongeName() {
		return Component.m_237113_("Blue Sponge");
	}
}
