package net.mcreator.bliss.custom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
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

	@Test
	void dimensionsLoadAndTheirGeneratorsFillAChunk() {
		Host host = Host.start();
		FlatLevelGeneratorSettings settings = new FlatLevelGeneratorSettings();
		Map<String, ChunkGenerator> generators = Map.of(
				"consumed_1nv3r", new ConsumedRealms.Gen(settings, "1nv3r"),
				"consumed_4ir", new ConsumedRealms.Gen(settings, "4ir"),
				"consumed_shy", new ConsumedRealms.Gen(settings, "shy"),
				"consumed_throned", new ConsumedRealms.Gen(settings, "throned"),
				"treehouse", new TreehouseForest.Gen(settings),
				"pitfalls", new Pitfalls.Gen(settings),
				"low_tide", new LowTideChunkGenerator(settings));
		for (String dimension : List.of("consumed_1nv3r", "consumed_4ir", "consumed_shy", "consumed_throned", "treehouse", "pitfalls", "left_to_note", "low_tide"))
			assertNotNull(host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", dimension))), dimension);
		generators.forEach((dimension, generator) -> {
			// A level of its own, outside the server, so the test leaves the shared worlds as they were.
			ServerLevel level = new ServerLevel(host.server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", dimension)));
			boolean filled = false;
			for (int c = 0; c < 4 && !filled; c++) {
				LevelChunk chunk = level.m_6325_(c, c);
				generator.m_214194_(new WorldGenRegion(level), null, null, chunk);
				for (BlockPos b : BlockPos.m_121940_(new BlockPos(c * 16, chunk.m_141937_(), c * 16), new BlockPos(c * 16 + 15, chunk.m_151558_() - 1, c * 16 + 15)))
					if (!chunk.m_8055_(b).m_60795_()) {
						filled = true;
						break;
					}
			}
			assertTrue(filled, dimension);
		});
	}
}
