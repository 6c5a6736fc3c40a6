/*
 * Tests of the mod's dimensions and world features: arrivals, terrain generators, special blocks
 * and creatures that move toward or act on the player, all driven through Host commands. find
 * scans a box for one block and returns the positions it finds, used to locate pools, lamps and
 * puddles in generated terrain. corridor builds a strip in Pools with a water floor and a stone
 * ceiling for the two Pools tests, and uncorridor removes it after leaving. leave uses
 * StoryTest.clear, and the blessing test uses VanillaTest's ground and clear, so every test ends
 * in the overworld.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.block.FlickeringLightBlock;
import net.mcreator.bliss.custom.BlueContent;
import net.mcreator.bliss.custom.DimensionCores;
import net.mcreator.bliss.entity.ChatterEntity;
import net.mcreator.bliss.entity.NeanEntity;
import net.mcreator.bliss.entity.TheManEntity;
import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

class WorldTest {
	@Test
	void arrivalsStandThePlayerOnGeneratedGround() {
		Host host = Host.start();
		// Each arrival is checked after 10 ticks: the player is on the ground, within 0.25 of the
		// arrival height, and m_5830_ is false.
		for (String arrival : List.of("/blisspitfalls go", "/blissblight go", "/blisssnowfall go", "/blissmaze", "/blissconsumed go shy")) {
			host.run(arrival);
			double y = host.player.m_20186_();
			host.tick(10);
			assertTrue(host.player.m_20096_(), arrival);
			assertEquals(y, host.player.m_20186_(), 0.25, arrival);
			assertFalse(host.player.m_5830_(), arrival);
		}
		// The cabin's core stands at the centre of the core room, seven blocks on from where the
		// command puts the player.
		host.run("/blisssnowfall cabin");
		host.tick(10);
		assertTrue(host.player.m_20096_());
		// The block 7 along z from the cabin's arrival spot must be the core, of the SNOWFALL
		// kind.
		BlockState core = host.player.m_284548_().m_8055_(host.player.m_20183_().m_7918_(0, 0, 7));
		assertTrue(core.m_60713_(DimensionCores.CORE.get()));
		assertEquals(DimensionCores.Kind.SNOWFALL, core.m_61143_(DimensionCores.KIND));
		leave(host);
	}

	@Test
	void theBeanlandMazesRampsRiseThroughAnOpenCeilingOntoTheFloorAbove() {
		Host host = Host.start();
		host.run("/blissmaze");
		ServerLevel maze = host.player.m_284548_();
		BlockPos at = host.player.m_20183_();
		// A ramp's top step stands one below the next floor, which is open over it.
		int tops = 0;
		// The scan covers a 49 by 49 square around the player, from y 13 to 321.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(at.m_123341_() - 24, 13, at.m_123343_() - 24), new BlockPos(at.m_123341_() + 24, 321, at.m_123343_() + 24)))
			if (b.m_123342_() % 7 == 6 && maze.m_8055_(b).m_60713_(Blocks.f_50284_)) {
				tops++;
				assertTrue(maze.m_8055_(b.m_7494_()).m_60795_(), b.toString());
			}
		// At least one such step must exist, or the loop would pass on a maze with no ramps.
		assertTrue(tops > 0);
		leave(host);
	}

	@Test
	void eachGeneratorFillsTheChunksAroundThePlayer() {
		Host host = Host.start();
		// Blocks the flat layers of these dimensions are made of: what else stands there, the
		// dimension's own generator put.
		Set<Block> layers = Set.of(Blocks.f_50016_, Blocks.f_50752_, Blocks.f_50493_, Blocks.f_50440_, Blocks.f_50069_, Blocks.f_49992_);
		for (String id : List.of("beanland", "beanland_maze", "blight", "crash_site", "first_world", "hiddel_void", "remnant", "snowfall", "consumed_1nv3r",
				"consumed_4ir", "consumed_shy", "consumed_throned", "treehouse", "pitfalls", "low_tide")) {
			// Height 200 is used for every dimension; only the level key and the chunk contents
			// are checked.
			host.run("goto bliss:" + id + " 8 200 8");
			ServerLevel level = host.player.m_284548_();
			host.tick(1);
			assertEquals("bliss:" + id, level.m_46472_().m_135782_().toString());
			boolean generated = false;
			// The 25 chunks from -2 to 2 on both axes are searched, stopping at the first section
			// that holds any block outside layers.
			for (int x = -2; x <= 2 && !generated; x++)
				for (int z = -2; z <= 2 && !generated; z++)
					generated = Arrays.stream(level.m_6325_(x, z).m_7103_()).anyMatch(section -> section.m_63002_(state -> !layers.contains(state.m_60734_())));
			assertTrue(generated, id);
		}
		// The blue overworld's noise ground is the overworld's plain one, its grass turned to blue moss.
		host.run("goto bliss:blue_overworld 8.5 -60 8.5");
		host.tick(1);
		assertTrue(host.player.m_20096_());
		// The block under the feet must be blue moss, because the grass of the plain overworld
		// ground is replaced.
		assertTrue(host.player.m_284548_().m_8055_(host.player.m_20183_().m_7495_()).m_60713_(BlueContent.blueMoss()));
		leave(host);
	}

	@Test
	void aRandomFluidPoolInThePitfallsSendsThePlayerOn() {
		Host host = Host.start();
		host.run("/blisspitfalls go");
		ServerLevel pitfalls = host.player.m_284548_();
		// The first random fluid at y 61 within 10 blocks of the origin is used, and get(0) throws
		// if none generated there.
		BlockPos pool = find(pitfalls, new BlockPos(-10, 61, -10), new BlockPos(10, 61, 10), BlissModBlocks.RANDOM_FLUID.get()).get(0);
		// Standing in the pool for a tick must take the player to another level.
		host.run("goto bliss:pitfalls " + (pool.m_123341_() + 0.5) + " 61.5 " + (pool.m_123343_() + 0.5));
		host.tick(1);
		assertNotEquals(pitfalls, host.player.m_284548_());
		// Each destination's own arrival may move the player on from y 100.
		assertTrue(List.of("stone_dream", "pools", "doors", "hell", "city").contains(host.player.m_9236_().m_46472_().m_135782_().m_135815_()));
		leave(host);
	}

	@Test
	void blightsFlickeringLightsFlicker() {
		Host host = Host.start();
		host.run("/blissblight go");
		ServerLevel blight = host.player.m_284548_();
		Map<BlockPos, Boolean> lights = new HashMap<>();
		// Every flickering lamp at y 78 over a 64 by 64 square is recorded with its LIT value at
		// the start.
		for (BlockPos b : find(blight, new BlockPos(-16, 78, -16), new BlockPos(47, 78, 47), BlissModBlocks.FLICKERING_REDSTONE_LAMP.get()))
			lights.put(b, blight.m_8055_(b).m_61143_(FlickeringLightBlock.LIT));
		assertFalse(lights.isEmpty());
		boolean flickered = false;
		// Up to 400 ticks are allowed for any lamp to differ from its recorded value.
		for (int i = 0; i < 400 && !flickered; i++) {
			host.tick(1);
			flickered = lights.entrySet().stream().anyMatch(l -> blight.m_8055_(l.getKey()).m_61143_(FlickeringLightBlock.LIT) != l.getValue());
		}
		assertTrue(flickered);
		leave(host);
	}

	// A corridor of Pools: water poured on the ground, a ceiling one above, running 30 blocks
	// behind the player (who faces +z), away from where the story's visits to Pools build.
	static List<BlockPos> corridor(Host host) {
		List<BlockPos> corridor = new ArrayList<>();
		// z runs from -30 to 0, which gives 31 cells at x 300, y 5.
		for (int z = -30; z <= 0; z++) {
			corridor.add(new BlockPos(300, 5, z));
			host.run("goto bliss:pools 300.5 4 " + (z - 0.5));
			host.run("hold minecraft:water_bucket");
			host.run("look 0 60");
			host.run("use");
		}
		host.run("goto bliss:pools 300.5 4 0.5");
		ServerLevel pools = host.player.m_284548_();
		assertTrue(corridor.stream().allMatch(b -> pools.m_8055_(b.m_7495_()).m_60713_(Blocks.f_49990_)));
		host.run("hold minecraft:stone " + corridor.size());
		for (BlockPos b : corridor)
			host.run("place " + b.m_123341_() + " " + (b.m_123342_() + 1) + " " + b.m_123343_());
		return corridor;
	}

	/**
	 * leave runs first, so the player is out of Pools before the three blocks at each cell, y 4 to
	 * 6, are cleared.
	 */
	static void uncorridor(Host host, ServerLevel pools, List<BlockPos> corridor) {
		leave(host);
		for (BlockPos b : corridor) {
			pools.m_46597_(b.m_7495_(), Blocks.f_50016_.m_49966_());
			pools.m_46597_(b, Blocks.f_50016_.m_49966_());
			pools.m_46597_(b.m_7494_(), Blocks.f_50016_.m_49966_());
		}
	}

	@Test
	void poolsFloodBehindThePlayer() {
		Host host = Host.start();
		List<BlockPos> corridor = corridor(host);
		ServerLevel pools = host.player.m_284548_();
		int before = host.output.size();
		host.run("/blisspools flood");
		// The flood must print nothing, and any line it does print becomes the failure message.
		assertEquals(before, host.output.size(), String.valueOf(host.output.subList(before, host.output.size())));
		// At least 6 of the 31 cells at y 5 must hold water.
		assertTrue(corridor.stream().filter(b -> pools.m_8055_(b).m_60713_(Blocks.f_49990_)).count() >= 6);
		uncorridor(host, pools, corridor);
	}

	@Test
	void poolsHuntCatchesThePlayerOnceItsWaterIsOverTheirEyes() {
		Host host = Host.start();
		List<BlockPos> corridor = corridor(host);
		ServerLevel pools = host.player.m_284548_();
		host.run("/blisspools hunt");
		// Caught, the water drains 185 ticks later; uncaught, only 300 ticks after its last layer.
		BlockPos eyes = BlockPos.m_274446_(host.player.m_146892_());
		for (int i = 0; i < 600 && !pools.m_8055_(eyes).m_60713_(Blocks.f_49990_); i++)
			host.tick(1);
		assertTrue(pools.m_8055_(eyes).m_60713_(Blocks.f_49990_));
		// Two hundred ticks pass the 185-tick drain after a catch but not the 300-tick one, so dry
		// eyes here mean the player was caught.
		host.tick(200);
		assertFalse(pools.m_8055_(eyes).m_60713_(Blocks.f_49990_));
		uncorridor(host, pools, corridor);
	}

	@Test
	void aChatterWalksUpToThePlayerAndShowsItselfOnTouch() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0.5 -60 0.5");
		host.run("/blissbasic spawn f3ild");
		ServerLevel overworld = host.player.m_284548_();
		// The Chatter is found within 40 blocks of the player after the spawn command.
		ChatterEntity chatter = overworld.m_45976_(ChatterEntity.class, host.player.m_20191_().m_82400_(40)).get(0);
		// Far off, it comes back within seven blocks.
		host.run("goto minecraft:overworld " + (chatter.m_20185_() + 12) + " -60 " + chatter.m_20189_());
		host.tick(60);
		assertTrue(chatter.m_20270_(host.player) <= 7.5, "at " + chatter.m_20270_(host.player));
		// Stepping into it, the player touches it, and it shows itself.
		host.run("goto minecraft:overworld " + chatter.m_20185_() + " -60 " + chatter.m_20189_());
		host.tick(1);
		// A SHOW value above zero marks that it has shown itself.
		assertTrue(chatter.m_20088_().m_135370_(net.mcreator.bliss.custom.BasicCreatures.SHOW) > 0);
		chatter.m_146870_();
		leave(host);
	}

	@Test
	void theCowenbergsAndTheUnblessingsTouchTakeThePlayerToTheirDreams() {
		Host host = Host.start();
		for (String[] creature : new String[][] { { "cow_disguise", "bliss:city" }, { "unblessing_overworld", "bliss:stone_dream" } }) {
			host.run("goto minecraft:overworld 0.5 -60 0.5");
			host.run("hold bliss:" + creature[0] + "_spawn_egg");
			// The egg is used one block along x from a player at 0.5, so the creature hatches
			// touching it and a single tick is enough.
			host.run("use 1 -61 0");
			host.run("hold");
			host.tick(1);
			assertEquals(creature[1], host.player.m_284548_().m_46472_().m_135782_().toString());
			host.player.m_21219_();
			leave(host);
		}
	}

	@Test
	void theManWalksUpToThePlayer() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0.5 -60 0.5");
		host.run("/blissman spawn");
		ServerLevel overworld = host.player.m_284548_();
		TheManEntity man = overworld.m_45976_(TheManEntity.class, host.player.m_20191_().m_82400_(40)).get(0);
		// The Man must close at least 4 blocks in 40 ticks and stay within 1 block of the player's
		// height.
		float from = man.m_20270_(host.player);
		host.tick(40);
		assertTrue(man.m_20270_(host.player) < from - 4, from + " -> " + man.m_20270_(host.player));
		assertEquals(host.player.m_20186_(), man.m_20186_(), 1.0);
		host.run("/blissman end");
		leave(host);
	}

	@Test
	void theNetherIsALevelThatBeanlandKeepsThePlayerFrom() {
		Host host = Host.start();
		host.run("/blissbeanland go");
		assertEquals("bliss:beanland", host.player.m_284548_().m_46472_().m_135782_().toString());
		// Inside Beanland the goto to the Nether is refused and the player stays put.
		host.run("goto minecraft:the_nether 0.5 4 0.5");
		assertEquals("bliss:beanland", host.player.m_284548_().m_46472_().m_135782_().toString());
		leave(host);
		// After leave the same goto works: 5 ticks later the player stands on ground in
		// Level.f_46429_.
		host.run("goto minecraft:the_nether 0.5 4 0.5");
		host.tick(5);
		assertEquals(Level.f_46429_, host.player.m_284548_().m_46472_());
		assertTrue(host.player.m_20096_());
		leave(host);
	}

	@Test
	void aNeanHatchedInALowTidePuddleSwimsUpToThePlayerInItAndBites() {
		Host host = Host.start();
		host.run("goto bliss:low_tide 8 56 8");
		host.tick(1);
		ServerLevel lowTide = host.player.m_284548_();
		// Three cells of a puddle in a row: the player stands in one end, the Nean is hatched in the other.
		BlockPos puddle = find(lowTide, new BlockPos(-28, 54, -28), new BlockPos(42, 54, 44), Blocks.f_49990_).stream()
				.filter(b -> lowTide.m_8055_(b.m_7918_(1, 0, 0)).m_60713_(Blocks.f_49990_) && lowTide.m_8055_(b.m_7918_(2, 0, 0)).m_60713_(Blocks.f_49990_)).findFirst().get();
		host.run("goto bliss:low_tide " + (puddle.m_123341_() + 0.5) + " 54 " + (puddle.m_123343_() + 0.5));
		host.run("hold bliss:nean_spawn_egg");
		// The egg is used on x + 2, y 53, so the Nean hatches in water two cells from the player.
		host.run("use " + (puddle.m_123341_() + 2) + " 53 " + puddle.m_123343_());
		NeanEntity nean = lowTide.m_45976_(NeanEntity.class, host.player.m_20191_().m_82400_(4)).get(0);
		assertTrue(nean.m_20069_() && host.player.m_20069_());
		// It sees the player close by, stares, then hunts: two blocks off nothing but its own
		// swimming brings it within reach.
		float health = host.player.m_21223_();
		// Twenty ticks are allowed for the bite, which must lower health and apply
		// MobEffects.f_19604_.
		for (int i = 0; i < 20 && host.player.m_21223_() == health; i++)
			host.tick(1);
		assertTrue(host.player.m_21223_() < health, "at " + nean.m_20270_(host.player));
		assertTrue(host.player.m_21023_(MobEffects.f_19604_));
		host.player.m_21195_(MobEffects.f_19604_);
		host.run("hold");
		leave(host);
	}

	@Test
	void thePremonitionHatchedRightBehindThePlayerTellsItSoAndBlindsIt() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 1000.5 -60 1000.5");
		host.run("look 0 0");
		host.run("hold bliss:the_premonition_spawn_egg");
		// Facing +z at yaw 0, the egg at z 996 puts the Premonition about 4.5 blocks straight
		// behind the player.
		host.run("use 1000 -61 996");
		// Output is cleared, so the check sees only what the next tick printed.
		host.output.clear();
		host.tick(1);
		assertTrue(host.output.contains("[chat] all you had to do was get back there"), host.output.toString());
		assertTrue(host.player.m_21023_(MobEffects.f_19610_));
		host.player.m_21195_(MobEffects.f_19610_);
		host.run("hold");
		leave(host);
	}

	// Where the block stands in the box.
	static List<BlockPos> find(ServerLevel level, BlockPos from, BlockPos to, Block block) {
		List<BlockPos> found = new ArrayList<>();
		for (BlockPos b : BlockPos.m_121940_(from, to))
			if (level.m_8055_(b).m_60713_(block))
				found.add(b.m_7949_());
		// An empty list means no such block is in the box; callers either check isEmpty or take
		// get(0), which then throws.
		return found;
	}

	// Back to the overworld's ground, with nothing left around.
	@Test
	void aBlessingBehindAWallIsUnseenUntilTheWallIsDugAway() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		host.run("hold bliss:zero_blessing_spawn_egg");
		// The Blessing hatches at X + 4, and the dirt column at X + 2, three high, stands between
		// it and the player at X.
		host.run("use " + (VanillaTest.X + 4) + " " + (VanillaTest.Y - 1) + " " + VanillaTest.Z);
		host.run("hold minecraft:dirt 3");
		for (int dy = 0; dy < 3; dy++)
			host.run("place " + (VanillaTest.X + 2) + " " + (VanillaTest.Y + dy) + " " + VanillaTest.Z);
		host.run("hold");
		// Yaw -90 faces +x, toward the wall and the Blessing.
		host.run("look -90 0");
		int from = host.output.size();
		host.tick(5);
		// Behind the wall, 5 ticks bring no line.
		assertFalse(host.output.subList(from, host.output.size()).contains("[chat] you will not be spared, you will not be saved"));
		// Each block is broken with 20 ticks after it; by the end the line must have appeared.
		for (int dy = 0; dy < 3; dy++) {
			host.run("break " + (VanillaTest.X + 2) + " " + (VanillaTest.Y + dy) + " " + VanillaTest.Z);
			host.tick(20);
		}
		assertTrue(host.output.subList(from, host.output.size()).contains("[chat] you will not be spared, you will not be saved"));
		VanillaTest.clear(host, level);
	}

	@Test
	void aPlayerInsideTheGroundIsHurtButOneArrivingInsideItInABlissDimensionIsMovedOutUnhurt() {
		Host host = Host.start();
		// In the overworld's ground the player is hurt by 1, and again once its hurt cooldown has passed.
		host.run("goto minecraft:overworld 0.5 -63 0.5");
		float full = host.player.m_21223_();
		host.tick(20);
		// Twenty ticks give two hurts of 1, the second after the hurt cooldown.
		assertEquals(full - 2, host.player.m_21223_());
		StoryTest.clear(host);
		// Arrival inside the ground of dirt_dream starts with m_5830_ true.
		host.run("goto bliss:dirt_dream 100.5 1 100.5");
		assertTrue(host.player.m_5830_());
		// Eight ticks later the player is out, at full health, and m_45756_ holds for its box.
		host.tick(8);
		assertFalse(host.player.m_5830_());
		assertEquals(full, host.player.m_21223_());
		assertTrue(host.player.m_284548_().m_45756_(host.player, host.player.m_20191_()));
		leave(host);
	}

	static void leave(Host host) {
		// This is the same cleanup as StoryTest.clear: the player is whole, back in the overworld,
		// and every other entity in every level is removed.
		StoryTest.clear(host);
	}
}
