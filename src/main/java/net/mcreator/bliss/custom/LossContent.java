/*
 * Registers the entity types for Loss and its tendrils with Forge's RegisterEvent on the mod bus.
 * The two RegistryObject handles point at the same ids and resolve once that registration has run.
 */
package net.mcreator.bliss.custom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

// Registers the Loss entity and its tendrils.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LossContent {
	public static final ResourceLocation LOSS_ID = new ResourceLocation("bliss", "loss");
	public static final ResourceLocation TENDRIL_ID = new ResourceLocation("bliss", "loss_tendril");

	public static final RegistryObject<EntityType<LossEntity>> LOSS = RegistryObject.create(LOSS_ID,
			ForgeRegistries.ENTITY_TYPES);
	public static final RegistryObject<EntityType<LossTendrilEntity>> TENDRIL = RegistryObject.create(TENDRIL_ID,
			ForgeRegistries.ENTITY_TYPES);

	@SubscribeEvent
	public static void registerLoss(RegisterEvent event) {
		event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
			// Loss is 3 wide and 5 tall, tracked within 16 chunks, updated every tick and immune
			// to fire.
			helper.register(LOSS_ID, EntityType.Builder.<LossEntity>m_20704_(LossEntity::new, MobCategory.MISC)
					.m_20699_(3f, 5f).m_20702_(16).m_20717_(1).m_20719_().m_20712_(LOSS_ID.toString()));
			// Tendrils are 0.5 wide and 2.5 tall, tracked within 10 chunks and updated every
			// second tick.
			helper.register(TENDRIL_ID,
					EntityType.Builder.<LossTendrilEntity>m_20704_(LossTendrilEntity::new, MobCategory.MISC)
							.m_20699_(0.5f, 2.5f).m_20702_(10).m_20717_(2).m_20719_()
							.m_20712_(TENDRIL_ID.toString()));
		});
	}
}
