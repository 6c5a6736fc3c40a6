/*
 * Tests of the mod's behaviour around plain game features (beds, chests, doors, weather, fire and
 * biomes), driven through the same Host command interface. Most of them share a patch of overworld
 * ground at X, Z. ground moves the player there, placed sets blocks beside it, and clear wipes the
 * patch and sweeps entities before returning to 0, -60, 0. run captures only the lines that one
 * command adds to host.output. Tests that change world time, weather, biomes or director cooldowns
 * in persistent data put them back before clear, so the next test starts from the same state.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.Red;
import net.mcreator.bliss.custom.TorcherEntity;
import net.mcreator.bliss.entity.EmptyEntity;
import net.mcreator.bliss.entity.FlowerOfBlissEntity;
import net.mcreator.bliss.entity.InvaderEntity;
import net.mcreator.bliss.entity.StaaticEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class VanillaTest {
	// Runs a line and returns what the player was told.
	static List<String> run(Host host, String line) {
		// Slicing from the size taken before the call keeps earlier lines out; List.copyOf
		// detaches the result from host.output, which later commands keep adding to.
		int from = host.output.size();
		host.run(line);
		return List.copyOf(host.output.subList(from, host.output.size()));
	}

	@Test
	void anArrivalByExecuteInLeavesThePlayerAtItsStart() {
		Host host = Host.start();
		host.run("goto bliss:doors 0 64 0");
		// goto asked for 0 64 0, yet the Doors arrival places the player at its own start, -41 78
		// 75.
		assertEquals("bliss:doors", host.player.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(new Vec3(-41, 78, 75), host.player.m_20182_());
		host.run("goto minecraft:overworld 0 -60 0");
	}

	// The overworld's plain ground away from other tests: grass at y -61, the player standing on it.
	static final int X = 3000, Y = -60, Z = 3000;

	static ServerLevel ground(Host host) {
		// The +0.5 centres the player on block X, Z.
		host.run("goto minecraft:overworld " + (X + 0.5) + " " + Y + " " + (Z + 0.5));
		return host.server.m_129783_();
	}

	// Places the item's block on the ground, dx beyond the player.
	static BlockPos placed(Host host, String item, int dx) {
		// The block stands in the player's row at feet height, so dx 3 puts it at X + 3;
		// PlayerActionsTest.at turns the position into command text.
		BlockPos at = new BlockPos(X + dx, Y, Z);
		host.run("hold " + item);
		host.run("place " + PlayerActionsTest.at(at));
		return at;
	}

	// Removes what the test set on the ground around X, Z (two blocks high) and what came up there, and makes the
	// player whole again, with no hurt cooldown left: creatures that came while the test waited may have hurt it.
	static void clear(Host host, ServerLevel level) {
		host.run("respawn");
		host.player.m_21153_(host.player.m_21233_());
		host.player.f_19802_ = 0;
		// The box covers X - 8 to X + 8 and Z - 8 to Z + 8 at heights Y and Y + 1: 17 * 17 * 2 =
		// 578 positions, each set to the default state of Blocks.f_50016_, while the grass at Y -
		// 1 stays.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(X - 8, Y, Z - 8), new BlockPos(X + 8, Y + 1, Z + 8)))
			level.m_46597_(b, Blocks.f_50016_.m_49966_());
		// Entities within 64 of the block at X, Y, Z are swept; the player is kept.
		level.m_45976_(Entity.class, new AABB(new BlockPos(X, Y, Z)).m_82400_(64)).stream().filter(e -> e != host.player).forEach(Entity::m_146870_);
		host.run("goto minecraft:overworld 0 -60 0");
	}

	@Test
	void aBedNearTheRespawnPointLetsAnInvaderCome() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		long time = level.m_46468_();
		BlockPos bed = new BlockPos(X + 2, Y, Z);
		host.run("hold minecraft:white_bed");
		host.run("look 0 0");
		host.run("place " + PlayerActionsTest.at(bed));
		host.run("sleep " + PlayerActionsTest.at(bed));
		host.run("/time set 37000");
		CompoundTag data = host.player.getPersistentData();
		CompoundTag director = data.m_128469_("PlayerPersisted").m_6426_();
		// Zeroing the player's invader timer lets the first window count.
		data.m_128347_("invader_spawn_timer", 0);
		// Each 200-tick window rolls 3% while the overworld director allows a major event; other
		// creatures use that allowance too, so it is given back before each window.
		for (int i = 0; i < 600 && level.m_45976_(InvaderEntity.class, host.player.m_20191_().m_82400_(40)).isEmpty(); i++) {
			data.m_128469_("PlayerPersisted").m_128405_("ow_major_cd", 0);
			host.tick(200);
		}
		List<InvaderEntity> invaders = level.m_45976_(InvaderEntity.class, host.player.m_20191_().m_82400_(40));
		assertEquals(1, invaders.size());
		// Exactly one invader is expected, and it must stand within 20 blocks of the bed's centre.
		assertTrue(invaders.get(0).m_20182_().m_82554_(Vec3.m_82512_(bed)) < 20);
		host.player.m_9158_(Level.f_46428_, null, 0, false, false);
		host.run("/blissloss reset");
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
		host.run("hold minecraft:chest");
		host.run("place " + (X + 3) + " " + Y + " " + (Z + 1));
		host.tick(100);
		CompoundTag data = host.player.getPersistentData();
		assertTrue(data.m_128471_("has_tracked_base"));
		// The saved base x is X + 0.5, the player's x, not the chest's X + 3, so the base is
		// recorded from where the player stands.
		assertEquals(X + 0.5, data.m_128459_("overworld_base_x"));
		// These keys are removed so that later tests do not find a tracked base.
		for (String key : new String[] { "has_tracked_base", "overworld_base_x", "overworld_base_y", "overworld_base_z" })
			data.m_128473_(key);
		clear(host, level);
	}

	@Test
	void redPaintsAParadisePatchAndComesToItAndGoesOnceThePlayerIsFarOutsideIt() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		host.run("/blissred here");
		BlockPos feet = host.player.m_20183_();
		assertTrue(Red.inParadise(level, feet));
		// Paradise reaches at least 20 blocks out and 100 up from the feet, but not 24 along x.
		assertTrue(Red.inParadise(level, feet.m_7918_(20, 100, -20)));
		assertTrue(!Red.inParadise(level, feet.m_7918_(24, 0, 0)));
		// The command also brings three flowers, counted within 30 blocks.
		assertEquals(3, level.m_45976_(FlowerOfBlissEntity.class, host.player.m_20191_().m_82400_(30)).size());
		host.tick(40);
		// Red is the single StaaticEntity within 80 blocks that passes Red.isRed after 40 ticks,
		// and it stands at feet height Y.
		List<StaaticEntity> reds = level.m_6443_(StaaticEntity.class, host.player.m_20191_().m_82400_(80), Red::isRed);
		assertEquals(1, reds.size());
		assertEquals(Y, reds.get(0).m_20186_());
		// A player out of paradise and over 80 blocks off isn't followed: Red goes.
		host.run("goto minecraft:overworld " + (reds.get(0).m_20185_() + 85) + " " + Y + " " + reds.get(0).m_20189_());
		host.tick(1);
		assertTrue(reds.get(0).m_213877_());
		// Setting plains over a 41 by 41 column between the level's two height bounds ends
		// paradise at the feet, so the patch lives in the biome.
		host.run("/fillbiome " + (X - 20) + " " + level.m_141937_() + " " + (Z - 20) + " " + (X + 20) + " " + (level.m_151558_() - 1) + " " + (Z + 20) + " minecraft:plains");
		assertTrue(!Red.inParadise(level, feet));
		clear(host, level);
	}

	@Test
	void aFlowerOfBlissComesUpOnGrassWhenThePlayerMakesItRain() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		long time = level.m_46468_();
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		int minor = director.m_128451_("ow_minor_cd");
		// One comes up only while none is in the level: those Red's own visits left go.
		level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).forEach(Entity::m_146870_);
		host.run("/time set day");
		// Eight spells of 100 ticks with the minor cooldown zeroed give 800 dry daytime ticks, and
		// no flower may come in them.
		for (int i = 0; i < 8; i++) {
			director.m_128405_("ow_minor_cd", 0);
			host.tick(100);
		}
		assertTrue(level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).isEmpty());
		// The command must reply with exactly this one chat line.
		assertEquals(List.of("[chat] Set the weather to rain"), run(host, "/weather rain"));
		// Up to 40 more spells (4000 ticks), stopping at the first flower, and exactly one must
		// come.
		for (int i = 0; i < 40 && level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).isEmpty(); i++) {
			director.m_128405_("ow_minor_cd", 0);
			host.tick(100);
		}
		assertEquals(1, level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).size());
		// Weather, time and the cooldown are put back in the reverse of the order they were set.
		host.run("/weather clear");
		host.run("/time set " + time);
		director.m_128405_("ow_minor_cd", minor);
		clear(host, level);
	}

	@Test
	void anEmptyBreaksTheDoorBetweenItAndThePlayer() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		BlockPos door = placed(host, "minecraft:oak_door", 3);
		// The door's second block above the first is checked too, because both halves are expected
		// to go.
		assertTrue(level.m_8055_(door.m_7494_()).m_60713_(Blocks.f_50154_));
		host.run("hold bliss:empty_spawn_egg");
		// The Empty hatches at X + 6 and the player stands at X, so the door at X + 3 lies between
		// them.
		host.run("use " + (X + 6) + " " + (Y - 1) + " " + Z);
		assertEquals(1, level.m_45976_(EmptyEntity.class, new AABB(door).m_82400_(8)).size());
		// Up to 200 ticks are allowed for the lower half to break.
		for (int i = 0; i < 200 && level.m_8055_(door).m_60713_(Blocks.f_50154_); i++)
			host.tick(1);
		assertTrue(level.m_8055_(door).m_60795_());
		assertTrue(level.m_8055_(door.m_7494_()).m_60795_());
		// The effect is taken off here so it does not carry into later tests.
		host.player.m_21195_(MobEffects.f_19610_);
		host.run("hold");
		clear(host, level);
	}

	@Test
	void aChestBrokenInParadiseStaysWithItsBlockEntity() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		BlockPos chest = placed(host, "minecraft:chest", 2);
		// The block entity is kept to compare identity after the break.
		BlockEntity held = level.m_7702_(chest);
		assertTrue(held instanceof ChestBlockEntity);
		host.run("/blissred here");
		host.run("hold");
		host.run("break " + PlayerActionsTest.at(chest));
		// A chest takes 2.5 * 30 ticks by hand. Paradise puts a block without a block entity back 40
		// ticks after its break, as a new block; the chest keeps its own.
		host.tick(150);
		// The 150-tick wait covers the 75-tick break plus the 40-tick restore, 115 in all;
		// assertSame proves the same block entity object came back, not an equal one.
		assertTrue(level.m_8055_(chest).m_60713_(Blocks.f_50087_));
		assertSame(held, level.m_7702_(chest));
		// Red and the painted biome are removed by hand, since clear touches neither.
		level.m_6443_(StaaticEntity.class, host.player.m_20191_().m_82400_(80), Red::isRed).forEach(Entity::m_146870_);
		host.run("/fillbiome " + (X - 20) + " " + level.m_141937_() + " " + (Z - 20) + " " + (X + 20) + " " + (level.m_151558_() - 1) + " " + (Z + 20) + " minecraft:plains");
		clear(host, level);
	}

	@Test
	void aTorchersHitSetsThePlayerAlightUntilTheFireRunsOut() {
		Host host = Host.start();
		ServerLevel level = ground(host);
		host.run("hold bliss:torcher_spawn_egg");
		host.run("use " + (X + 3) + " " + (Y - 1) + " " + Z);
		host.run("hold");
		// The Torcher is found inside the single block X + 3, Y, Z where it hatched.
		TorcherEntity torcher = level.m_45976_(TorcherEntity.class, new AABB(new BlockPos(X + 3, Y, Z))).get(0);
		float full = host.player.m_21223_();
		// Up to 200 ticks are waited for the first hit, then the Torcher is removed so that only
		// the fire hurts from here on.
		for (int i = 0; i < 200 && host.player.m_21223_() == full; i++)
			host.tick(1);
		torcher.m_146870_();
		float hit = host.player.m_21223_();
		assertTrue(hit < full);
		// Three seconds of fire, each hurting by 1, but the first comes within the hit's hurt cooldown; then the fire is out.
		host.tick(30);
		assertTrue(host.player.m_21223_() < hit);
		host.tick(30);
		// Sixty ticks after the hit the loss is exactly 2, and the 40 ticks after that bring no
		// third burn.
		assertEquals(hit - 2, host.player.m_21223_(), 1e-4);
		host.tick(40);
		assertEquals(hit - 2, host.player.m_21223_(), 1e-4);
		// Under fire resistance the next hit sets the player alight without the fire's hurt.
		host.player.m_21153_(full);
		host.run("/effect give @s minecraft:fire_resistance 30");
		host.run("hold bliss:torcher_spawn_egg");
		host.run("use " + (X + 3) + " " + (Y - 1) + " " + Z);
		host.run("hold");
		torcher = level.m_45976_(TorcherEntity.class, new AABB(new BlockPos(X + 3, Y, Z))).get(0);
		for (int i = 0; i < 200 && host.player.m_21223_() == full; i++)
			host.tick(1);
		torcher.m_146870_();
		hit = host.player.m_21223_();
		host.tick(60);
		// Sixty ticks on, health still equals its value just after the hit: the hit hurt, but the
		// fire added nothing.
		assertEquals(hit, host.player.m_21223_(), 1e-4);
		host.run("/effect clear");
		clear(host, level);
	}

	@Test
	void aBrickMaddieThrowsLandsAndHurts() {
		Host host = Host.start();
		// Brick Pillars' flat ground, far from the chunks other visits have looked for pillar tops in.
		host.run("goto bliss:brick_pillars 7000.5 4 7000.5");
		// The director is silenced so that no other creature comes while the test waits.
		host.run("/blissdirector silence");
		ServerLevel level = host.player.m_284548_();
		// The glowstone goes 15 blocks along x and 12 above the player's feet at y 4.
		BlockPos top = new BlockPos(7015, 16, 7000);
		host.run("hold bliss:flickering_glowstone");
		host.run("place " + PlayerActionsTest.at(top));
		host.run("hold");
		float full = host.player.m_21223_();
		host.run("/blissmaddie hunt");
		// Her first brick comes after 30 ticks and flies 34, aimed where the player will be: here, standing still.
		for (int i = 0; i < 100 && level.m_45976_(FallingBlockEntity.class, host.player.m_20191_().m_82400_(32)).isEmpty(); i++)
			host.tick(1);
		FallingBlockEntity brick = level.m_45976_(FallingBlockEntity.class, host.player.m_20191_().m_82400_(32)).get(0);
		// The brick is given up to 60 ticks to land, well over its 34-tick flight.
		for (int i = 0; i < 60 && !brick.m_213877_(); i++)
			host.tick(1);
		assertTrue(brick.m_213877_());
		BlockPos feet = host.player.m_20183_();
		// It lands where the player stands, as Blocks.f_50076_, and takes exactly 6 health.
		assertTrue(level.m_8055_(feet).m_60713_(Blocks.f_50076_));
		assertEquals(full - 6, host.player.m_21223_(), 1e-4);
		host.player.m_21153_(full);
		host.player.f_19802_ = 0;
		// The player leaves first; then entities within 64 and a 41 by 41 box, 17 high from the
		// feet, are cleared in Brick Pillars.
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
		level.m_45976_(Entity.class, new AABB(feet).m_82400_(64)).forEach(Entity::m_146870_);
		for (BlockPos b : BlockPos.m_121940_(feet.m_7918_(-20, 0, -20), feet.m_7918_(20, 16, 20)))
			level.m_46597_(b, Blocks.f_50016_.m_49966_());
	}

	@Test
	void theEmptysHuntOpensBothHalvesOfEachDoorOnThePlayersTrail() {
		Host host = Host.start();
		// A tick outside Doors forgets a trail an earlier visit left; arrival puts the player at Doors' start.
		host.tick(1);
		// As in the first test, the arrival ignores the goto coordinates, so the doors are set
		// around wherever the player ends up.
		host.run("goto bliss:doors 40 64 40");
		host.run("/blissdirector silence");
		ServerLevel level = host.player.m_284548_();
		BlockPos feet = host.player.m_20183_();
		host.run("hold minecraft:oak_door 4");
		List<BlockPos> doors = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			// The doors stand 3 along x from the feet at z offsets 0, 2, 4 and 6, and use opens
			// each one after it is placed.
			BlockPos door = feet.m_7918_(3, 0, 2 * i);
			host.run("place " + PlayerActionsTest.at(door));
			host.run("use " + PlayerActionsTest.at(door));
			doors.add(door);
		}
		// The hunt shuts the doors behind the player, then opens them again one by one, 16 ticks apart.
		host.run("/blissdoors hunt");
		// Right after the command, the last door's upper half must report f_52727_ false.
		assertFalse(level.m_8055_(doors.get(3).m_7494_()).m_61143_(DoorBlock.f_52727_));
		// With the four doors reopening 16 ticks apart, the last comes 3 * 16 = 48 ticks after the
		// first, within the 50 waited.
		host.tick(50);
		for (BlockPos door : doors) {
			assertTrue(level.m_8055_(door).m_61143_(DoorBlock.f_52727_), door.toString());
			assertTrue(level.m_8055_(door.m_7494_()).m_61143_(DoorBlock.f_52727_), door.toString());
		}
		// Both halves of every door are cleared by hand, since this is Doors and not the ground
		// that VanillaTest.clear sweeps.
		for (BlockPos door : doors)
			for (BlockPos half : new BlockPos[] { door, door.m_7494_() })
				level.m_46597_(half, Blocks.f_50016_.m_49966_());
		host.run("hold");
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
	}
}
