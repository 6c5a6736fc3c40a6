/*
 * Plays a player through the mod's items, blocks, dimensions and commands via Host, a test server
 * that takes text commands such as goto, hold, use, place, break, walk, sleep and tick, and
 * collects chat lines in host.output. Each test moves to its own coordinates, acts, and asserts on
 * block states, persistent data, inventory or output. It then undoes what it changed and usually
 * ends with StoryTest.clear, so tests sharing one server do not see each other's blocks, effects
 * or counters. The helpers at and luck are also used by other tests.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.CorruptionContent;
import net.mcreator.bliss.custom.DimensionCollapse;
import net.mcreator.bliss.custom.DimensionCores;
import net.mcreator.bliss.custom.GoodEndingContent;
import net.mcreator.bliss.custom.LossEntity;
import net.mcreator.bliss.custom.LowTideContent;
import net.mcreator.bliss.custom.LuckEntity;
import net.mcreator.bliss.custom.NetherReactorBlock;
import net.mcreator.bliss.custom.RedContent;
import net.mcreator.bliss.custom.SoulContent;
import net.mcreator.bliss.entity.MarineEntity;
import net.mcreator.bliss.entity.ThronedEntity;
import net.mcreator.bliss.entity.ToThePointEntity;
import net.mcreator.bliss.init.BlissModBlocks;
import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.network.BlissModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

class PlayerActionsTest {
	/**
	 * Gives the three integer coordinates separated by spaces, the form the place, use and break
	 * commands take.
	 */
	static String at(BlockPos pos) {
		return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
	}

	@Test
	void endSimulationSendsThePlayerHomeAndIsUsedUpWhileAnEmptyHandDoesNothing() {
		Host host = Host.start();
		host.run("goto bliss:library 7 70 7");
		host.run("hold bliss:end_simulation");
		host.run("use");
		assertEquals(Level.f_46428_, host.player.m_9236_().m_46472_());
		assertEquals(new BlockPos(0, 64, 0), host.player.m_20183_());
		assertTrue(host.player.getPersistentData().m_128471_("has_ended_simulation"));
		assertTrue(host.player.m_21205_().m_41619_());
		// The flag is dropped before the second try, so only the empty hand left by the first use
		// explains why the player stays at 7 70 7.
		host.player.getPersistentData().m_128473_("has_ended_simulation");
		host.run("goto bliss:library 7 70 7");
		host.run("use");
		assertEquals(new BlockPos(7, 70, 7), host.player.m_20183_());
		assertFalse(host.player.getPersistentData().m_128471_("has_ended_simulation"));
		StoryTest.clear(host);
	}

	@Test
	void usingAPlacedNetherReactorPrimesThePlayer() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 300 -60 300");
		BlockPos reactor = new BlockPos(302, -60, 300);
		host.run("hold bliss:nether_reactor");
		host.run("place " + at(reactor));
		ServerLevel level = host.player.m_284548_();
		assertTrue(level.m_8055_(reactor).m_60713_(GoodEndingContent.NETHER_REACTOR.get()));
		// Placing used up the single reactor held.
		assertTrue(host.player.m_21205_().m_41619_());
		host.run("use " + at(reactor));
		assertTrue(host.player.m_21023_(GoodEndingContent.PRIMED.get()));
		assertTrue(level.m_8055_(reactor).m_61143_(NetherReactorBlock.CHARGED));
		// Hardness 5, needing a pickaxe, which digs at 9: 9 / 5 / 30 a tick.
		host.run("hold bliss:everywhere_pickaxe");
		host.run("break " + at(reactor));
		assertFalse(level.m_8055_(reactor).m_60795_());
		// 9 / 5 / 30 = 0.06 a tick reaches 1.02 after 17 ticks but only 0.96 after 16, so the
		// block stands right after break and is air after tick 17.
		host.run("tick 17");
		assertTrue(level.m_8055_(reactor).m_60795_());
		// The effect is removed so later tests do not start primed.
		host.player.m_21195_(GoodEndingContent.PRIMED.get());
		StoryTest.clear(host);
	}

	/** A Core of the player's level set two blocks ahead of the player by the console's command. */
	private static BlockPos coreAhead(Host host, DimensionCores.Kind kind) {
		host.run("look 0 0");
		host.run("/blisscore here");
		// Looking with yaw 0 faces +z, so the Core is expected two blocks along z from the player.
		BlockPos core = BlockPos.m_274446_(host.player.m_20182_().m_82520_(0, 0, 2));
		BlockState state = host.player.m_284548_().m_8055_(core);
		assertTrue(state.m_60713_(DimensionCores.CORE.get()));
		assertEquals(kind, state.m_61143_(DimensionCores.KIND));
		return core;
	}

	/** Back home healed, with the souls the Cores let out uncorrupted. */
	private static void leaveCores(Host host) {
		// A player the defence struck down comes back first.
		host.run("respawn");
		host.run("/blisscorruption clear");
		StoryTest.clear(host);
	}

	@Test
	void miningFirstWorldsCoreByHandSendsItsHunterAndTakesLong() {
		Host host = Host.start();
		host.run("/blissfirstworld go");
		ServerLevel level = host.player.m_284548_();
		BlockPos core = coreAhead(host, DimensionCores.Kind.FIRST_WORLD);
		// Output is cleared so the mining filter below sees only lines from this break.
		host.output.clear();
		host.run("break " + at(core));
		List<Entity> myths = level.entities().stream().filter(e -> e.m_6095_() == SoulContent.MYTH.get()).toList();
		// Myths are searched across the whole level, and at least one must be 12 or more blocks
		// from the player.
		assertTrue(myths.stream().anyMatch(e -> e.m_20182_().m_82554_(host.player.m_20182_()) >= 12), "the hunter comes from afar");
		// By hand: 1 / 60 / 100 a tick, some 6000 ticks.
		host.tick(100);
		assertTrue(level.m_8055_(core).m_60713_(DimensionCores.CORE.get()));
		assertEquals(List.of("started mining " + at(core)), host.output.stream().filter(s -> s.contains("mining") || s.contains("broken")).toList());
		// The Core is removed directly, since mining it out would take about 6000 ticks.
		level.m_7731_(core, Blocks.f_50016_.m_49966_(), 3);
		leaveCores(host);
	}

	@Test
	void theLibrarysCoreMinedWithAPickaxeLetsTheCaretakerDefendItUntilItBreaks() {
		Host host = Host.start();
		host.run("/blisscorruption clear");
		// Health is set to its maximum and f_19802_ to 0 before entering, so leftovers from
		// earlier tests do not shape the fight.
		host.player.m_21153_(host.player.m_21233_());
		host.player.f_19802_ = 0;
		host.run("goto bliss:library 0.5 4 0.5");
		host.tick(1);
		ServerLevel level = host.player.m_284548_();
		BlockPos core = coreAhead(host, DimensionCores.Kind.LIBRARY);
		host.run("hold bliss:everywhere_pickaxe");
		host.run("break " + at(core));
		// The first defence places her out of sight; each lets her step closer for 15 ticks, two steps.
		List<BlockPos> steps = new ArrayList<>();
		// Each tick records the first caretaker's block position only when it differs from the
		// last one recorded, so steps counts moves, not ticks; 300 ticks are allowed for the Core
		// to break.
		for (int t = 0; t < 300 && !level.m_8055_(core).m_60795_(); t++) {
			level.entities().stream().filter(e -> e.m_6095_() == BlissModEntities.THE_CARETAKER.get()).map(Entity::m_20183_)
					.filter(at -> steps.isEmpty() || !steps.get(steps.size() - 1).equals(at)).findFirst().ifPresent(steps::add);
			host.run("tick 1");
		}
		assertTrue(level.m_8055_(core).m_60795_());
		// More than 10 distinct positions shows the defence fired repeatedly while mining went on;
		// the list is printed on failure.
		assertTrue(steps.size() > 10, steps.toString());
		// The broken Core collapses the Library, which sends the player home once it has run out.
		host.tick(DimensionCollapse.EXPEL_AT);
		leaveCores(host);
	}

	@Test
	void snowfallsCoreIsMinedUnderHasteBeforeTomiCanStrikeTwice() {
		Host host = Host.start();
		host.run("/blisscorruption clear");
		host.run("/blisssnowfall go");
		host.tick(1);
		ServerLevel level = host.player.m_284548_();
		BlockPos core = coreAhead(host, DimensionCores.Kind.SNOWFALL);
		// A pickaxe digging at 9 takes 200 ticks; Haste X (amplifier 9) triples its speed.
		host.run("/effect give @s minecraft:haste 60 9");
		host.run("hold bliss:everywhere_pickaxe");
		host.run("break " + at(core));
		for (int t = 0; t < 100 && !level.m_8055_(core).m_60795_(); t++)
			host.run("tick 1");
		assertTrue(level.m_8055_(core).m_60795_(), "broken");
		assertTrue(host.player.m_6084_(), "alive");
		host.output.clear();
		// Haste is cleared so it does not carry into later tests; the chat line names the host's
		// player, Dev.
		host.run("/effect clear");
		assertEquals(List.of("[chat] Removed every effect from Dev"), host.output);
		assertFalse(host.player.m_21023_(MobEffects.f_19598_));
		host.tick(DimensionCollapse.EXPEL_AT);
		leaveCores(host);
	}

	@Test
	void stoneTakesLongByHandAndLittleWithAPickaxeWhileBedrockNeverBreaks() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 800 -60 800");
		ServerLevel level = host.player.m_284548_();
		BlockPos stone = new BlockPos(802, -60, 800), bedrock = new BlockPos(800, -64, 800);
		// Hardness 1.5, needing a pickaxe: by hand 1 / 1.5 / 100 a tick, with one digging at 9, 9 / 1.5 / 30.
		host.run("hold minecraft:stone");
		host.run("place " + at(stone));
		host.run("break " + at(stone));
		host.run("tick 140");
		assertTrue(level.m_8055_(stone).m_60713_(Blocks.f_50069_));
		host.run("tick 20");
		assertTrue(level.m_8055_(stone).m_60795_());
		host.run("hold minecraft:stone");
		host.run("place " + at(stone));
		host.run("hold bliss:everywhere_pickaxe");
		host.run("break " + at(stone));
		host.run("tick 5");
		assertTrue(level.m_8055_(stone).m_60795_());
		// The pickaxe is still held, and bedrock at y -64 must stand after 200 ticks.
		host.run("break " + at(bedrock));
		host.run("tick 200");
		assertTrue(level.m_8055_(bedrock).m_60713_(Blocks.f_50752_));
		StoryTest.clear(host);
	}

	@Test
	void blocksBrokenOrPlacedInParadiseComeBackAsTheyWere() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 600 -60 600");
		host.run("/blissred here");
		ServerLevel level = host.player.m_284548_();
		BlockPos ground = host.player.m_20183_().m_7495_(), placed = host.player.m_20183_().m_7918_(2, 0, 0);
		BlockState grass = level.m_8055_(ground);
		// Grass by hand: 0.6 * 30 ticks.
		host.run("break " + at(ground));
		host.run("tick 20");
		host.run("hold bliss:blue_bricks");
		host.run("place " + at(placed));
		assertTrue(level.m_8055_(ground).m_60795_());
		assertFalse(level.m_8055_(placed).m_60795_());
		// After 41 ticks both changes are undone: the same grass state is back and the bricks are
		// gone.
		host.tick(41);
		assertEquals(grass, level.m_8055_(ground));
		assertTrue(level.m_8055_(placed).m_60795_());
		// Sets the 41 by 41 area around 600, 600 to plains across the level's whole height, so
		// later tests there find plains.
		host.run("/fillbiome 580 " + level.m_141937_() + " 580 620 " + (level.m_151558_() - 1) + " 620 minecraft:plains");
		StoryTest.clear(host);
	}

	@Test
	void doorsUsedInDoorsMakeATrailLongEnoughForTheHunt() {
		Host host = Host.start();
		host.run("goto bliss:doors 40 64 40");
		host.run("/blissdirector silence");
		host.output.clear();
		host.run("/blissdoors hunt");
		// With no doors opened yet, the hunt is refused with a chat line asking for at least 4.
		assertTrue(host.output.contains("[chat] Abre antes al menos 4 puertas en Doors."));
		host.run("hold bliss:fake_oak_door 4");
		ServerLevel level = host.player.m_284548_();
		BlockPos feet = host.player.m_20183_();
		for (int i = 0; i < 4; i++) {
			// Doors go 3 blocks east and 2 apart along z, so their two-high blocks never touch;
			// each is opened and checked on its upper half.
			BlockPos door = feet.m_7918_(3, 0, 2 * i);
			host.run("place " + at(door));
			host.run("use " + at(door));
			assertTrue(level.m_8055_(door.m_7494_()).m_61143_(net.minecraft.world.level.block.DoorBlock.f_52727_));
		}
		host.output.clear();
		host.run("/blissdoors hunt");
		// After four doors the hunt starts without any chat line; any lines there are joined into
		// the failure message.
		assertTrue(host.output.isEmpty(), String.join("\n", host.output));
		for (int i = 0; i < 4; i++)
			for (int y = 0; y < 2; y++)
				level.m_7731_(feet.m_7918_(3, y, 2 * i), Blocks.f_50016_.m_49966_(), 3);
		StoryTest.clear(host);
	}

	@Test
	void theBorderSealsThePassageThePlayerWalkedBehindThem() {
		Host host = Host.start();
		host.run("/blissdirt go");
		host.run("/blissdirector silence");
		host.tick(80);
		ServerLevel level = host.player.m_284548_();
		BlockPos start = host.player.m_20183_();
		host.run("hold bliss:blue_bricks 64");
		// Bricks at x -1 and +1, two high, along 16 blocks of z make a one-wide corridor: 16 × 2 ×
		// 2 = 64, exactly the stack held.
		for (int z = 0; z < 16; z++)
			for (int y = 0; y < 2; y++)
				for (int x = -1; x <= 1; x += 2)
					host.run("place " + at(start.m_7918_(x, y, z)));
		host.run("walk " + (start.m_123341_() + 0.5) + " " + start.m_123342_() + " " + (start.m_123343_() + 15.5));
		// The walk ends at the corridor's far end, 15 blocks along z.
		assertEquals(start.m_7918_(0, 0, 15), host.player.m_20183_());
		host.run("/blissborder seal");
		List<BlockPos> sealed = new ArrayList<>();
		// A sealed spot has Blocks.f_50493_ on the floor and Blocks.f_50652_ above it; exactly one
		// may exist, within 11 of the start, so at least 4 behind the player.
		for (int z = 0; z < 16; z++)
			if (level.m_8055_(start.m_7918_(0, 0, z)).m_60713_(Blocks.f_50493_) && level.m_8055_(start.m_7918_(0, 1, z)).m_60713_(Blocks.f_50652_))
				sealed.add(start.m_7918_(0, 0, z));
		assertEquals(1, sealed.size());
		assertTrue(sealed.get(0).m_123343_() - start.m_123343_() <= 11, "behind the player, out of sight");
		// x takes -1, 0 and 1 here, so the seal is cleared along with the walls.
		for (int z = 0; z < 16; z++)
			for (int y = 0; y < 2; y++)
				for (int x = -1; x <= 1; x++)
					level.m_7731_(start.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
		StoryTest.clear(host);
	}

	@Test
	void sleepingThroughTheNightInABedCountsTowardsTheLossWhoseFinalBellASleepBringsBackAfterItWentAway() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 200 -60 200");
		ServerLevel level = host.player.m_284548_();
		BlockPos bed = new BlockPos(201, -60, 200);
		host.run("hold minecraft:white_bed");
		host.run("look 0 0");
		host.run("place " + at(bed));
		assertTrue(level.m_8055_(bed.m_122019_()).m_60713_(Blocks.WHITE_BED), "its head beyond its foot");
		CompoundTag loss = host.player.getPersistentData().m_128469_("PlayerPersisted").m_128469_("bliss_loss");
		// The count is read first because earlier runs may have left it nonzero; the sleep must
		// add exactly 1.
		int sleeps = loss.m_128451_("sleeps");
		host.run("sleep " + at(bed));
		assertFalse(host.player.m_5803_());
		assertEquals(bed.m_7494_(), host.player.m_20183_());
		// Sleeping through the night leaves the day time within the first 20 ticks of a 24000-tick
		// day.
		assertTrue(level.m_46468_() % 24000 < 20, "morning");
		assertEquals(sleeps + 1, host.player.getPersistentData().m_128469_("PlayerPersisted").m_128469_("bliss_loss").m_128451_("sleeps"));
		// The final bell goes while the player is away; the next sleep brings it back over the bed.
		long morning = level.m_46468_();
		host.run("/time set 13000");
		// Night time and stage 5 bring the final bell; one tick later exactly one LossEntity must
		// be within 16 blocks of the bed.
		host.run("/blissloss stage 5");
		host.tick(1);
		List<LossEntity> bells = level.m_45976_(LossEntity.class, new AABB(bed).m_82400_(16));
		assertEquals(1, bells.size());
		host.run("goto bliss:low_tide 8 56 8");
		// During 60 ticks in low_tide, away from the overworld, the bell must be removed.
		host.tick(60);
		assertTrue(bells.get(0).m_213877_());
		host.run("goto minecraft:overworld 200 -60 200");
		host.run("sleep " + at(bed));
		host.tick(1);
		assertEquals(1, level.m_45976_(LossEntity.class, new AABB(bed).m_82400_(16)).size());
		// Time goes back to the saved morning, and each bed half is broken with 7 ticks given
		// before the stage is reset to 0.
		host.run("/time set " + morning);
		host.run("break " + at(bed));
		host.run("tick 7");
		host.run("break " + at(bed.m_122019_()));
		host.run("tick 7");
		host.player.m_9158_(Level.f_46428_, null, 0, false, false);
		host.run("/blissloss stage 0");
		StoryTest.clear(host);
	}

	@Test
	void thronedsLogTellsHowLongThePlayerPlayedAndHowFarItWalkedAndHowOftenItSleptDiedAndKilled() throws ReflectiveOperationException {
		Host host = Host.start();
		host.run("/blisscorruption clear");
		// Kept so the whole compound can be put back at the end, undoing the cooldowns and
		// counters this test sets.
		CompoundTag persisted = host.player.getPersistentData().m_128469_("PlayerPersisted").m_6426_();
		ServerStatsCounter stats = host.player.m_8951_();
		// Died, slept and killed counts are read before acting, since each sign must show one
		// more; the fourth value must start under half a km, so with the walk below the sign reads
		// 1 km.
		int[] before = { stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12935_)), stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12969_)),
				stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12936_)), stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12994_)) };
		assertTrue(before[3] < 50000, "under half a km walked so far");
		// Died: mining Snowfall's Core by hand in the halls' core room, the player is struck down by Tomi.
		host.run("/blisssnowfall cabin");
		host.run("goto bliss:snowfall -296.5 65 266.5");
		host.tick(1);
		ServerLevel snowfall = host.player.m_284548_();
		BlockPos core = coreAhead(host, DimensionCores.Kind.SNOWFALL);
		host.run("break " + at(core));
		// Up to 1200 ticks are allowed for the player to be struck down; the Core is then removed
		// directly instead of being mined out.
		for (int t = 0; t < 1200 && host.player.m_6084_(); t++)
			host.tick(1);
		assertFalse(host.player.m_6084_(), "struck down");
		snowfall.m_7731_(core, Blocks.f_50016_.m_49966_(), 3);
		host.tick(20);
		host.run("respawn");
		// Walked a kilometre on foot, slept in a bed and killed a cow, while the overworld's
		// director holds its events back.
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		// Both overworld director cooldowns are pushed to 100000, so no event starts while
		// walking, sleeping and killing.
		director.m_128405_("ow_major_cd", 100000);
		director.m_128405_("ow_minor_cd", 100000);
		host.run("goto minecraft:overworld 5000.5 -60 3000.5");
		// The walk covers 1000 blocks along x, from 5000.5 to 6000.5.
		host.run("walk 6000.5 -60 3000.5");
		assertEquals(new BlockPos(6000, -60, 3000), host.player.m_20183_());
		ServerLevel level = host.player.m_284548_();
		BlockPos bed = new BlockPos(6001, -60, 3000);
		host.run("hold minecraft:white_bed");
		host.run("look 0 0");
		host.run("place " + at(bed));
		host.run("sleep " + at(bed));
		level.m_7731_(bed, Blocks.f_50016_.m_49966_(), 3);
		level.m_7731_(bed.m_122019_(), Blocks.f_50016_.m_49966_(), 3);
		host.player.m_9158_(Level.f_46428_, null, 0, false, false);
		host.run("goto minecraft:overworld 6000.5 -60 3000.5");
		host.run("hold minecraft:cow_spawn_egg");
		host.run("use 6000 -61 3002");
		host.run("hold");
		Entity cow = level.m_45976_(Cow.class, host.player.m_20191_().m_82400_(4)).get(0);
		// The cow hatched two ahead is looked at 30 degrees down and attacked every 10 ticks, for
		// up to 20 tries.
		host.run("look 0 30");
		for (int i = 0; i < 20 && cow.m_6084_(); i++) {
			host.run("attack");
			host.tick(10);
		}
		assertFalse(cow.m_6084_());
		// Throned's log, read off the signs of his thrones: each shows three of its lines. The
		// director lets only Throned's roll through, every 200 ticks.
		Map<String, String> log = new HashMap<>();
		// frontText is read by reflection to get each sign's front lines.
		Field text = SignBlockEntity.class.getDeclaredField("frontText");
		text.setAccessible(true);
		int played = 0, hours = 0;
		// Runs until all five entries are known and at least 72000 ticks have passed, capped at
		// 400000.
		while (played < 400000 && !(log.size() == 5 && played >= 72000)) {
			director.m_128405_("ow_minor_cd", host.player.f_19797_ % 200 == 36 ? 0 : 100000);
			host.tick(1);
			played++;
			// Other creatures that the director's window lets come are sent off before they can hurt the waiting player.
			level.m_45976_(Entity.class, host.player.m_20191_().m_82400_(64)).stream().filter(e -> e != host.player && !(e instanceof ThronedEntity)).forEach(Entity::m_146870_);
			// Without a Throned within 64 blocks, there are no fresh signs to read this tick.
			if (level.m_45976_(ThronedEntity.class, host.player.m_20191_().m_82400_(64)).isEmpty())
				continue;
			BlockPos feet = host.player.m_20183_();
			// Scans a 129 by 129 area, from the feet up 3 blocks, for signs headed [LOG].
			for (BlockPos pos : BlockPos.m_121940_(feet.m_7918_(-64, 0, -64), feet.m_7918_(64, 3, 64))) {
				if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
					Component[] lines = ((SignText) text.get(sign)).messages();
					if (!lines[0].getString().equals("[LOG]"))
						continue;
					if (!lines[1].getString().endsWith("played"))
						log.put(lines[1].getString(), lines[2].getString());
					else if (played >= 72000) {
						log.put(lines[1].getString(), lines[2].getString());
						hours = stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_144255_)) / 72000;
					}
				}
				// Every other non-air block in the area is cleared, so the signs found later come
				// from the next roll.
				if (!pos.equals(feet) && !level.m_8055_(pos).m_60795_())
					level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
			}
			// Throned is removed each pass so another can come with the next roll.
			level.m_45976_(ThronedEntity.class, host.player.m_20191_().m_82400_(64)).forEach(Entity::m_146870_);
		}
		assertTrue(hours >= 1, "an hour or more");
		assertEquals(Map.of("Dev played", hours + " hours", "Dev walked", "1 km", "Dev died",
				(before[0] + 1) + " times", "Dev slept", (before[1] + 1) + " times", "Dev killed", (before[2] + 1) + " things"), log);
		// The saved compound is restored, and the loss stage and corruption are reset.
		host.player.getPersistentData().m_128365_("PlayerPersisted", persisted);
		host.run("/blissloss stage 0");
		host.run("/blisscorruption clear");
		StoryTest.clear(host);
	}

	@Test
	void aRandomFluidBucketIsEmptiedBeforeThePlayer() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 700.5 -60 700.5");
		ServerLevel overworld = host.player.m_284548_();
		BlockPos pool = new BlockPos(700, -60, 701);
		host.run("hold bliss:random_fluid_bucket");
		// Looking 60 degrees down from 700.5 700.5 pours onto the block one along z, 700 -60 701,
		// and leaves the player holding Items.f_42446_.
		host.run("look 0 60");
		host.run("use");
		assertTrue(overworld.m_8055_(pool).m_60713_(BlissModBlocks.RANDOM_FLUID.get()));
		assertTrue(host.player.m_21205_().m_150930_(Items.f_42446_));
		overworld.m_7731_(pool, Blocks.f_50016_.m_49966_(), 3);
		host.run("hold");
		StoryTest.clear(host);
	}

	@Test
	void aBlueSpongePlacedByPouredWaterStartsItsTide() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 800.5 -60 799.5");
		ServerLevel overworld = host.player.m_284548_();
		// The water is poured one block ahead, and the sponge is placed one block further on.
		BlockPos water = new BlockPos(800, -60, 800), sponge = water.m_122019_();
		host.run("hold minecraft:water_bucket");
		host.run("look 0 60");
		host.run("use");
		assertTrue(overworld.m_8055_(water).m_60713_(Blocks.f_49990_));
		assertTrue(host.player.m_21205_().m_150930_(Items.f_42446_));
		// The sponge goes at once, a tide door stands on the ground in its place, and the tide
		// drains the water beside it as it spreads (a block further out about every 12 ticks).
		host.run("hold bliss:blue_sponge");
		host.run("place " + at(sponge));
		assertTrue(overworld.m_8055_(sponge).m_60713_(LowTideContent.TIDE_DOOR.get()));
		assertTrue(overworld.m_8055_(sponge.m_7494_()).m_60713_(LowTideContent.TIDE_DOOR.get()));
		// Twelve ticks, one spread step, must drain the neighbouring water.
		host.tick(12);
		assertTrue(overworld.m_8055_(water).m_60795_());
		// The tide reaches its full radius in 300 ticks, then ends.
		host.tick(290);
		// Removes the upper half of the tide door, then the lower.
		overworld.m_7731_(sponge.m_7494_(), Blocks.f_50016_.m_49966_(), 18);
		overworld.m_7731_(sponge, Blocks.f_50016_.m_49966_(), 18);
		StoryTest.clear(host);
	}

	@Test
	void marinesPoemReadToItsLastPageOnTheRemnantsLecternGivesItsGiftWhenClosed() {
		Host host = Host.start();
		host.run("/blisscorruption clear");
		host.run("goto minecraft:overworld 100 -60 100");
		host.run("/blisscorruption corrupt marine");
		host.run("goto bliss:left_to_note");
		host.tick(10);
		ServerLevel remnant = host.player.m_284548_();
		assertEquals(CorruptionContent.REMNANT, remnant.m_46472_());
		// Searches x from 43980 to 44020 at y 4, z 0 and uses the first lectern found.
		BlockPos lectern = WorldTest.find(remnant, new BlockPos(43980, 4, 0), new BlockPos(44020, 4, 0), Blocks.f_50624_).get(0);
		host.run("walk " + (lectern.m_123341_() + 0.5) + " " + lectern.m_123342_() + " " + (lectern.m_123343_() + 2.5));
		host.run("use " + at(lectern));
		host.run("page 9");
		host.run("close");
		// Closing at page 9 gives nothing; only closing after page 10 gives both the sponge and
		// the reactor.
		assertFalse(host.player.getPersistentData().m_128471_("bliss_tide_sponge"));
		host.run("use " + at(lectern));
		host.run("page 10");
		host.run("close");
		assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(LowTideContent.BLUE_SPONGE_ITEM.get())));
		assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(GoodEndingContent.NETHER_REACTOR_ITEM.get())));
		// The inventory is emptied and the sponge flag removed, so later tests start without the
		// gift.
		host.player.m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
		host.player.getPersistentData().m_128473_("bliss_tide_sponge");
		remnant.m_7731_(lectern, Blocks.f_50016_.m_49966_(), 3);
		host.run("/blisscorruption clear");
		StoryTest.clear(host);
	}

	@Test
	void toThePointAnswersWhatThePlayerSaysNearItAndHandsItTheItemsBesideItThatItHasRoomFor() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 400 -60 400");
		host.run("hold bliss:to_the_point_spawn_egg");
		host.run("use 404 -61 400");
		Entity tpoi = host.player.m_284548_().m_6443_(ToThePointEntity.class, host.player.m_20191_().m_82400_(8), e -> true).get(0);
		host.output.clear();
		host.run("say Hello ");
		// The reply comes before the echoed line, and the trailing space in Hello is gone from it.
		assertEquals(List.of("[chat] <ToThePoint> What shall i do today?", "[chat] <Dev> Hello"), host.output);
		assertTrue(tpoi.getPersistentData().m_128471_("follow_player"));
		ServerLevel level = host.player.m_284548_();
		List<ItemStack> slots = host.player.m_150109_().f_35974_;
		ItemEntity handed = new ItemEntity(level, tpoi.m_20185_(), tpoi.m_20186_(), tpoi.m_20189_(), new ItemStack(Items.f_42446_));
		level.m_7967_(handed);
		host.tick(1);
		// An item spawned on the entity is gone within one tick, and exactly one such item is then
		// in the player's slots.
		assertTrue(handed.m_213877_());
		assertEquals(1, slots.stream().filter(s -> s.m_150930_(Items.f_42446_)).count());
		// With no room left, the item stays where it lies.
		slots.replaceAll(s -> s.m_41619_() ? new ItemStack(Items.f_42446_) : s);
		ItemEntity kept = new ItemEntity(level, tpoi.m_20185_(), tpoi.m_20186_(), tpoi.m_20189_(), new ItemStack(Items.f_42446_));
		level.m_7967_(kept);
		host.tick(1);
		assertFalse(kept.m_213877_());
		assertTrue(kept.m_32055_().m_150930_(Items.f_42446_));
		// All items of that kind are cleared again, the handed one included.
		slots.replaceAll(s -> s.m_150930_(Items.f_42446_) ? ItemStack.f_41583_ : s);
		StoryTest.clear(host);
	}

	@Test
	void aPlainSoulIgnoresAPlayersBlowWhileACorruptedOneBlinks() {
		Host host = Host.start();
		host.run("/blisscorruption clear");
		host.run("goto minecraft:overworld 100.5 -60 100.5");
		host.run("look 0 0");
		LuckEntity plain = luck(host);
		float health = plain.m_21223_();
		host.run("attack");
		// The plain soul's health, getLaugh and f_19802_ must all stay unchanged after the blow;
		// the corrupted one's f_19802_ becomes 10.
		assertEquals(health, plain.m_21223_());
		assertEquals(0, plain.getLaugh());
		assertEquals(0, plain.f_19802_);
		// The plain soul is removed so the next luck() call, which filters out removed entities,
		// returns only the corrupted one.
		plain.m_146870_();
		host.run("/blisscorruption corrupt luckth5gam3rs");
		LuckEntity corrupted = luck(host);
		assertTrue(CorruptionContent.has(corrupted, CorruptionContent.CORRUPTED));
		host.run("attack");
		assertEquals(10, corrupted.f_19802_);
		host.run("/blisscorruption clear");
		StoryTest.clear(host);
	}

	@Test
	void anEmptyNetherCoreTakesASampleFromACorruptedMarine() {
		Host host = Host.start();
		host.run("/blisscorruption clear");
		host.run("goto minecraft:overworld 100.5 -60 100.5");
		host.run("look 0 0");
		host.run("/blisscorruption corrupt marine");
		// Out of the dreams a Marine comes only when the overworld's director allows a minor event.
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		// The old minor cooldown is saved and restored afterwards, so later tests keep their
		// value.
		int minor = director.m_128451_("ow_minor_cd");
		director.m_128405_("ow_minor_cd", 0);
		host.run("hold bliss:marine_spawn_egg");
		host.run("use 100 -61 102");
		assertEquals(1, host.player.m_284548_().m_45976_(MarineEntity.class, host.player.m_20191_().m_82400_(4)).size());
		host.run("hold bliss:empty_nether_core");
		// Interacting with the held empty core on the marine ahead must give a blue sample and use
		// the core up.
		host.run("interact");
		assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(RedContent.BLUE_SAMPLE.get())));
		assertFalse(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(RedContent.EMPTY_NETHER_CORE.get())));
		host.player.m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
		director.m_128405_("ow_minor_cd", minor);
		host.run("/blisscorruption clear");
		StoryTest.clear(host);
	}

	@Test
	void aDeadPlayerComesBackAsANewOneAndTheOldOnesVariablesAreLetGo() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 50 -60 50");
		ServerPlayer old = host.player;
		old.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null).CottonedExposure = 7;
		host.run("respawn");
		// A living player that respawns stays the same object.
		assertSame(old, host.player);
		// A hit of 1000 makes the player die, and 20 ticks pass before the respawn.
		old.m_6469_(old.m_269291_().m_269264_(), 1000);
		host.tick(20);
		host.run("respawn");
		assertNotSame(old, host.player);
		assertTrue(host.player.m_6084_());
		// The new object keeps the old one's m_20148_, stands at the position the server's
		// m_129783_ level gives, and starts with CottonedExposure 0; the old object has lost the
		// capability.
		assertEquals(old.m_20148_(), host.player.m_20148_());
		assertEquals(host.server.m_129783_().m_220360_(), host.player.m_20183_());
		assertEquals(0, host.player.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null).CottonedExposure);
		assertFalse(old.getCapability(BlissModVariables.PLAYER_VARIABLES).isPresent());
		StoryTest.clear(host);
	}

	// A Luck hatched two blocks ahead of the player, in its line of sight.
	static LuckEntity luck(Host host) {
		// From 100.5 100.5 facing yaw 0, the egg used on 100 -61 102 hatches the Luck two blocks
		// ahead; the first entity passing the filter within 4 blocks is returned, so callers
		// remove earlier ones first.
		host.run("hold bliss:luckth5gam3rs_spawn_egg");
		host.run("use 100 -61 102");
		return host.player.m_284548_().m_6443_(LuckEntity.class, host.player.m_20191_().m_82400_(4), e -> !e.m_213877_()).get(0);
	}
}
