package net.mcreator.bliss.custom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.Host;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

class ServerContentTest {
	@Test
	void registrationsAreUnderTheirIds() {
		Host.start();
		Map<ResourceKey<? extends Registry<?>>, List<String>> ids = Map.of(
				ForgeRegistries.Keys.ENTITY_TYPES, List.of("blesser", "1dl3", "h34rd", "c0urt", "th4w", "llll2", "hole_fear", "loss", "loss_tendril", "repelion", "tall_eyes", "tears", "torcher"),
				ForgeRegistries.Keys.ITEMS, List.of("torcher_spawn_egg"),
				ForgeRegistries.Keys.BLOCKS, List.of("sea_door"),
				ForgeRegistries.Keys.MOB_EFFECTS, List.of("muffled"),
				ForgeRegistries.Keys.SOUND_EVENTS, List.of("tall_eyes_screech"),
				Registries.f_256783_, List.of("consumed_realm", "pitfalls", "treehouse_forest", "low_tide"));
		ids.forEach((registry, names) -> names.forEach(name -> assertTrue(ForgeRegistry.of(cast(registry)).containsKey(new ResourceLocation("bliss", name)), registry + " " + name)));
	}

	@SuppressWarnings("unchecked")
	static ResourceKey<Registry<Object>> cast(ResourceKey<? extends Registry<?>> key) {
		return (ResourceKey<Registry<Object>>) key;
	}
}
