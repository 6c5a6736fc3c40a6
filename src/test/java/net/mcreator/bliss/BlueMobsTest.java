/*
 * Hatches vanilla mobs from spawn eggs through host commands, turns them blue and ticks the world
 * until a behaviour shows, then asserts on health, blocks and entities. hatch is the base step;
 * hatchBlue adds the blue command and a bounded tick loop, firstHurt measures a single hit through
 * it, and companion waits out the director's roll for a Cottoned companion. Each test starts from
 * VanillaTest.ground and ends with VanillaTest.clear.
 */
package net.mcreator.bliss;

import static net.mcreator.bliss.VanillaTest.X;
import static net.mcreator.bliss.VanillaTest.Y;
import static net.mcreator.bliss.VanillaTest.Z;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.BlueMobs;
import net.mcreator.bliss.entity.CottonedEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

// The game's mobs hatched from their spawn eggs on the overworld's plain ground: turned blue by /blissblue nearest, or drawing a companion.
class BlueMobsTest {
	// Hatches the mob of a vanilla spawn egg on the ground dx blocks east of the player's spot and returns it.
	static <T extends Mob> T hatch(Host host, ServerLevel level, String egg, Class<T> type, int dx) {
		host.run("hold minecraft:" + egg + "_spawn_egg");
		// The use targets the ground block at Y - 1, so the mob appears at height Y, which is
		// where the box below looks for it.
		host.run("use " + (X + dx) + " " + (Y - 1) + " " + Z);
		host.run("hold");
		// get(0) throws if no mob of that class is in the one-block box, which fails the test at
		// once.
		return level.m_45976_(type, new AABB(new BlockPos(X + dx, Y, Z))).get(0);
	}

	// Hatches the mob next to the player, turns it blue and ticks until what its behaviour does has come about (up to 100 ticks).
	static void hatchBlue(Host host, ServerLevel level, String egg, Class<? extends Mob> type, BooleanSupplier done) {
		hatch(host, level, egg, type, 1);
		host.run("/blissblue nearest");
		// If done never turns true, the loop stops after 100 ticks and the caller's own assertion
		// reports the failure.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			host.tick(1);
	}

	// Hatches four cows round the player and ticks until a Cottoned companion comes among them;
	// returns the box round the player it is in. A check every 200 ticks rolls 4% while the
	// overworld director allows a minor event, which other creatures use too, so it is given back
	// before each window.
	static AABB companion(Host host, ServerLevel level) {
		for (int dx : new int[] { -3, -2, 2, 3 })
			hatch(host, level, "cow", Cow.class, dx);
		// getCompound returns the stored nested tag itself, so the writes to ow_minor_cd below
		// reach the player's data.
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		int minor = director.m_128451_("ow_minor_cd");
		// The player's box grown by 20 blocks each way, enough to hold all four cows at up to
		// three blocks off.
		AABB near = host.player.m_20191_().m_82400_(20);
		// At most 400 windows of 200 ticks, 80,000 ticks in all, ending as soon as one companion
		// is in the box.
		for (int i = 0; i < 400 && level.m_45976_(CottonedEntity.class, near).isEmpty(); i++) {
			director.m_128405_("ow_minor_cd", 0);
			host.tick(200);
		}
		assertEquals(1, level.m_45976_(CottonedEntity.class, near).size());
		director.m_128405_("ow_minor_cd", minor);
		return near;
	}

