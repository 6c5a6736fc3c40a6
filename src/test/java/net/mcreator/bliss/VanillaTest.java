package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.Red;
import net.mcreator.bliss.entity.FlowerOfBlissEntity;
import net.mcreator.bliss.entity.InvaderEntity;
import net.mcreator.bliss.entity.StaaticEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class VanillaTest {
	// Runs a line and returns what the player was told.
	static List<String> run(Host host, String line) {
		int from = host.output.size();
		host.run(line);
		return List.copyOf(host.output.subList(from, host.output.size()));
	}

	@Test
	void theModsOwnGameRuleAnswersGamerule() {
		Host host = Host.start();
		assertEquals(List.of("[chat] Gamerule doEntitiesIgnoreSpectator is now set to: true"), run(host, "/gamerule doEntitiesIgnoreSpectator true"));
		assertEquals(List.of("[chat] Gamerule doEntitiesIgnoreSpectator is currently set to: true"), run(host, "/gamerule doEntitiesIgnoreSpectator"));
		assertTrue(run(host, "/gamerule doEntitiesIgnoreSpectator maybe").get(0).contains("Invalid value"));
		host.run("/gamerule doEntitiesIgnoreSpectator false");
	}

	@Test
	void placeJigsawAnswersThatItsPoolIsUnknown() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		assertEquals(List.of("[chat] Unknown template pool: bliss:door_place"), run(host, "/place jigsaw bliss:door_place bliss:doors 7 0 -60 0"));
	}

	@Test
	void anArrivalByExecuteInLeavesThePlayerAtItsStart() {
		Host host = Host.start();
		host.run("goto bliss:doors 0 64 0");
		assertEquals("bliss:doors", host.player.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(new Vec3(-41, 78, 75), host.player.m_20182_());
		host.run("goto minecraft:overworld 0 -60 0");
	}

	@Test
	void executeInTakesTheNearestPlayerToThatDimension() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		host.run("/execute in bliss:library run tp @p 1 80 2.5");
		assertEquals("bliss:library", host.player.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(new Vec3(1, 80, 2.5), host.player.m_20182_());
		assertTrue(run(host, "/execute in bliss:nowhere run tp @s 0 64 0").get(0).contains("Unknown dimension"));
		host.run("goto minecraft:overworld 0 -60 0");
	}

	// The overworld's plain ground away from other tests: grass at y -61, the player standing on it.
	static final int X = 3000, Y = -60, Z = 3000;

	static ServerLevel ground(Host host) {
		host.run("goto minecraft:overworld " + (X + 0.5) + " " + Y + " " + (Z + 0.5));
		return host.server.m_129783_();
	}

	// Removes what the test set on the ground around X, Z and what came up there.
	static void clear(Host host, ServerLevel level) {
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(X - 8, Y, Z - 8), new BlockPos(X + 8, Y, Z + 8)))
			level.m_46597_(b, Blocks.f_50016_.m_49966_());
		level.m_45976_(Entity.class, new AABB(new BlockPos(X, Y, Z)).m_82400_(64)).stream().filter(e -> e != host.player).forEach(Entity::m_146870_);
		host.run("goto minecraft:overworld 0 -60 0");
	}

	@Test
	void aBedNearTheRespawnPointLetsAnInvaderCome() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		long time = level.m_46468_();
		BlockPos bed = new BlockPos(X + 2, Y, Z);
		level.m_46597_(bed, Blocks.WHITE_BED.m_49966_());
		host.player.m_9158_(Level.f_46428_, bed, 0, false, false);
		host.run("/time set 37000");
		CompoundTag data = host.player.getPersistentData();
		CompoundTag director = data.m_128469_("PlayerPersisted").m_6426_();
		data.m_128347_("invader_spawn_timer", 0);
		// Each 200-tick window rolls 3% while the overworld director allows a major event; other
		// creatures use that allowance too, so it is given back before each window.
		for (int i = 0; i < 600 && level.m_45976_(InvaderEntity.class, host.player.m_20191_().m_82400_(40)).isEmpty(); i++) {
			data.m_128469_("PlayerPersisted").m_128405_("ow_major_cd", 0);
			host.tick(200);
		}
		List<InvaderEntity> invaders = level.m_45976_(InvaderEntity.class, host.player.m_20191_().m_82400_(40));
		assertEquals(1, invaders.size());
		assertTrue(invaders.get(0).m_20182_().m_82554_(Vec3.m_82512_(bed)) < 20);
		host.player.m_9158_(Level.f_46428_, null, 0, false, false);
		data.m_128347_("invader_spawn_timer", 0);
		for (String key : new String[] { "ow_major_cd", "ow_minor_cd" })
			data.m_128469_("PlayerPersisted").m_128405_(key, director.m_128451_(key));
		host.run("/time set " + time);
		clear(host, level);
	}

	@Test
	void aChestNearThePlayerIsSavedAsItsBase() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		level.m_46597_(new BlockPos(X + 3, Y, Z + 1), Blocks.f_50087_.m_49966_());
		host.tick(100);
		CompoundTag data = host.player.getPersistentData();
		assertTrue(data.m_128471_("has_tracked_base"));
		assertEquals(X + 0.5, data.m_128459_("overworld_base_x"));
		for (String key : new String[] { "has_tracked_base", "overworld_base_x", "overworld_base_y", "overworld_base_z" })
			data.m_128473_(key);
		clear(host, level);
	}

	@Test
	void redPaintsAParadisePatchAndComesToIt() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		host.run("/blissred here");
		BlockPos feet = host.player.m_20183_();
		assertTrue(Red.inParadise(level, feet));
		assertTrue(Red.inParadise(level, feet.m_7918_(20, 100, -20)));
		assertTrue(!Red.inParadise(level, feet.m_7918_(24, 0, 0)));
		assertEquals(3, level.m_45976_(FlowerOfBlissEntity.class, host.player.m_20191_().m_82400_(30)).size());
		host.tick(40);
		List<StaaticEntity> reds = level.m_6443_(StaaticEntity.class, host.player.m_20191_().m_82400_(80), Red::isRed);
		assertEquals(1, reds.size());
		assertEquals(Y, reds.get(0).m_20186_());
		reds.forEach(Entity::m_146870_);
		host.run("/fillbiome " + (X - 20) + " " + level.m_141937_() + " " + (Z - 20) + " " + (X + 20) + " " + (level.m_151558_() - 1) + " " + (Z + 20) + " minecraft:plains");
		assertTrue(!Red.inParadise(level, feet));
		clear(host, level);
	}

	@Test
	void blissExportNamesEveryVanillaBlockOfItsPalette() throws Exception {
		Host host = Host.start();
		ServerLevel level = host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "nameless")));
		List<Block> blocks = new ArrayList<>();
		for (Field f : Blocks.class.getFields())
			if (f.get(null) instanceof Block b && !blocks.contains(b) && b != Blocks.f_50016_)
				blocks.add(b);
		for (int i = 0; i < blocks.size(); i++)
			level.m_46597_(new BlockPos(i % 16, 70 + i / 16, 0), blocks.get(i).m_49966_());
		host.run("/blissexport bliss:nameless 0 0 0 vanilla");
		List<String> palette = new ArrayList<>();
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(host.server.m_6237_().toPath().resolve("exports/vanilla.bin"))))) {
			in.skipNBytes(4 + 4 * 7);
			for (int n = in.readInt(); n > 0; n--)
				palette.add(in.readUTF());
		}
		assertEquals(blocks.size() + 1, palette.size());
		assertTrue(palette.stream().allMatch(s -> s.startsWith("minecraft:") && !s.contains("null")), palette.toString());
		assertTrue(palette.contains("minecraft:chest"));
		for (int i = 0; i < blocks.size(); i++)
			level.m_46597_(new BlockPos(i % 16, 70 + i / 16, 0), Blocks.f_50016_.m_49966_());
	}

	@Test
	void aFlowerOfBlissComesUpOnGrassWhenThePlayerMakesItRain() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		long time = level.m_46468_();
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		int minor = director.m_128451_("ow_minor_cd");
		host.run("/time set day");
		for (int i = 0; i < 8; i++) {
			director.m_128405_("ow_minor_cd", 0);
			host.tick(100);
		}
		assertTrue(level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).isEmpty());
		assertEquals(List.of("[chat] Set the weather to rain"), run(host, "/weather rain"));
		for (int i = 0; i < 40 && level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).isEmpty(); i++) {
			director.m_128405_("ow_minor_cd", 0);
			host.tick(100);
		}
		assertEquals(1, level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).size());
		host.run("/weather clear");
		host.run("/time set " + time);
		director.m_128405_("ow_minor_cd", minor);
		clear(host, level);
	}
}
