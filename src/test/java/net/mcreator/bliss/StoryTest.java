/*
 * Tests of the mod's story systems, each starting from Host.start() and driving the game through
 * text commands in host.run and ticks in host.tick. Directors, corruption and rule figures are
 * checked in three ways: by counting the entities in a level, by reading and restoring values in
 * the player's persistent data, and by comparing the player's dimension key. spawn is the shared
 * probe, and clear ends each test, because later tests meet whatever an earlier one leaves behind.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.CorruptionContent;
import net.mcreator.bliss.entity.LoidEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

class StoryTest {
	// Hatches the egg's mob 20 blocks beside the player; says whether it came.
	static boolean spawn(Host host, String egg) {
		ServerLevel level = host.player.m_284548_();
		// The count is taken before the egg is used, so the result is true when the use adds at
		// least one entity of any kind anywhere in this level; the kind is never checked.
		long before = level.entities().size();
		host.run("hold bliss:" + egg);
		// The target is the block under a spot 20 along x from the player's feet, so the egg lands
		// on the ground top; a player at 0, -60, z gives "use 20 -61 z".
		host.run("use " + (host.player.m_146903_() + 20) + " " + (host.player.m_146904_() - 1) + " " + host.player.m_146907_());
		return level.entities().size() > before;
	}

	@Test
	void directorsHoldCreaturesBackUntilTheirTime() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
		host.run("goto bliss:doors 0 64 0");
		host.tick(1);
		// On arrival at Doors the director holds the flower back, so the first use adds nothing.
		assertFalse(spawn(host, "flower_of_bliss_spawn_egg"));
		// The encounter command lets exactly one hatch through: the next use succeeds and the one
		// after it is held back again.
		host.run("/blissdirector encounter");
		assertTrue(spawn(host, "flower_of_bliss_spawn_egg"));
		assertFalse(spawn(host, "flower_of_bliss_spawn_egg"));
		// Back in the overworld its director gives the arrival 2000 quiet ticks, unless a longer
		// cooldown from earlier events still runs.
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		int minor = director.m_128451_("ow_minor_cd");
		director.m_128405_("ow_minor_cd", 0);
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
		assertFalse(spawn(host, "flower_of_bliss_spawn_egg"));
		// The 2000 ticks match the arrival quiet time, after which exactly one hatch is allowed.
		host.tick(2000);
		assertTrue(spawn(host, "flower_of_bliss_spawn_egg"));
		assertFalse(spawn(host, "flower_of_bliss_spawn_egg"));
		director.m_128405_("ow_minor_cd", minor);
		clear(host);
	}

	@Test
	void ruleFiguresVanishWhenThePlayerLeavesTheirDimension() {
		Host host = Host.start();
		// Each pair holds a command that arrives in a dimension and the command that calls that
		// dimension's rule figure.
		for (String[] rule : new String[][] { { "/blissfirstworld go", "/blissbenja hunt" }, { "/blisssnowfall go", "/blisstomi hunt" },
				{ "/blisscrashsite go", "/blisskev glimpse" } }) {
			host.run(rule[0]);
			// Arrivals face a random way; the figures are looked for in front, where the arrivals
			// leave open ground at this heading.
			host.run("look 0 0");
			ServerLevel level = host.player.m_284548_();
			host.run(rule[1]);
			// Every entity in the level except the player counts as a figure, so the level is
			// expected to hold nothing else just after arrival.
			List<Entity> figures = level.entities().stream().filter(e -> e != host.player).toList();
			assertFalse(figures.isEmpty(), rule[1]);
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
			// All the figures found before leaving must report m_213877_ one tick after the move;
			// the rule's command is the message, so a failure names which rule broke.
			assertTrue(figures.stream().allMatch(Entity::m_213877_), rule[1]);
		}
	}

	@Test
	void corruptedSoulsTurnOnArrivalAndLeaveWhenNobodyIsNear() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		// With loid corrupted, the next Loid hatched carries CORRUPTED; it is found within 8
		// blocks of the player, since the egg is used 3 blocks away along z.
		host.run("/blisscorruption corrupt loid");
		host.run("hold bliss:loid_spawn_egg");
		host.run("use 0 -61 3");
		LivingEntity loid = host.player.m_284548_().m_45976_(LoidEntity.class, host.player.m_20191_().m_82400_(8)).get(0);
		assertTrue(CorruptionContent.has(loid, CorruptionContent.CORRUPTED));
		loid.m_146870_();
		host.run("/blisscorruption test loid");
		// The body the test command brings is taken as the first entity in the level of the LOID
		// type.
		Entity body = host.player.m_284548_().entities().stream().filter(e -> e.m_6095_() == BlissModEntities.LOID.get()).findFirst().orElseThrow();
		// While the player stands nearby, 20 ticks leave the body in place; 20 ticks after a move
		// of 500 blocks along x it is gone.
		host.tick(20);
		assertFalse(body.m_213877_());
		host.run("goto minecraft:overworld 500 -60 0");
		host.tick(20);
		assertTrue(body.m_213877_());
		host.run("/blisscorruption clear");
		clear(host);
	}

	@Test
	void collapseSendsThePlayerHomeOrIntoTheBlueEnding() {
		Host host = Host.start();
		// The collapse's falling blocks may bury the player, which would then suffocate before the end: it is kept from harm.
		host.player.m_20331_(true);
		host.run("goto bliss:pools 0 64 0");
		// Corrupting n3an inside Pools puts COLLAPSE on the player within one tick.
		host.run("/blisscorruption corrupt n3an");
		host.tick(1);
		assertTrue(CorruptionContent.has(host.player, CorruptionContent.COLLAPSE));
		// With only n3an corrupted, the player ends in Level.f_46428_ after 850 ticks with
		// COLLAPSE over, which is the home branch.
		host.tick(850);
		assertEquals(Level.f_46428_, host.player.m_9236_().m_46472_());
		assertFalse(CorruptionContent.has(host.player, CorruptionContent.COLLAPSE));
		host.run("/blisscorruption clear");
		// With these ten souls also corrupted, the same collapse takes the other branch:
		// STONE_DREAM with FADING.
		for (String soul : List.of("loid", "emptinside", "bu1lder", "premonition", "luckth5gam3rs", "n33d0fthem", "caretaker", "f1ndth3m", "j4ckb3an", "h1ddelyt"))
			host.run("/blisscorruption corrupt " + soul);
		host.run("goto bliss:pools 0 64 0");
		host.run("/blisscorruption corrupt n3an");
		host.tick(851);
		// Protection is dropped only after the landing.
		host.player.m_20331_(false);
		assertEquals(CorruptionContent.STONE_DREAM, host.player.m_9236_().m_46472_());
		assertTrue(CorruptionContent.has(host.player, CorruptionContent.FADING));
		// Fading takes all the player's movement speed: once landed, a walk goes nowhere until it is lifted.
		host.tick(40);
		BlockPos feet = host.player.m_20183_();
		// The target is the centre of the block two along -z: z - 1.5 lies in the middle of block
		// z - 2, so a walk that works ends at feet offset 0, 0, -2.
		String ahead = "walk " + (feet.m_123341_() + 0.5) + " " + feet.m_123342_() + " " + (feet.m_123343_() - 1.5);
		host.run(ahead);
		assertEquals(feet, host.player.m_20183_());
		host.run("/blisscorruption clear");
		// FADING is also taken off directly, so the second walk is not held back.
		host.player.m_21195_(CorruptionContent.FADING.get());
		host.run(ahead);
		assertEquals(feet.m_7918_(0, 0, -2), host.player.m_20183_());
		clear(host);
	}

	@Test
	void theCoreLetsNoStrangerIn() {
		Host host = Host.start();
		host.run("goto bliss:nameless 0 64 0");
		// In nameless the egg adds nothing, while the same egg hatches in the overworld.
		assertFalse(spawn(host, "loid_spawn_egg"));
		host.run("goto minecraft:overworld 0 -60 0");
		assertTrue(spawn(host, "loid_spawn_egg"));
		clear(host);
	}

	// Back to the overworld, with nothing left around that later tests could meet.
	static void clear(Host host) {
		// A player struck down comes back first (nothing happens to one alive), and is made whole, with no hurt cooldown left.
		host.run("respawn");
		host.player.m_21153_(host.player.m_21233_());
		host.player.f_19802_ = 0;
		host.run("hold");
		host.run("goto minecraft:overworld 0 -60 0");
		// Every level on the server is swept, not only the overworld, because the tests visit many
		// dimensions; the player is kept.
		for (ServerLevel level : host.server.m_129785_())
			level.entities().stream().filter(e -> e != host.player).forEach(Entity::m_146870_);
	}
}