	@Test
	void nearestTurnsTheMobWithinEightBlocksBlueAndNoneFarther() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		Zombie zombie = hatch(host, level, "zombie", Zombie.class, 12);
		Chicken chicken = hatch(host, level, "chicken", Chicken.class, -12);
		host.run("/blissblue nearest");
		assertFalse(BlueMobs.isBlue(zombie) || BlueMobs.isBlue(chicken));
		// At X + 8.5 the player is about four blocks from the zombie and about twenty from the
		// chicken, so only the zombie turns blue.
		host.run("goto minecraft:overworld " + (X + 8.5) + " " + Y + " " + (Z + 0.5));
		host.run("/blissblue nearest");
		assertTrue(BlueMobs.isBlue(zombie));
		assertFalse(BlueMobs.isBlue(chicken));
		host.run("goto minecraft:overworld " + (X - 8.5) + " " + Y + " " + (Z + 0.5));
		host.run("/blissblue nearest");
		assertTrue(BlueMobs.isBlue(chicken));
		VanillaTest.clear(host, level);
	}

	// How much the first hurt the blue mob deals the player takes from its health.
	static float firstHurt(String egg, Class<? extends Mob> type) {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		float health = host.player.m_21223_();
		// Ticking stops at the first drop in health, so hurt is one hit: 20 before and 17 after
		// gives 3.
		hatchBlue(host, level, egg, type, () -> host.player.m_21223_() < health);
		float hurt = health - host.player.m_21223_();
		VanillaTest.clear(host, level);
		return hurt;
	}

	@Test
	void aBlueChickensEggHurtsThePlayer() {
		assertEquals(3, firstHurt("chicken", Chicken.class));
	}

	@Test
	void aBlueCowWithoutAnAttackDamageOfItsOwnHitsForFour() {
		assertEquals(4, firstHurt("cow", Cow.class));
	}

	@Test
	void aBlueSheepEatsTheGroundUnderThePlayer() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		BlockPos under = new BlockPos(X, Y - 1, Z);
		hatchBlue(host, level, "sheep", Sheep.class, () -> level.m_8055_(under).m_60795_());
		// The grass the player stands on and the two dirt below it, down to the bedrock.
		for (int k = 0; k < 3; k++)
			assertTrue(level.m_8055_(under.m_6625_(k)).m_60795_());
		// The three eaten blocks are put back so that later tests on the shared ground do not
		// stand over a pit.
		level.m_46597_(under, Blocks.f_50440_.m_49966_());
		level.m_46597_(under.m_6625_(1), Blocks.f_50493_.m_49966_());
		level.m_46597_(under.m_6625_(2), Blocks.f_50493_.m_49966_());
		VanillaTest.clear(host, level);
	}

	@Test
	void fourCowsRoundThePlayerBringACottonedCompanionThatFeedingOneSendsToTheGrass() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		AABB near = companion(host, level);
		// Feeding a cow sends the companion to the grass nearby, where it drops food of its own.
		// The companion walks among the cows, so the player feeds the outermost cow on the other side of it.
		int side = level.m_45976_(CottonedEntity.class, near).get(0).m_20185_() > X + 0.5 ? -1 : 1;
		host.run("goto minecraft:overworld " + (X + 0.5 + side * 4) + " " + Y + " " + (Z + 0.5));
		host.run("hold minecraft:wheat");
		// Yaw side * 90 faces back toward the cows (at side -1, yaw -90 faces east), and pitch 45
		// looks down at the cow.
		host.run("look " + side * 90 + " 45");
		host.run("interact");
		for (int i = 0; i < 400 && level.m_45976_(ItemEntity.class, near).isEmpty(); i++)
			host.tick(1);
		assertEquals(1, level.m_45976_(ItemEntity.class, near).size());
		VanillaTest.clear(host, level);
	}

	@Test
	void twoCowsFedWheatBesideACottonedCompanionBreedAndItsWrongBabyComesAndGoes() {
		Host host = Host.start();
		ServerLevel level = VanillaTest.ground(host);
		AABB near = companion(host, level);
		// The outermost cow on each side eats one wheat; the companion walking among the cows may stand in the way, so the player tries again a moment later.
		for (int side : new int[] { -1, 1 }) {
			host.run("hold minecraft:wheat");
			// Up to 40 tries, five ticks apart, stopping once the held wheat is gone because a cow
			// ate it.
			for (int i = 0; i < 40 && !host.player.m_21205_().m_41619_(); i++) {
				host.run("goto minecraft:overworld " + (X + 0.5 + side * 4) + " " + Y + " " + (Z + 0.5));
				host.run("look " + side * 90 + " 45");
				host.run("interact");
				host.tick(5);
			}
			assertTrue(host.player.m_21205_().m_41619_());
		}
		host.run("goto minecraft:overworld " + (X + 0.5) + " " + Y + " " + (Z + 0.5));
		// The pair walk together and have a calf, and a frozen wrong one appears beside the companion for 30 seconds.
		Supplier<List<Cow>> wrong = () -> level.m_6443_(Cow.class, near, c -> c.getPersistentData().m_128441_("bliss_wrong_until"));
		for (int i = 0; i < 400 && wrong.get().isEmpty(); i++)
			host.tick(1);
		assertEquals(1, wrong.get().size());
		assertTrue(wrong.get().get(0).m_6162_());
		// Besides the wrong baby, exactly one baby without the key, the real calf, must be nearby.
		assertEquals(1, level.m_6443_(Cow.class, near, c -> c.m_6162_() && !c.getPersistentData().m_128441_("bliss_wrong_until")).size());
		// At 20 ticks a second, 30 seconds are 600 ticks: after 560 the wrong calf remains, and
		// after 80 more, 640 in all, it is gone.
		host.tick(560);
		assertEquals(1, wrong.get().size());
		host.tick(80);
		assertTrue(wrong.get().isEmpty());
		VanillaTest.clear(host, level);
	}
}
