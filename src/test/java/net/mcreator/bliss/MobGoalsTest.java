/*
 * Drives mobs on a flat overworld test ground through a Host, which takes text commands, advances
 * ticks and exposes the player. Each test starts the host and builds the ground with
 * VanillaTest.ground. It then spawns a mob by spawn egg or through the BlueMobsTest helpers, and
 * ticks either a fixed count or until a condition holds under a cap. After asserting, it calls
 * VanillaTest.clear so the next test starts on an empty ground. All positions are offsets from
 * VanillaTest's shared X, Y and Z.
 */
package net.mcreator.bliss;

import static net.mcreator.bliss.VanillaTest.X;
import static net.mcreator.bliss.VanillaTest.Y;
import static net.mcreator.bliss.VanillaTest.Z;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.NeedOfThemEntity;
import net.mcreator.bliss.entity.WatcherEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.AABB;

// Mobs on the overworld's plain ground turning their heads where the mod asks and running the game's goals the mod gives them.
class MobGoalsTest {
	@Test
	void aWatcherTurnsItsHeadToThePlayerAndItsBodyFollows() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		// The player looks south, away from the watcher 3 blocks east, which vanishes when looked at.
		host.run("look 0 0");
		host.run("hold bliss:watcher_spawn_egg");
		// The egg is used on the block one below ground level at X + 3, so the watcher stands at
		// (X + 3, Y, Z), the one-block box searched on the next line.
		host.run("use " + (X + 3) + " " + (Y - 1) + " " + Z);
		host.run("hold");
		WatcherEntity watcher = level.m_45976_(WatcherEntity.class, new AABB(new BlockPos(X + 3, Y, Z))).get(0);
		// Facing west, toward the player, is a yaw of 90; the head turns at most 30 degrees a tick.
		host.tick(5);
		assertEquals(0, Mth.m_14177_(watcher.m_6080_() - 90), 0.01);
		// The body is read only after 10 more ticks, so it may lag the head and need only catch up
		// by tick 15.
		host.tick(10);
		assertEquals(0, Mth.m_14177_(watcher.f_20883_ - 90), 0.01);
		VanillaTest.clear(host, level);
	}

	@Test
	void aCorruptedSoulWalksUpToThePlayerAndHitsIt() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		float health = host.player.m_21223_();
		// The corrupted N33d0fthem comes 8 to 12 blocks away; its own pull deals no damage, its melee attack 1 and its hidden Strength II 6 more.
		host.run("/blisscorruption test n33d0fthem");
		NeedOfThemEntity need = level.m_45976_(NeedOfThemEntity.class, host.player.m_20191_().m_82400_(16)).get(0);
		// Ticks one at a time until the player's health changes, capped at 200 so a soul that
		// never strikes fails the assertion instead of looping forever.
		for (int i = 0; i < 200 && host.player.m_21223_() == health; i++)
			host.tick(1);
		// A drop of exactly 7 shows that a single blow landed before the loop stopped.
		assertEquals(health - 7, host.player.m_21223_());
		assertTrue(need.m_20270_(host.player) < 2);
		VanillaTest.clear(host, level);
	}

	@Test
	void aBlueZombieBesideThePlayerHitsItOnceASecond() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		float full = host.player.m_21223_();
		// hatchBlue returns once the predicate holds, here the first tick the player's health
		// falls below full, so the next ticks count from the first hit.
		BlueMobsTest.hatchBlue(host, level, "zombie", Zombie.class, () -> host.player.m_21223_() < full);
		float hit = host.player.m_21223_();
		// Nineteen quiet ticks, then one more: the second blow must land exactly 20 ticks after
		// the first and cost the same as it did, so with full 20 and hit 17 the player ends at 14.
		host.tick(19);
		assertEquals(hit, host.player.m_21223_());
		host.tick(1);
		assertEquals(hit - (full - hit), host.player.m_21223_());
		VanillaTest.clear(host, level);
	}

	@Test
	void aBlueZombieBreaksTheDoorBetweenItAndThePlayer() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		BlockPos door = VanillaTest.placed(host, "minecraft:oak_door", 2);
		host.run("hold");
		BlueMobsTest.hatch(host, level, "zombie", Zombie.class, 4);
		// The 40 and 100 ticks below count from this command.
		host.run("/blissblue nearest");
		// It takes 60 ticks at the door.
		host.tick(40);
		// At 40 ticks, before the 60 the break takes, the door must still stand.
		assertTrue(level.m_8055_(door).m_60734_() instanceof DoorBlock);
		for (int i = 0; i < 100 && level.m_8055_(door).m_60734_() instanceof DoorBlock; i++)
			host.tick(1);
		assertFalse(level.m_8055_(door).m_60734_() instanceof DoorBlock);
		// The door's upper half must be air too, not just the lower block.
		assertTrue(level.m_8055_(door.m_7494_()).m_60795_());
		VanillaTest.clear(host, level);
	}

	@Test
	void aBlueVillagerOpensTheDoorInItsWayWhereAPlainOneLeavesItShut() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		BlockPos door = VanillaTest.placed(host, "minecraft:oak_door", 2);
		host.run("hold minecraft:stone 4");
		// Four stones wall both neighbours of the door two blocks high, which is exactly the stack
		// held, so the villager's only way through is the door.
		for (BlockPos wall : new BlockPos[] { door.m_122012_(), door.m_122019_() })
			for (BlockPos stone : new BlockPos[] { wall, wall.m_7494_() })
				host.run("place " + PlayerActionsTest.at(stone));
		BlueMobsTest.hatch(host, level, "villager", Villager.class, 7);
		float full = host.player.m_21223_();
		// For 100 ticks before the command, the door must stay shut.
		host.tick(100);
		assertFalse(level.m_8055_(door).m_61143_(DoorBlock.f_52727_));
		host.run("/blissblue nearest");
		// Ticks until the villager strikes, at most 100; by then both door halves must be open and
		// the blow must cost exactly 3.
		for (int i = 0; i < 100 && host.player.m_21223_() == full; i++)
			host.tick(1);
		assertTrue(level.m_8055_(door).m_61143_(DoorBlock.f_52727_));
		assertTrue(level.m_8055_(door.m_7494_()).m_61143_(DoorBlock.f_52727_));
		assertEquals(full - 3, host.player.m_21223_());
		VanillaTest.clear(host, level);
	}
}
