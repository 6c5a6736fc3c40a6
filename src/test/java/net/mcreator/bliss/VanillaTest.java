package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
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
	void anArrivalByExecuteInLeavesThePlayerAtItsStart() {
		Host host = Host.start();
		host.run("goto bliss:doors 0 64 0");
		assertEquals("bliss:doors", host.player.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(new Vec3(-41, 78, 75), host.player.m_20182_());
		host.run("goto minecraft:overworld 0 64 0");
	}

	@Test
	void executeInTakesTheNearestPlayerToThatDimension() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 64 0");
		host.run("/execute in bliss:library run tp @p 1 80 2.5");
		assertEquals("bliss:library", host.player.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(new Vec3(1, 80, 2.5), host.player.m_20182_());
		assertTrue(run(host, "/execute in bliss:nowhere run tp @s 0 64 0").get(0).contains("Unknown dimension"));
		host.run("goto minecraft:overworld 0 64 0");
	}
}
