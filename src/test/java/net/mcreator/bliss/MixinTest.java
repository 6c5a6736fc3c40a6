/*
 * Checks three behaviours through the host: which block the Man fills under its feet in two
 * dimensions, whether a corrupted Loid hurts a spectator depending on a game rule, and whether
 * noise settings carry the bliss_dimensionTypeReference field set to their stem's dimension type.
 * Tests that move the player or change blocks, rules or game mode put each of these back in
 * finally blocks.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.entity.TheManEntity;
import net.mcreator.bliss.init.BlissModBiomes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

class MixinTest {
	private final Host host = Host.start();

	@Test
	void theBlockTheManFillsUnderfootIsSimplifiedInTheSimulationOnly() {
		// A goto back to the player's current coordinates, always in the overworld; it runs in
		// finally even when an assertion fails.
		String back = "goto minecraft:overworld " + host.player.m_20185_() + " " + host.player.m_20186_() + " " + host.player.m_20189_();
		try {
			// In the air it fills the gap under its feet with cobbled deepslate, which BlockSimplifier makes cobblestone.
			assertEquals(Blocks.f_50652_, fillUnderTheMan("bliss:simulation"));
			assertEquals(Blocks.f_152551_, fillUnderTheMan("bliss:library"));
		} finally {
			host.run(back);
		}
	}

	private Block fillUnderTheMan(String dimension) {
		// Height 100 leaves the Man in the air, so it has a gap under its feet to fill.
		host.run("goto " + dimension + " 0 100 0");
		host.run("/blissman spawn");
		host.tick(1);
		ServerLevel level = (ServerLevel) host.player.m_9236_();
		Entity man = level.entities().stream().filter(TheManEntity.class::isInstance).findFirst().orElseThrow();
		// The block directly below the Man's block position is the one it filled.
		BlockPos under = man.m_20183_().m_7495_();
		Block fill = level.m_8055_(under).m_60734_();
		host.run("/blissman end");
		// The filled block is overwritten with flags 3, which updates neighbours and clients, so
		// the next call does not find the previous fill.
		level.m_7731_(under, Blocks.f_50016_.m_49966_(), 3);
		return fill;
	}

	@Test
	void aCorruptedLoidStompsASpectatorUntilTheRuleSaysToIgnoreIt() {
		host.run("goto minecraft:overworld 800.5 -60 800.5");
		host.run("/blisscorruption corrupt loid");
		// No /gamemode here: the player turns spectator the way GoodEnding does it.
		GameType was = host.player.f_8941_.m_9290_();
		host.player.m_143403_(GameType.SPECTATOR);
		float health = host.player.m_21223_();
		// The stomp spreads blue moss around the Loid; the ground there is put back after.
		ServerLevel level = host.player.m_284548_();
		Map<BlockPos, BlockState> ground = new HashMap<>();
		// m_7949_ takes a fixed copy because the position iterator reuses one mutable position;
		// without the copy, every key would be the same changing object.
		BlockPos.m_121940_(new BlockPos(795, -63, 797), new BlockPos(806, -57, 808)).forEach(b -> ground.put(b.m_7949_(), level.m_8055_(b)));
		try {
			setRule(true);
			host.run("hold bliss:loid_spawn_egg");
			host.run("use 800 -61 802");
			host.tick(1);
			// With the rule on, one tick after the Loid hatches the player has lost no health and
			// is not seen as an enemy.
			assertEquals(health, host.player.m_21223_());
			assertFalse(host.player.canBeSeenAsEnemy());
			setRule(false);
			host.tick(1);
			// With the rule off, the next tick's stomp takes 9 points of health.
			assertEquals(health - 9, host.player.m_21223_());
			assertTrue(host.player.canBeSeenAsEnemy());
		} finally {
			setRule(false);
			host.player.m_143403_(was);
			host.player.m_21153_(health);
			host.player.f_19802_ = 0;
			host.run("/blisscorruption clear");
			StoryTest.clear(host);
			// Every saved state is written back with flags 3.
			ground.forEach((b, state) -> level.m_7731_(b, state, 3));
			// The stomp threw the player up; it comes down before the next test.
			host.tick(40);
		}
	}

	private void setRule(boolean on) {
		host.run("/gamerule doEntitiesIgnoreSpectator " + on);
	}

	@Test
	void noiseSettingsCarryTheMixinsInterfaceAndLearnTheirLevelStemsDimensionTypeAtStart() throws ReflectiveOperationException {
		// The LevelStem registered as bliss:blue_overworld; its generator is cast to
		// NoiseBasedChunkGenerator, so any other generator type fails with a ClassCastException.
		LevelStem stem = host.server.m_206579_().m_175515_(Registries.f_256862_).m_7745_(new ResourceLocation("bliss:blue_overworld"));
		NoiseGeneratorSettings settings = ((NoiseBasedChunkGenerator) stem.m_63990_()).m_224341_().m_203334_();
		assertInstanceOf(BlissModBiomes.BlissModNoiseGeneratorSettings.class, settings);
		Field type = NoiseGeneratorSettings.class.getDeclaredField("bliss_dimensionTypeReference");
		type.setAccessible(true);
		// assertSame demands the very holder object of the stem's dimension type, not merely an
		// equal one.
		assertSame(stem.m_204521_(), type.get(settings));
	}
}
