/*
 * Registers the mod's good-ending blocks, items, entity types and mob effects through Forge
 * mod-bus events, and exposes them as lazy RegistryObject handles. The static handles are created
 * by id before anything exists. registerGoodEnding then fills the registries, and only after that
 * does get() on a handle resolve. Every block-item lookup therefore depends on the block registry
 * having been filled first. Later mod-bus events give another mod entity its health value and
 * place the items into three creative tabs, while the tick constants and isPickaxe give other code
 * a shared way to refer to these entries.
 */
package net.mcreator.bliss.custom;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GoodEndingContent {
	/**
	 * Key that pairs the Level registry with the bliss:nameless id; it only names a level and does
	 * not create or load one.
	 */
	public static final ResourceKey<Level> NAMELESS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "nameless"));
	/**
	 * Builds every id in this class under the bliss namespace, so a handle and its registration
	 * match as long as both pass the same path.
	 */
	private static ResourceLocation id(String path) {
		return new ResourceLocation("bliss", path);
	}

	/**
	 * Handles are looked up by id and stay empty until registerGoodEnding registers an object
	 * under the same id; get() on an empty handle throws.
	 */
	public static final RegistryObject<Block> DARK_IRON = RegistryObject.create(id("dark_iron"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> SEALED_NETHERITE = RegistryObject.create(id("sealed_netherite"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> NETHER_REACTOR = RegistryObject.create(id("nether_reactor"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> BLUE_WEB = RegistryObject.create(id("blue_web"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> DARK_IRON_BARS = RegistryObject.create(id("dark_iron_bars"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> DARK_PIPE = RegistryObject.create(id("dark_pipe"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> PIPE_VALVE = RegistryObject.create(id("pipe_valve"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> GRAY_COMMAND_BLOCK = RegistryObject.create(id("gray_command_block"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> WHITE_LIGHT = RegistryObject.create(id("white_light"), ForgeRegistries.BLOCKS);
	public static final RegistryObject<Block> BLISS_CORE_BLOCK = RegistryObject.create(id("bliss_core"), ForgeRegistries.BLOCKS);

	/**
	 * Item ids reuse block ids where an item places that block; blocks and items live in separate
	 * registries, so nether_reactor and dark_iron do not clash.
	 */
	public static final RegistryObject<Item> NETHER_REACTOR_ITEM = RegistryObject.create(id("nether_reactor"), ForgeRegistries.ITEMS);
	public static final RegistryObject<Item> EVERYWHERE_INGOT = RegistryObject.create(id("everywhere_ingot"), ForgeRegistries.ITEMS);
	public static final RegistryObject<Item> EVERYWHERE_PICKAXE = RegistryObject.create(id("everywhere_pickaxe"), ForgeRegistries.ITEMS);
	public static final RegistryObject<Item> DARK_IRON_ITEM = RegistryObject.create(id("dark_iron"), ForgeRegistries.ITEMS);

	/**
	 * Filled by the ENTITY_TYPES section of registerGoodEnding under the same ids.
	 */
	public static final RegistryObject<EntityType<BlissCoreEntity>> BLISS_CORE = RegistryObject.create(id("bliss_core"), ForgeRegistries.ENTITY_TYPES);
	public static final RegistryObject<EntityType<BlueSpikeEntity>> BLUE_SPIKE = RegistryObject.create(id("blue_spike"), ForgeRegistries.ENTITY_TYPES);

	public static final RegistryObject<MobEffect> PRIMED = RegistryObject.create(id("primed"), ForgeRegistries.MOB_EFFECTS);
	public static final RegistryObject<MobEffect> WHITE_OUT = RegistryObject.create(id("white_out"), ForgeRegistries.MOB_EFFECTS);
	public static final RegistryObject<MobEffect> SINGULARITY = RegistryObject.create(id("singularity"), ForgeRegistries.MOB_EFFECTS);

	/**
	 * Durations in game ticks; at 20 ticks per second these are 60 seconds and 11 seconds.
	 */
	public static final int WHITE_TICKS = 1200, SINGULARITY_TICKS = 220;

	/**
	 * Checks isPresent first so a stack can be tested even if the pickaxe never registered, giving
	 * false instead of throwing from get().
	 */
	public static boolean isPickaxe(ItemStack stack) {
		return EVERYWHERE_PICKAXE.isPresent() && stack.m_150930_(EVERYWHERE_PICKAXE.get());
	}

	/**
	 * Forge calls this once per registry; each event.register call runs its lambda only when the
	 * event is for that registry key, so the four sections below run in separate events.
	 */
	@SubscribeEvent
	public static void registerGoodEnding(RegisterEvent event) {
		// Forge registers blocks before items, which lets the item section call
		// NETHER_REACTOR.get() and look blocks up by id.
		event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
			// This builder is used only for dark_iron; the other blocks repeat the same chain so
			// each one gets its own map colour and sound.
			var unbreakable = BlockBehaviour.Properties.m_284310_().m_60913_(-1.0f, 3600000.0f).m_222994_();
			helper.register(id("dark_iron"), new Block(unbreakable.m_284180_(MapColor.f_283927_).m_60918_(SoundType.f_56743_)));
			helper.register(id("sealed_netherite"), new SealedNetheriteBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0f, 3600000.0f).m_222994_().m_284180_(MapColor.f_283927_).m_60918_(SoundType.f_56725_)));
			helper.register(id("nether_reactor"), new NetherReactorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(5.0f, 1200.0f).m_60918_(SoundType.f_56743_).m_60999_()));
			helper.register(id("blue_web"), new BlueWebBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283743_).m_60910_().m_60978_(4.0f).m_222994_()));
			// The anonymous subclass returns a fixed literal name, so the block shows this English
			// text rather than a translated name; white_light below does the same.
			helper.register(id("dark_iron_bars"), new IronBarsBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0f, 3600000.0f).m_222994_().m_60955_().m_60918_(SoundType.f_56743_)) {
				public MutableComponent m_49954_() { return Component.m_237113_("Dark Iron Bars"); }
			});
			helper.register(id("dark_pipe"), new CoreDecorBlocks.Pipe(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0f, 3600000.0f).m_222994_().m_60955_().m_60918_(SoundType.f_56743_), "Pipe", false));
			helper.register(id("pipe_valve"), new CoreDecorBlocks.Pipe(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0f, 3600000.0f).m_222994_().m_60955_().m_60918_(SoundType.f_56743_), "Valve", true));
			helper.register(id("gray_command_block"), new CoreDecorBlocks.GrayCommandBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0f, 3600000.0f).m_222994_().m_284180_(MapColor.f_283818_).m_60918_(SoundType.f_56743_)));
			// The light function ignores the block state and gives 15, the highest block light
			// level, for every state.
			helper.register(id("white_light"), new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283811_).m_60913_(-1.0f, 3600000.0f).m_222994_().m_60953_(s -> 15)) {
				public MutableComponent m_49954_() { return Component.m_237113_("White"); }
			});
			helper.register(id("bliss_core"), new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_).m_60913_(-1.0f, 3600000.0f).m_222994_().m_60953_(s -> 15)));
		});

		event.register(ForgeRegistries.Keys.ITEMS, helper -> {
			// Stacks to 1 and shows a fixed name and two tooltip lines, the second styled dark
			// grey and italic together.
			helper.register(id("nether_reactor"), new BlockItem(NETHER_REACTOR.get(), new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)) {
				public Component m_7626_(ItemStack stack) { return Component.m_237113_("Damaged Nether Reactor"); }
				public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
					tooltip.add(Component.m_237113_("It hums when you're near.").m_130940_(ChatFormatting.GRAY));
					tooltip.add(Component.m_237113_("A server needs an address.").m_130944_(new ChatFormatting[] {ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
				}
			});
			helper.register(id("everywhere_ingot"), new Item(new Item.Properties().m_41497_(Rarity.EPIC)) {
				public Component m_7626_(ItemStack stack) { return Component.m_237113_("Everywhere Ingot"); }
			});
			// NETHERITE supplies the tier; 1 and -2.8 are the attack damage and attack speed
			// values passed to the PickaxeItem constructor.
			helper.register(id("everywhere_pickaxe"), new PickaxeItem(Tiers.NETHERITE, 1, -2.8f, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)) {
				public Component m_7626_(ItemStack stack) { return Component.m_237113_("Everywhere Pickaxe"); }
				public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { tooltip.add(Component.m_237113_("Made from every place it has been.").m_130940_(ChatFormatting.GRAY)); }
			});
			// dark_iron gets a literal display name, while the four decorative block items below
			// keep their default names.
			helper.register(id("dark_iron"), new BlockItem(DARK_IRON.get(), new Item.Properties()) {
				public Component m_7626_(ItemStack stack) { return Component.m_237113_("Dark Iron"); }
			});
			// This id list is repeated in goodEndingTabs, so a decorative block added here must be
			// added there too; each id must match a block registered above.
			for(String deco : new String[] {"dark_iron_bars", "dark_pipe", "pipe_valve", "gray_command_block"})
				helper.register(id(deco), new BlockItem(ForgeRegistries.BLOCKS.getValue(id(deco)), new Item.Properties()));
		});

		event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
			// Both builders pass the hitbox width and height in blocks first: 1 by 1 for the core
			// and 0.5 by 0.5 for the spike.
			helper.register(id("bliss_core"), EntityType.Builder.m_20704_(BlissCoreEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(10).m_20719_().m_20712_("bliss:bliss_core"));
			helper.register(id("blue_spike"), EntityType.Builder.<BlueSpikeEntity>m_20704_(BlueSpikeEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(4).m_20717_(20).m_20712_("bliss:blue_spike"));
		});

		event.register(ForgeRegistries.Keys.MOB_EFFECTS, helper -> {
			// MobEffect's constructor is protected, so each effect is an empty anonymous subclass;
			// the int is its colour as 0xRRGGBB.
			helper.register(id("primed"), new MobEffect(MobEffectCategory.NEUTRAL, 0x40C8E0) {});
			helper.register(id("white_out"), new MobEffect(MobEffectCategory.NEUTRAL, 0xFFFFFF) {});
			helper.register(id("singularity"), new MobEffect(MobEffectCategory.HARMFUL, 0x0A1030) {});
		});
	}

	@SubscribeEvent
	public static void toThePointHealth(EntityAttributeModificationEvent event) {
		// Runs after the entity types exist and sets this attribute on TO_THE_POINT to a base
		// value of 500.
		event.add(BlissModEntities.TO_THE_POINT.get(), Attributes.f_22276_, 500.0);
	}

	@SubscribeEvent
	public static void goodEndingTabs(BuildCreativeModeTabContentsEvent event) {
		// Tab keys are compared by reference against three tabs; any other tab gets nothing from
		// this handler.
		if(event.getTabKey() == CreativeModeTabs.f_256791_) {
			event.m_246326_(NETHER_REACTOR_ITEM.get());
			event.m_246326_(DARK_IRON_ITEM.get());
			// Must match the id list in the item registration, because only ids registered there
			// have an item to add here.
			for(String deco : new String[] {"dark_iron_bars", "dark_pipe", "pipe_valve", "gray_command_block"})
				event.m_246326_(ForgeRegistries.ITEMS.getValue(id(deco)));
		} else if(event.getTabKey() == CreativeModeTabs.f_256968_)
			event.m_246326_(EVERYWHERE_INGOT.get());
		else if(event.getTabKey() == CreativeModeTabs.f_256869_)
			event.m_246326_(EVERYWHERE_PICKAXE.get());
	}
}
