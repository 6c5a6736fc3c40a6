/*
 * Creates and registers the Blue Moss block and its item, the blue overworld generator codec and
 * the memory spider entity type, all from mod-bus events. register fills the block, item, codec
 * and entity registries. The block lambda stores the new block in a static field that the item
 * lambda and blueMoss() then read, so block registration must run before item registration.
 * attributes and addToTabs rely on the spider type and moss item that register created.
 */
package net.mcreator.bliss.custom;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

/**
 * Shared Blue machinery: the Blue Moss block, the blue overworld dimension
 * ({@code bliss:blue_overworld}), and the memory spider entity.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlueContent
{
	public static final ResourceLocation BLUE_MOSS_ID = new ResourceLocation("bliss", "blue_moss");
	public static final ResourceLocation BLUE_OVERWORLD_ID = new ResourceLocation("bliss", "blue_overworld");
	public static final ResourceKey<Level> BLUE_OVERWORLD =
		ResourceKey.m_135785_(Registries.f_256858_, BLUE_OVERWORLD_ID);

	public static final ResourceLocation MEMORY_SPIDER_ID = new ResourceLocation("bliss", "memory_spider");
	/**
	 * Looked up by id rather than held directly; get() resolves to the entity type that register
	 * adds under MEMORY_SPIDER_ID.
	 */
	public static final RegistryObject<EntityType<MemorySpiderEntity>> MEMORY_SPIDER =
		RegistryObject.create(MEMORY_SPIDER_ID, ForgeRegistries.ENTITY_TYPES);

	/**
	 * Stays null until the block lambda in register runs; BlueEnding tests for null before using
	 * it.
	 */
	private static Block blueMoss;
	private static Item blueMossItem;

	/** Set during block registration in {@link #register} */
	public static Block blueMoss()
	{
		return blueMoss;
	}

	@SubscribeEvent
	public static void register(RegisterEvent event)
	{
		event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
			blueMoss = new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152544_)
				.m_284180_(MapColor.f_283743_).m_60918_(SoundType.f_56720_))
			{
				// The block and its item both override their name to a literal "Blue" in blue
				// formatting instead of a translated name.
				@Override
				public MutableComponent m_49954_()
				{
					return Component.m_237113_("Blue").m_130940_(ChatFormatting.BLUE);
				}
			};
			helper.register(BLUE_MOSS_ID, blueMoss);
		});

		event.register(ForgeRegistries.Keys.ITEMS, helper -> {
			// Wraps the blueMoss field set by the block lambda above, so this relies on block
			// registration having run first.
			blueMossItem = new BlockItem(blueMoss, new Item.Properties())
			{
				@Override
				public Component m_7626_(ItemStack stack)
				{
					return Component.m_237113_("Blue").m_130940_(ChatFormatting.BLUE);
				}
			};
			helper.register(BLUE_MOSS_ID, blueMossItem);
		});

		event.register(Registries.f_256783_, helper ->
			helper.register(BLUE_OVERWORLD_ID, BlueChunkGenerator.CODEC));

		event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper ->
			helper.register(MEMORY_SPIDER_ID, EntityType.Builder
				.m_20704_(MemorySpiderEntity::new, MobCategory.MONSTER)
				.m_20699_(1.4F, 2.9F).m_20702_(10).m_20719_().m_20712_(MEMORY_SPIDER_ID.toString())));
	}

	@SubscribeEvent
	public static void attributes(EntityAttributeCreationEvent event)
	{
		// Builds the attribute set from MemorySpiderEntity.createAttributes for the registered
		// spider type.
		event.put(MEMORY_SPIDER.get(), MemorySpiderEntity.createAttributes().m_22265_());
	}

	@SubscribeEvent
	public static void addToTabs(BuildCreativeModeTabContentsEvent event)
	{
		// Only this one creative tab gets the moss item; every other tab build is ignored.
		if (event.getTabKey() == CreativeModeTabs.f_256776_)
			event.m_246326_(blueMossItem);
	}
}
