/*
 * Checks against a started host that the mod's content is registered: every deferred entry
 * resolves, chosen ids exist in their registries, entity types have default attributes, spawn eggs
 * sit in a creative tab, and two game rules start at their expected values. A second test travels
 * into mod dimensions and checks what arriving there does to the player.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.bliss.init.BlissCustomGameRules;
import net.mcreator.bliss.init.BlissModBlockEntities;
import net.mcreator.bliss.init.BlissModBlocks;
import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.init.BlissModFluidTypes;
import net.mcreator.bliss.init.BlissModFluids;
import net.mcreator.bliss.init.BlissModGameRules;
import net.mcreator.bliss.init.BlissModItems;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

import host.Host;

class ContentTest {
	@Test
	void contentIsRegisteredUnderItsIds() {
		Host host = Host.start();
		// Each deferred register's entries must be present once the host has started; the failure
		// message is the entry's id.
		for (DeferredRegister<?> register : List.of(BlissModBlocks.REGISTRY, BlissModItems.REGISTRY, BlissModFluids.REGISTRY, BlissModFluidTypes.REGISTRY, BlissModBlockEntities.REGISTRY, BlissModEntities.REGISTRY))
			for (RegistryObject<?> entry : register.getEntries())
				assertTrue(entry.isPresent(), entry.getId().toString());
		// Ids expected under the bliss namespace, grouped by the registry key they are looked up
		// in.
		Map<ResourceKey<? extends Registry<?>>, List<String>> custom = Map.of(
				ForgeRegistries.Keys.BLOCKS, List.of("blue_moss", "blue_sponge", "tide_door", "red_roots", "sealed_netherite", "nether_reactor", "sea_door"),
				ForgeRegistries.Keys.ITEMS, List.of("blue_moss", "blue_sponge", "nether_reactor", "everywhere_ingot", "blue_sword", "torcher_spawn_egg"),
				ForgeRegistries.Keys.ENTITY_TYPES, List.of("memory_spider", "tide_memory", "bliss_core", "blue_spike", "bu1lder", "torcher", "blesser", "1dl3", "h34rd",
						"c0urt", "th4w", "llll2", "hole_fear", "loss", "loss_tendril", "repelion", "tall_eyes", "tears"),
				ForgeRegistries.Keys.MOB_EFFECTS, List.of("corrupted", "last_light", "sunset", "white_out", "rewritten", "blue_mob", "consumed", "wrong", "muffled"),
				ForgeRegistries.Keys.SOUND_EVENTS, List.of("tall_eyes_screech"),
				Registries.f_256783_, List.of("consumed_realm", "pitfalls", "treehouse_forest", "low_tide"));
		// cast lets ForgeRegistry.of take each wildcard key; a missing id fails with the registry
		// and the id as its message.
		custom.forEach((registry, ids) -> ids.forEach(id -> assertTrue(ForgeRegistry.of(cast(registry)).containsKey(new ResourceLocation("bliss", id)), registry + " " + id)));
		for (String id : List.of("memory_spider", "tide_memory", "bu1lder", "torcher"))
			assertTrue(DefaultAttributes.SUPPLIERS.containsKey(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bliss", id))), id);
		// Every mod entity type must have default attributes, a wider check than the four named
		// above.
		for (RegistryObject<?> entry : BlissModEntities.REGISTRY.getEntries())
			assertTrue(DefaultAttributes.SUPPLIERS.containsKey(entry.get()), entry.getId() + " attributes");
		List<?> spawnEggs = host.tabContents.get(CreativeModeTabs.f_256731_);
		// Only items in the bliss namespace that are ForgeSpawnEggItem are checked, each against
		// the contents the host recorded for that tab.
		ForgeRegistry.of(ForgeRegistries.Keys.ITEMS).getEntries().stream().filter(e -> e.getValue() instanceof ForgeSpawnEggItem && e.getKey().m_135782_().m_135827_().equals("bliss"))
				.forEach(e -> assertTrue(spawnEggs.contains(e.getValue()), e.getKey().m_135782_().toString()));
		// DEEP_BLINDNESS must start on, and DO_ENTITIES_IGNORE_SPECTATOR off, in the server's game
		// rules.
		assertTrue(host.server.m_129900_().m_46207_(BlissModGameRules.DEEP_BLINDNESS));
		assertFalse(host.server.m_129900_().m_46207_(BlissCustomGameRules.DO_ENTITIES_IGNORE_SPECTATOR));
	}

	@Test
	void enteringAModDimensionRunsItsArrival() {
		Host host = Host.start();
		ServerPlayer player = host.player;
		// Starting in the overworld makes the next goto a real change of dimension, which is what
		// runs an arrival.
		host.run("goto minecraft:overworld 0 -60 0");
		// The effect given here lasts 200 ticks, so it would still be active unless the stone
		// dream arrival removed it.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
		host.run("goto bliss:stone_dream");
		assertTrue(player.getPersistentData().m_128471_("stone_dream_structure_generated"));
		assertFalse(player.m_21023_(MobEffects.f_19604_));
		host.run("goto bliss:desolate_dream 40 80 40");
		// The arrival moves the player to x 0.5 and z 0.5 regardless of the goto's target, here 40
		// and 40.
		assertEquals(0.5, player.m_20185_());
		assertEquals(0.5, player.m_20189_());
		host.run("goto minecraft:overworld 0 -60 0");
	}

	@SuppressWarnings("unchecked")
	static ResourceKey<Registry<Object>> cast(ResourceKey<? extends Registry<?>> key) {
		return (ResourceKey<Registry<Object>>) key;
	}
}
