/*
 * Registers the Torcher entity type and its spawn egg while the mod's RegisterEvent runs, then
 * gives the type its attributes and adds the egg to a creative tab. The egg is built inside the
 * item callback and kept in a static field, so the tab handler can only add it after item
 * registration has run.
 */
package net.mcreator.bliss.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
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

/**
 * Registro del Torcher: su tipo de entidad, su huevo de aparición, sus atributos y su sitio en
 * la pestaña creativa de huevos.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TorcherContent {
	public static final ResourceLocation ID = new ResourceLocation("bliss", "torcher");

	/**
	 * Looked up by the same ID used in registerTorcher, so the two must match; it holds no value
	 * until the entity type is registered.
	 */
	public static final RegistryObject<EntityType<TorcherEntity>> TORCHER = RegistryObject
			.create(ID, ForgeRegistries.ENTITY_TYPES);

	private static Item egg;

	@SubscribeEvent
	public static void registerTorcher(RegisterEvent event) {
		event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID,
				EntityType.Builder.m_20704_(TorcherEntity::new, MobCategory.MONSTER)
						.m_20699_(0.5F, 1.75F)
						.m_20702_(10)
						.m_20719_()
						.m_20712_(ID.toString())));
		event.register(ForgeRegistries.Keys.ITEMS, helper -> {
			// The egg takes the registry handle, not the type itself; the two numbers are its base
			// and spot colours.
			egg = new ForgeSpawnEggItem(TORCHER, 0x6B5236, 0xFD0000, new Item.Properties()) {
				public Component m_7626_(ItemStack stack) {
					return Component.m_237113_("Torcher Spawn Egg");
				}
			};
			helper.register(new ResourceLocation("bliss", "torcher_spawn_egg"), egg);
		});
	}

	@SubscribeEvent
	public static void torcherAttributes(EntityAttributeCreationEvent event) {
		event.put(TORCHER.get(), TorcherEntity.createAttributes().m_22265_());
	}

	@SubscribeEvent
	public static void torcherTab(BuildCreativeModeTabContentsEvent event) {
		// egg is still null if item registration has not run, and then nothing is added.
		if (event.getTabKey() == CreativeModeTabs.f_256731_ && egg != null)
			event.m_246326_(egg);
	}
}
